// Stand-in for the editor SDK's persisted UI state types (SDK core, served by no registry): the
// camera's remembered choices (flash mode, facing, HDR) are values kept in the editor's shared
// preferences, each under the key of its state key.
package ly.img.android.pesdk.utils

import android.content.Context
import android.content.SharedPreferences
import editor.license.SdkUtils

object StateTypes {
  @JvmField
  val preferences: SharedPreferences = SdkUtils.getContext().getSharedPreferences("editor_state", Context.MODE_PRIVATE)

  enum class ValueType { BOOLEAN, ENUM }

  /** A persisted value's key (its variable name) and the value it has before one is stored. */
  class StateKeyInfo(@JvmField val defaultValue: Any, variableName: String) {
    @JvmField val key: String = variableName
  }

  interface StateKey {
    fun getKeyInfo(): StateKeyInfo
  }

  interface HasStateKey : StateKey {
    fun stateKeyInfo(): StateKeyInfo

    override fun getKeyInfo(): StateKeyInfo = stateKeyInfo()
  }
}

/** A persisted value: its key and the type it is stored as. */
open class LoadResult<T>(@JvmField val keyInfo: StateTypes.StateKeyInfo, @JvmField val valueType: StateTypes.ValueType)

// The camera screen: a persisted enum state read back (the constant stored under its
// key, else the key's default) and set.
@Suppress("UNCHECKED_CAST")
fun <T : Enum<*>> StateProperty<T>.get(): T {
  val default = keyInfo.defaultValue as T
  val name = StateTypes.preferences.getString(keyInfo.key, null) ?: return default
  return default.javaClass.enumConstants.firstOrNull { (it as Enum<*>).name == name } as T? ?: default
}

fun <T : Enum<*>> StateProperty<T>.set(value: T) = setValue(value)
