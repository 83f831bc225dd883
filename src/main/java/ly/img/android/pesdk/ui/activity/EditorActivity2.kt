/*
 * Hosts the editor as an AppCompatActivity that owns one StateHandler, restoring it from the
 * retained non-configuration instance, the saved SettingsList or the launch intent, in that order.
 * The handler is built lazily under a fair lock, so getStateHandler works even before onCreate.
 * Lifecycle callbacks forward pause, resume and shutdown events to the EditorPreview's show state.
 * onActivityResult hands each result to the callback registered for its request code on a worker
 * task. EditorThemeWrapper exposes the same EditorContext through a themed context that holds the
 * activity only weakly.
 */
package ly.img.android.pesdk.ui.activity

import android.content.Intent
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.views.EditorPreview
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.utils.ThreadUtils
import editor.license.EditorType
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * This is the central activity for the editor.
 */
open class EditorActivity2 : AppCompatActivity(), EditorContext {

  /**
   * Replaced by both onCreate and setTheme, so whichever runs last wins; cleared by a finishing
   * onDestroy.
   */
  private var localLayoutInflater: LayoutInflater? = null
  var themeWrapper: EditorThemeWrapper? = null

  override fun getAssetConfig(): AssetConfig = getStateHandler()[AssetConfig::class.java]

  override fun getInflater(): LayoutInflater? = localLayoutInflater

  /**
   * The first call builds the handler without a saved Bundle, so if that call comes before
   * onCreate, the SettingsList saved in savedInstanceState is not used. The !! holds because every
   * branch of initStateHandler that returns normally assigns the field.
   */
  override fun getStateHandler(): StateHandler {
    if (_stateHandler == null) {
      initStateHandler(null)
    }
    return _stateHandler!!
  }

  override fun getPanelManager(): EditorThemeWrapper? = themeWrapper

  override fun getAlternateInflater(): LayoutInflater? = localLayoutInflater

  override fun getEditorActivity() = this

  private var editorPreview: EditorPreview? = null

  /**
   * Depth-first search of the window's view tree, cached after the first hit; while no
   * EditorPreview is attached, each access searches again.
   */
  val preview: EditorPreview?
    get() {
      if (editorPreview == null) {
        editorPreview = findEditorPreview(
            window.decorView.rootView as ViewGroup
        )
      }
      return editorPreview
    }

  /**
   * Keyed by request code; onActivityResult removes each entry, so a callback fires at most once.
   */
  val callbacks = HashMap<Int, ActivityResultCallback>()
  var requestCounter = 0
  /**
   * Created from the activity's intent by the first getLauncher call and then reused; dropped by a
   * finishing onDestroy.
   */
  private var intentHolder: EditorLauncher.ConcreteLauncher? = null

  private var _stateHandler: StateHandler? = null

  /**
   * True if this editor instance is not started with a intent and can not recover from that state.
   */
  var recreated = false
    private set

  var broadcastName: String? = null
  var broadcastPermission: String? = null

  /**
   * Serializes initStateHandler, so two first callers build only one StateHandler; the second
   * finds the field already set.
   */
  private val lock = ReentrantLock(true)

  /**
   * The launcher caches the intent present at the first call, so a later setIntent is not seen
   * through it.
   */
  fun getLauncher(): EditorLauncher = intentHolder ?: run {
    val intent = super.getIntent()
    EditorLauncher.ConcreteLauncher().apply {
      this.intent = intent
      intentHolder = this
    }
  }

  /**
   * Subclasses may return a fixed editor type; a non-null value overrides the type stored in the
   * SettingsList on both the restore path and the intent path.
   */
  open fun getDefaultSettings(): EditorType? = null

  fun initStateHandler(savedInstanceState: Bundle?) {
    val lock = this.lock

    lock.lock()

    try {
      if (_stateHandler == null) {
        // The handler retained across a configuration change takes priority, then the SettingsList
        // saved in onSaveInstanceState, then the one in the launch intent.
        var stateHandler: StateHandler? = getLastCustomNonConfigurationInstance() as StateHandler?

        if (stateHandler == null) {
          var settingsList: SettingsList? = if (savedInstanceState == null) null
          else savedInstanceState.getParcelable("settingsList")

          try {
            try {
              if (settingsList != null) {
                // The activity's own editor type wins here too, as on a start from the intent.
                stateHandler = StateHandler(this, getDefaultSettings() ?: settingsList.editorType, settingsList)
              }
              if (stateHandler == null) {
                val launcher = getLauncher()
                settingsList = launcher.settings

                val editorType = getDefaultSettings()
                stateHandler = if (editorType == null) {
                  StateHandler(this, settingsList.editorType, settingsList)
                } else {
                  StateHandler(this, editorType, settingsList)
                }
              }
            } catch (e: EditorLauncher.SettingsListMissingException) {
              // Thrown when the intent carries no SettingsList; the editor falls back to a default
              // StateHandler and marks itself as recreated.
              recreated = true
              Log.e(
                  "IMGLY",
                  "Activity was recreated without the required SettingsList. The editor must be restarted via a builder.",
                  e
              )
              stateHandler = StateHandler(this)
            }
          } finally {
            // Runs on every path, including when the SettingsList came from the intent or
            // construction threw.
            settingsList?.release()
          }
        }
        // A retained handler had its activity reference cleared in
        // onRetainCustomNonConfigurationInstance, so it is pointed back at this instance here.
        stateHandler!!.activityRef = WeakReference(this)
        _stateHandler = stateHandler
      }
    } finally {
      lock.unlock()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initStateHandler(savedInstanceState)

    try {
      val externalCacheDir = SdkUtils.getContext().externalCacheDir
      val cacheDir = if (externalCacheDir == null || !externalCacheDir.exists()) {
        SdkUtils.getContext().cacheDir
      } else {
        externalCacheDir
      }
      // 12L * 1024 * 1024 gives a 12 MiB HTTP cache in an "http" folder, placed in the external
      // cache dir if it exists and in the internal one otherwise. An IOException only prints the
      // stack trace, and this call installs no cache.
      HttpResponseCache.install(File(cacheDir, "http"), 12L * 1024 * 1024)
    } catch (e: IOException) {
      e.printStackTrace()
    }

    localLayoutInflater = LayoutInflater.from(this)
    EditorUiContext.set(this)

    this.themeWrapper = EditorThemeWrapper(this, 0)

    broadcastName = getLauncher().intent.getStringExtra("BROADCAST_NAME")
    broadcastPermission = getLauncher().intent.getStringExtra("BROADCAST_PERMISSION")
    // The GL render is acquired only on a fresh start; a configuration change that retained the
    // handler skips it, which matches onDestroy releasing it only when finishing.
    if (lastCustomNonConfigurationInstance == null) {
      ThreadUtils.acquireGlRender()
    }
  }

  override fun onDestroy() {
    // Runs on every destroy, including configuration changes, and points ImageSource at a themed
    // wrapper over SdkUtils' context instead of this activity.
    _stateHandler?.let {
      ImageSource.setContextThemeWrapper(
          ContextThemeWrapper(SdkUtils.getContext(), it[UiConfigTheme::class.java].theme)
      )
    }
    // Full teardown happens only when finishing; on a configuration change the state handler and
    // GL render stay alive for the next instance.
    if (isFinishing) {
      preview?.apply {
        showState.dispatchEvent("EditorShowState.SHUTDOWN", false)
      }

      HttpResponseCache.getInstalled()?.flush()

      ThreadUtils.saveReleaseGlRender()
      callbacks.clear()

      intentHolder = null
      _stateHandler = null
      themeWrapper = null
      localLayoutInflater = null

    }
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    preview?.apply {
      val ses = showState
      ses.dispatchEvent("EditorShowState.PAUSE", false)
      ses.isActive = false
    }
  }

  override fun onResume() {
    super.onResume()
    preview?.apply {
      val ses = showState
      ses.dispatchEvent("EditorShowState.RESUME", false)
      ses.isActive = true
    }
  }

  /**
   * Passes the handler to the next instance, clearing its activity reference first so the handler
   * does not keep this destroyed activity reachable.
   */
  override fun onRetainCustomNonConfigurationInstance(): Any? {
    _stateHandler!!.activityRef = WeakReference(null)
    return _stateHandler
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // During a configuration change the handler is retained instead, so the SettingsList is
    // parcelled only when no retained handler will carry it.
    if (!isChangingConfigurations) {
      outState.putParcelable("settingsList", getStateHandler().settingsList())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Uses remove rather than get, so a repeated result for the same code finds no callback.
    val activityResultCallback = callbacks.remove(requestCode)
    if (activityResultCallback != null) {
      ThreadUtils.getWorker().addTask(
          ActivityResultTask(activityResultCallback, resultCode, data)
      )
    } else {
      Log.e("IMGLY", "OnActivityResult callback is null")
    }
  }

  /**
   * Each consumer receives its own EditorThemeWrapper with the same theme id. If this runs before
   * onCreate, onCreate replaces the inflater and themeWrapper set here with ones for theme id 0.
   */
  override fun setTheme(resId: Int) {
    super.setTheme(resId)
    localLayoutInflater = LayoutInflater.from(EditorThemeWrapper(this, resId))
    EditorUiContext.set(EditorThemeWrapper(this, resId))
    themeWrapper = EditorThemeWrapper(this, resId)
    ImageSource.setContextThemeWrapper(EditorThemeWrapper(this, resId))
  }

  /**
   * Every EditorContext call is forwarded to the activity through a weak reference; once the
   * activity has been collected, each method except getEditorActivity fails on !! with a
   * NullPointerException.
   */
  class EditorThemeWrapper(activity: EditorActivity2, themeResId: Int) :
      ContextThemeWrapper(activity, themeResId), EditorContext {
    private val activityRef = WeakReference(activity)

    override fun getAssetConfig(): AssetConfig = activityRef.get()!!.getAssetConfig()

    override fun getInflater(): LayoutInflater? = activityRef.get()!!.localLayoutInflater

    override fun getStateHandler(): StateHandler = activityRef.get()!!.getStateHandler()

    override fun getPanelManager(): EditorThemeWrapper? = activityRef.get()!!.themeWrapper

    override fun getAlternateInflater(): LayoutInflater? = activityRef.get()!!.localLayoutInflater

    override fun getEditorActivity(): EditorActivity2? = activityRef.get()

  }

  interface ActivityResultCallback {
    fun onResult(intent: Intent?, resultCode: Int)
  }

  /**
   * Carries a result into ThreadUtils' worker queue; the callback receives the intent first, then
   * the result code.
   */
  private class ActivityResultTask(
    private val activityResultCallback: ActivityResultCallback,
    private val resultCode: Int,
    private val intent: Intent?
  ) : ThreadUtils.NamedThreadTask("onActivityResult", 0) {
    override fun run() {
      activityResultCallback.onResult(intent, resultCode)
    }

  }

  companion object {
    const val DEFAULT_FLAG = 0

    /**
     * Children are visited in index order, and each ViewGroup is searched before its later
     * siblings; returns the first EditorPreview found, or null if the tree has none.
     */
    @JvmStatic
    fun findEditorPreview(rootView: ViewGroup): EditorPreview? {
      for (i in 0 until rootView.childCount) {
        val child = rootView.getChildAt(i)
        if (child is EditorPreview) {
          return child
        }
        if (child is ViewGroup) {
          findEditorPreview(child)?.let {
            return it
          }
        }
      }
      return null
    }
  }

}
