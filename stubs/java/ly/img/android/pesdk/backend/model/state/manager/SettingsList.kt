// Stand-in for the editor SDK's SettingsList (SDK core, served by no registry): the settings a
// caller configures before launching the editor, one instance per Settings class, carried to the
// editor activity in its intent as a Parcelable and handed to the session's StateHandler.
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import editor.license.EditorType
import kotlin.reflect.KClass

class SettingsList(var editorType: EditorType) : SettingsHolderInterface, Parcelable {

  constructor() : this(EditorType.UNKNOWN)

  private val settings = LinkedHashMap<Class<*>, Settings>()

  @Synchronized
  fun <T : Settings> getSettingsModel(type: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    if (java.lang.reflect.Modifier.isAbstract(type.modifiers)) return getSettingsModel(concreteType(type))
    return settings.getOrPut(type) {
      type.getDeclaredConstructor().newInstance().also { it.bindStateHandler(this) }
    } as T
  }

  fun <T : Settings> getSettingsModel(type: KClass<T>): T = getSettingsModel(type.java)
  fun <T : Settings> requireSettingsModel(type: KClass<T>): T = getSettingsModel(type.java)
  operator fun <T : Settings> get(type: Class<T>): T = getSettingsModel(type)
  operator fun <T : Settings> get(type: KClass<T>): T = getSettingsModel(type.java)

  @Suppress("UNCHECKED_CAST")
  override fun <T : ImglyState> getStateModel(type: Class<T>): T =
      getSettingsModel(type as Class<Settings>) as T

  /** Drops the list's hold on its settings once a StateHandler has taken them. */
  fun release() {}

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(editorType.name)
    dest.writeInt(settings.size)
    for ((type, value) in settings) {
      dest.writeString(type.name)
      value.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int = 0

  // Abstract settings (SaveSettings) resolve to the subclass the list holds, else to the photo
  // editor's own (PhotoEditorSaveSettings).
  @Suppress("UNCHECKED_CAST")
  private fun <T : Settings> concreteType(type: Class<T>): Class<out T> =
      settings.keys.firstOrNull { type.isAssignableFrom(it) && it != type } as Class<out T>?
          ?: (if (type.isAssignableFrom(ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings::class.java))
            ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings::class.java as Class<out T>
          else throw IllegalArgumentException("No settings of ${type.name} in this list"))

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<SettingsList> {
      override fun createFromParcel(source: Parcel): SettingsList {
        val list = SettingsList(EditorType.valueOf(source.readString()!!))
        repeat(source.readInt()) {
          val type = Class.forName(source.readString()!!, true, SettingsList::class.java.classLoader)
          // Each settings class reads itself back with its CREATOR (UiConfigFilter's reads its list
          // after the constructor), else with its Parcel constructor, else its values onto a new one.
          val creator = runCatching { type.getDeclaredField("CREATOR").get(null) as Parcelable.Creator<*> }.getOrNull()
          val value = (creator?.createFromParcel(source) ?: runCatching { type.getDeclaredConstructor(Parcel::class.java) }.getOrNull()
              ?.newInstance(source) ?: (type.getDeclaredConstructor().newInstance() as Settings).also { it.readValues(source) }) as Settings
          value.bindStateHandler(list)
          list.settings[type] = value
        }
        // A list of settings read back (the layer list) holds the list's own instance of each settings class
        // that the list has (frame, brush, focus, overlay), not a copy.
        for (value in list.settings.values) for ((name, entry) in value.values) {
          if (entry is List<*> && entry.any { it is Settings }) value.values[name] = entry.map { it?.let { list.settings[it.javaClass] } ?: it }
        }
        return list
      }

      override fun newArray(size: Int): Array<SettingsList?> = arrayOfNulls(size)
    }
  }
}
