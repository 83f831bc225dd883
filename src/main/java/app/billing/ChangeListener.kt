/*
 * Single-method callback interface, so a Kotlin lambda can implement it.
 */
package app.billing

/** Told of a changed value, e.g. the answer (true for ok) of an editor alert panel. */
fun interface ChangeListener<T> {
  fun onChanged(value: T)
}
