// Stand-in for the editor SDK's state and settings model bases (SDK core, served by no registry):
// ImglyState (a model bound to a StateHandler or a SettingsList, dispatching named events),
// SettingsModel, Settings (a model whose values can be saved into and restored from a
// SavedState, and parcelled with its SettingsList), ImglySettings (values declared as
// delegated properties that dispatch their events on change) and ImglyPersistableState.
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

abstract class ImglyState {

  var settingsHolderReference: WeakReference<SettingsHolderInterface?> = WeakReference(null)

  /** Whether the model may be used without a StateHandler (only inside a SettingsList). */
  open val standaloneAllowed: Boolean
    get() = true

  val settingsHandler: StateHandler?
    get() = settingsHolderReference.get() as? StateHandler

  fun bindStateHandler(holder: SettingsHolderInterface) {
    settingsHolderReference = WeakReference(holder)
  }

  fun bindSettingsHolder(holder: SettingsHolderInterface) = bindStateHandler(holder)

  fun getSettingsHolder(): SettingsHolderInterface? = settingsHolderReference.get()

  fun <T : ImglyState> getSettingsModel(type: Class<T>): T = getStateModel(type)

  /** Whether the licence of the session's product (or the list's editor type) has the feature. */
  fun hasFeature(feature: editor.license.Feature): Boolean = when (val holder = settingsHolderReference.get()) {
    is StateHandler -> holder.featureChecker.isSupported(feature)
    is SettingsList -> holder.editorType.hasFeature(feature)
    else -> false
  }

  open fun onAttach(stateHandler: StateHandler) {}

  open fun onBind() {}

  fun <T : ImglyState> getStateModel(type: Class<T>): T {
    val holder = settingsHolderReference.get()
        ?: throw IllegalStateException("${javaClass.simpleName} is not bound to a StateHandler or SettingsList")
    return holder.getStateModel(type)
  }

  fun <T : ImglyState> getState(type: Class<T>): T = getStateModel(type)

  /** The product of the session (or of the SettingsList) the model belongs to. */
  val product: editor.license.EditorType
    get() = when (val holder = settingsHolderReference.get()) {
      is StateHandler -> holder.product
      is SettingsList -> holder.editorType
      else -> editor.license.EditorType.UNKNOWN
    }

  /** Another model of the same session, looked up on first use. */
  inline fun <reified T : ImglyState> stateHandlerResolve(): Lazy<T> = lazy { getStateModel(T::class.java) }

  /** Sends the named event to the session; unbound models send nothing. */
  fun dispatchEvent(event: String, @Suppress("UNUSED_PARAMETER") onlyIfChanged: Boolean = false) {
    settingsHandler?.dispatch(event)
    onEventDispatched(event)
  }

  fun notifyChanged(event: String, onlyIfChanged: Boolean) = dispatchEvent(event, onlyIfChanged)

  fun postEvent(event: String, onlyIfChanged: Boolean) = dispatchEvent(event, onlyIfChanged)

  // VideoCompositionSettings' name for it.
  fun notifyChange(event: String, onlyIfChanged: Boolean) = dispatchEvent(event, onlyIfChanged)

  // The drawn sprite layers (issues 12/13): a model's own listeners are told of each event it sends
  // (SpriteLayerSettings tells its layer).
  protected open fun onEventDispatched(event: String) {}
}

abstract class SettingsModel : ImglyState() {
  class CreationNotAllowedException : RuntimeException("This model needs a StateHandler")
}

abstract class Settings : SettingsModel, Parcelable {

  /** The values of the delegated properties, by property name. */
  internal val values = LinkedHashMap<String, Any?>()
  internal val strategies = HashMap<String, RevertStrategy>()

  constructor() : super()

  constructor(parcel: Parcel?) : super() {
    if (parcel != null) readValues(parcel)
  }

  /** Reads the values writeToParcel wrote (SettingsList uses it for a class without a Parcel constructor). */
  internal fun readValues(parcel: Parcel) {
    @Suppress("UNCHECKED_CAST")
    val read = parcel.readHashMap(javaClass.classLoader) as Map<String, Any?>
    values.putAll(read)
  }

  open fun isRevertible(): Boolean = true

  val revertible: Boolean
    get() = isRevertible()

  open val isGlobal: Boolean
    get() = true

  /** Whether a tool of the editor shows these settings. */
  open val hasUiRepresentation: Boolean
    get() = true

  /** Puts the saved values back and dispatches their events. */
  fun restore(state: SavedState?) {
    if (state == null) return
    for ((name, value) in state.values) {
      values[name] = if (value is SavedState.SettingsReferenceList) value.restoreList() else value
    }
    state.events.forEach { dispatchEvent(it, false) }
  }

  internal val eventsByName = HashMap<String, Array<String>>()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    val parcelled = HashMap<String, Any?>()
    for ((name, value) in values) {
      if (value == null || value is Parcelable || value is String || value is Number || value is Boolean || value is Enum<*> || value is List<*>) {
        parcelled[name] = value
      }
    }
    dest.writeMap(parcelled)
  }

  override fun describeContents(): Int = 0

  /** A copy of the revertible values of a Settings. */
  class SavedState {
    val values = LinkedHashMap<String, Any?>()
    internal val events = LinkedHashSet<String>()

    constructor(settings: Settings) {
      for ((name, value) in settings.values) {
        if (settings.strategies[name] == RevertStrategy.NONE) continue
        values[name] = when (value) {
          is List<*> -> if (value.isNotEmpty() && value.all { it is Settings }) {
            SettingsReferenceList(value.map { SettingsReference(it as Settings) })
          } else ArrayList(value)
          else -> value
        }
        settings.eventsByName[name]?.let { events.addAll(it) }
      }
    }

    constructor(parcel: Parcel) {
      @Suppress("UNCHECKED_CAST")
      values.putAll(parcel.readHashMap(javaClass.classLoader) as Map<String, Any?>)
    }

    fun differsFrom(other: SavedState?): Boolean = other == null || values != other.values

    fun writeTo(dest: Parcel, flags: Int) {
      dest.writeMap(HashMap(values.filterValues { it !is SettingsReferenceList }))
    }

    /** A list of settings held by reference, so a restored list holds the same instances. */
    class SettingsReferenceList(refs: List<SettingsReference<Settings>>) : ArrayList<SettingsReference<Settings>>(refs) {
      fun restoreList(): ArrayList<Settings> = ArrayList(mapNotNull { ref -> ref.settings?.also { it.restore(ref.layerState) } })
    }

    class SettingsReference<T : Settings>(settings: T) {
      val id: String = Integer.toHexString(System.identityHashCode(settings))
      var settings: T? = settings

      init {
        referenced[id] = WeakReference(settings)
      }

      /** The held settings' own values when saved (a layer's colour, text...), put back with the list. */
      val layerState: SavedState = SavedState(settings)
    }
  }

  /** The CREATOR of settings that [make] builds (from what their writeToParcel wrote first), then reads the values onto. */
  class ValuesCreator<T : Settings>(private val make: (Parcel) -> T) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = make(source).also { it.readValues(source) }
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Settings>(size) as Array<T?>
  }

  companion object {
    internal val referenced = java.util.concurrent.ConcurrentHashMap<String, WeakReference<Settings>>()
  }
}

abstract class ImglySettings : Settings {
  constructor() : super()
  constructor(parcel: Parcel?) : super(parcel)

  /** Called once the settings join an editor session (a StateHandler), to set up their tools. */
  open fun setupTools() {}

  /** Whether the editor closes without asking first. */
  open fun isCloseConfirmationDisabled(): Boolean = false

  /** The product of the session (or of the SettingsList) the settings belong to. */
  fun getEditorType(): editor.license.EditorType = when (val holder = settingsHolderReference.get()) {
    is StateHandler -> holder.product
    is SettingsList -> holder.editorType
    else -> editor.license.EditorType.UNKNOWN
  }

  /**
   * A settings value: its default, type, how history records it, and the events its change
   * dispatches. The last five arguments are hooks the editor's files always leave null.
   */
  open class Value<T>(
    private val default: T,
    private val type: Class<*>,
    private val revertStrategy: RevertStrategy,
    private val callOnChange: Boolean,
    private val events: Array<String>,
    a: Any?, b: Any?, c: Any?, d: Any?, e: Any?
  ) : ReadWriteProperty<ImglySettings, T> {

    /** Registers the value with its default when the settings object is built. */
    operator fun provideDelegate(thisRef: ImglySettings, property: KProperty<*>): Value<T> {
      val name = property.name
      if (!thisRef.values.containsKey(name)) thisRef.values[name] = default
      thisRef.strategies[name] = revertStrategy
      thisRef.eventsByName[name] = events
      return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ImglySettings, property: KProperty<*>): T {
      return thisRef.values[property.name] as T
    }

    override fun setValue(thisRef: ImglySettings, property: KProperty<*>, value: T) {
      val old = thisRef.values.put(property.name, value)
      if (old != value) {
        events.forEach { thisRef.dispatchEvent(it, false) }
      }
    }
  }

  class SettingsProperty<T>(
    default: T, type: Class<*>, revertStrategy: RevertStrategy, callOnChange: Boolean, events: Array<String>,
    a: Any?, b: Any?, c: Any?, d: Any?, e: Any?
  ) : Value<T>(default, type, revertStrategy, callOnChange, events, a, b, c, d, e) {
    /** A value guarded by its owner's lock hooks (VideoCompositionSettings' part list); it sends no events. */
    constructor(
      initial: T, cloneStrategy: RevertStrategy, ignoreChanges: Boolean,
      onAcquireReadLock: () -> Unit, onReleaseReadLock: () -> Unit,
      onAcquireWriteLock: () -> Unit, onReleaseWriteLock: () -> Unit
    ) : this(initial, Any::class.java, cloneStrategy, !ignoreChanges, arrayOf(),
        onAcquireReadLock, onReleaseReadLock, onAcquireWriteLock, onReleaseWriteLock, null)
  }

  /** Whether these settings are written into an exported settings file. */
  open fun isExportable(): Boolean = true

  /** Whether the settings differ from a new editor's (VideoCompositionSettings: parts or a trim). */
  open fun hasChanges(): Boolean = false

  /** Whether the licence covers the feature these settings belong to. */
  open fun isFeatureEnabled(): Boolean = true
}

abstract class ImglyPersistableState : ImglyState, Parcelable {
  constructor() : super()
  constructor(@Suppress("UNUSED_PARAMETER") parcel: Parcel?) : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0
}
