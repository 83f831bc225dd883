// Stand-in for the editor SDK's delegates.SetupDelegate (SDK core, served by no registry; no file holds
// it under another name): a GL object of an operation, made on first use on the GL thread.
package delegates

import kotlin.reflect.KProperty

class SetupDelegate<T>(private val initializer: () -> T) {
  private var value: Any? = UNSET

  @Suppress("UNCHECKED_CAST")
  operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
    if (value === UNSET) value = initializer()
    return value as T
  }

  private object UNSET
}
