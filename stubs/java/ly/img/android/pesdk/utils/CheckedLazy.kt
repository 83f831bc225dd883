// Stand-in for the editor SDK's CheckedLazy (SDK utils, served by no registry; no file of the project
// holds it under another name; ConditionalCache keeps a value without a check): a lazy value made
// again whenever its check, given the current value, says it is stale.
package ly.img.android.pesdk.utils

class CheckedLazy<T>(private val isStale: (T) -> Boolean, private val initializer: () -> T) {
  private var made = false
  private var current: T? = null

  @Suppress("UNCHECKED_CAST")
  val value: T
    get() {
      if (!made || isStale(current as T)) {
        current = initializer()
        made = true
      }
      return current as T
    }
}
