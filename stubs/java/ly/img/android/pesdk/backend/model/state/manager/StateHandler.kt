// Stand-in for the editor SDK's StateHandler (SDK core, served by no registry). The project's files
// name it state.StateHandler, handler.StateHandler and statehandler.StateHandler too; it is written
// once here and those references point at it. It holds one instance of each state and settings
// model of an editor session, taken from the session's SettingsList or created on first use,
// records the events the models dispatch, and answers the licence's feature checks.
package ly.img.android.pesdk.backend.model.state.manager

import android.app.Activity
import android.content.Context
import editor.license.EditorType
import editor.license.Feature
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import ly.img.android.pesdk.utils.ThreadUtils

interface SettingsHolderInterface {
  fun <T : ImglyState> getStateModel(type: Class<T>): T
}

open class StateHandler(
  context: Context?,
  val product: EditorType,
  private val settings: SettingsList
) : SettingsHolderInterface {

  /** A session without a SettingsList, for an editor started without one. */
  constructor(context: Context?) : this(context, EditorType.UNKNOWN, SettingsList())

  var activityRef: WeakReference<Activity?> = WeakReference(context as? Activity)

  private val models = LinkedHashMap<Class<*>, ImglyState>()
  private val observers = LinkedHashSet<Any>()

  /** Every event dispatched in this session, in order. */
  val events = ArrayList<String>()

  val id: Int? = nextId.incrementAndGet()
  val sessionId: String = java.util.UUID.randomUUID().toString()
  var isReleased = false
  val referenceCount = AtomicInteger(1)
  val resourceKeys: MutableSet<String> = HashSet()

  /** Feature checks against the licence of this session's product. */
  val featureChecker = FeatureChecker(product)
  val licenseChecker = featureChecker

  class FeatureChecker(private val product: EditorType) {
    fun isSupported(feature: Feature): Boolean = product.hasFeature(feature)
    fun isAllowed(feature: Feature?): Boolean = feature == null || product.hasFeature(feature)
  }

  @Synchronized
  override fun <T : ImglyState> getStateModel(type: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    models[type]?.let { return it as T }
    val model: T = if (Settings::class.java.isAssignableFrom(type)) {
      @Suppress("UNCHECKED_CAST")
      settings.getSettingsModel(type as Class<Settings>) as T
    } else {
      type.getDeclaredConstructor().newInstance()
    }
    models[type] = model
    model.bindStateHandler(this)
    model.onAttach(this)
    model.onBind()
    if (model is ImglySettings) model.setupTools()
    register(model)
    return model
  }

  fun <T : ImglyState> getStateModel(type: KClass<T>): T = getStateModel(type.java)
  fun <T : ImglyState> getState(type: Class<T>): T = getStateModel(type)
  fun <T : ImglyState> getSettingsModel(type: Class<T>): T = getStateModel(type)
  operator fun <T : ImglyState> get(type: Class<T>): T = getStateModel(type)
  operator fun <T : ImglyState> get(type: KClass<T>): T = getStateModel(type.java)

  /** The settings a history snapshot referred to by id, while they are alive in this session. */
  fun <T : Settings> getSettingsModel(id: String): T? {
    @Suppress("UNCHECKED_CAST")
    return Settings.referenced[id]?.get() as T?
  }

  /** Creates the model of the named class in this session. */
  fun register(base: Class<*>, className: String) {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(className) as Class<out ImglyState>
    require(base.isAssignableFrom(type)) { "$className is no ${base.name}" }
    getStateModel(type)
  }

  /** Adds an observer and runs its init call with every event seen so far. */
  fun register(observer: Any) {
    if (!synchronized(observers) { observers.add(observer) }) return
    val seen = synchronized(events) { HashSet(events) }
    EventCalls.callsOf(observer).init?.invoke(app.state.ChangeDispatcher(this, seen), observer)
  }

  fun unregister(observer: Any) { synchronized(observers) { observers.remove(observer) } }
  fun attachObserver(observer: Any) = register(observer)
  fun detachObserver(observer: Any) = unregister(observer)

  fun hasObserver(observer: Any): Boolean = synchronized(observers) { observer in observers }

  /** Records the event and calls what each observer's calls name for it. */
  fun dispatch(event: String) {
    synchronized(events) { events.add(event) }
    val dispatcher = app.state.ChangeDispatcher(this, hashSetOf(event))
    for (observer in synchronized(observers) { observers.toList() }) {
      EventCalls.callsOf(observer).calls[event]?.let { deliver(it, dispatcher, observer) }
    }
  }

  private fun deliver(call: EventCalls.Call, dispatcher: app.state.ChangeDispatcher, observer: Any) {
    if (call.mainThread) {
      ThreadUtils.runOnMainThread { if (hasObserver(observer)) call.action(dispatcher, observer) }
    } else {
      call.action(dispatcher, observer)
    }
  }

  /** The session's settings, to bundle across a recreation. */
  fun settingsList(): SettingsList = settings

  // Render operations attach to the session like observers.
  fun attach(observer: Any) = register(observer)
  fun detach(observer: Any) = unregister(observer)

  companion object {
    private val nextId = AtomicInteger()

    /** The session of the editor whose (possibly wrapped) context a view has. */
    @JvmStatic
    fun findInViewContext(context: Context): StateHandler {
      var current: Context? = context
      while (current != null) {
        if (current is ly.img.android.pesdk.ui.activity.EditorContext) return current.getStateHandler()
        current = (current as? android.content.ContextWrapper)?.baseContext
      }
      throw MissingActivityException()
    }
  }

  /** The session's instance of a state model, created on first use (UriCacheUtils' progress state). */
  fun <T : ImglyState> retain(type: Class<T>): T = getStateModel(type)

  // Views: a context without an editor, and a model only when the session already has it.
  class MissingActivityException : IllegalStateException("The view is not in an editor's context")

  @Suppress("UNCHECKED_CAST")
  fun <T : ImglyState> optional(type: KClass<T>): T? = synchronized(this) { models[type.java] as T? }
  /** A new settings model of the type, made from the constructor the arguments fit, bound to this session (a new layer). */
  fun <T : Settings> createSettings(type: Class<T>, vararg args: Any?): T {
    @Suppress("UNCHECKED_CAST")
    val model = type.constructors.first { it.parameterCount == args.size }.newInstance(*args) as T
    model.bindStateHandler(this)
    return model
  }
}
