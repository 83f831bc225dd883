// Stand-in for the editor SDK's BundleUtils (SDK core, served by no registry): puts a value of a
// given type into a Bundle (enums and other Serializables, Parcelables, strings).
package bundle

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KClass

object BundleUtils {
  @JvmStatic
  fun <T : Any> putValue(bundle: Bundle, key: String, @Suppress("UNUSED_PARAMETER") type: KClass<T>, value: T?) {
    when (value) {
      null -> bundle.remove(key)
      is String -> bundle.putString(key, value)
      is Parcelable -> bundle.putParcelable(key, value)
      is Serializable -> bundle.putSerializable(key, value)
      else -> throw IllegalArgumentException("Cannot put ${value.javaClass.name} into a Bundle")
    }
  }
}
