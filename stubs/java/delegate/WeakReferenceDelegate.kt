// Stand-in for the editor SDK's WeakReferenceDelegate (SDK core, served by no registry; no file of
// the project holds it): a property that holds its value weakly and reads null once it is collected.
package delegate

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T> : ReadWriteProperty<Any?, T?> {
  private var reference: WeakReference<T>? = null

  override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
    reference = value?.let { WeakReference(it) }
  }
}
