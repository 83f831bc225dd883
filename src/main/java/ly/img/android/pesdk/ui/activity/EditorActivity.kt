/*
 * Runs the editor screen on top of a shared state handler. onCreate initialises the handler,
 * applies orientation and theme, inflates the layout and registers the activity, while the pause
 * and resume callbacks stop and start sticker providers and a low-priority counter. The lazy tool
 * list decides which tools openNextTool enters in turn: trim first, then transform, then the
 * configured initial tool. Export starts in runExportTask, which checks the trim length in
 * validateTrimDuration, locks orientation and queues ExportTask; startExport starts the optional
 * service and the export engine. Cancelling builds a canceled result, releases the handler's
 * resources once its reference count runs out and passes the result to finishWithResult.
 */
package ly.img.android.pesdk.ui.activity

import app.dispatch.Logger
import engine.ExportEngine
import permission.PermissionHelper
import result.ExportResult
import app.editor.ExportRunnable
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import service.ServiceConfig
import app.billing.ChangeListener
import bundle.BundleUtils
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import editor.ExportResultHandler
import editor.license.EditorType
import editor.license.Feature
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.ActionPanelView
import ly.img.android.pesdk.ui.widgets.InfoPanelView
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.TimeFormat
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The lifecycle overrides are final, so prepareForExport is the open hook subclasses can use to
 * adjust state before saving.
 */
open class EditorActivity : EditorActivity2() {

  /**
   * Set in onCreate from the state handler; back handling and validateTrimDuration read it, so
   * both rely on onCreate having finished.
   */
  lateinit var menuState: UiStateMenu

  /**
   * The action panel wrapper, or the window's decor view when the layout lacks it; alerts and
   * panels are shown inside it.
   */
  lateinit var rootView: View


  /**
   * Position of the next entry in toolList that openNextTool will enter; it only ever grows.
   */
  var toolIndex: Int = 0
  /**
   * 70,000,000 in the unit of the trim times; showShortVideoAlert adds it to the video duration as
   * a margin before comparing with the trim end.
   */
  val minTrimDuration: Long = 70 * 1000 * 1000
  val layoutResource: Int = 2131559058

  /**
   * Built once on first access, so stateHandler must be initialised by then, and later changes to
   * trim or aspect settings do not change the list.
   */
  val toolList by lazy {
    val toolList = mutableListOf<String>()
    try {
      if (stateHandler.product.hasFeature(Feature.TRIM)) {
        // Lazy so the supplier is only created when a trim mode actually asks for it.
        val activeToolIdSupplier = lazy(ActiveToolIdSupplier(this))

        val trimSettings = stateHandler[TrimSettings::class]
        when {
          trimSettings.trimMode === TrimSettings.Mode.ALWAYS -> {
            activeToolIdSupplier.value?.let { toolList.add(it) }
          }
          trimSettings.trimMode === TrimSettings.Mode.IF_NEEDED -> {
            activeToolIdSupplier.value?.let {
              // Example: a 90 s video with a maxDuration of 60 s adds the trim tool, while a 40 s
              // video does not.
              val minTrimRequired = stateHandler[VideoState::class].duration > trimSettings.maxDuration
              if (minTrimRequired) {
                toolList.add(it)
              }
            }
          }
        }

      }
    } catch (e: NoClassDefFoundError) { /* Class not available */
    }

    try {
      if (stateHandler.product.hasFeature(Feature.TRANSFORM)) {
        val uiConfigAspect = stateHandler[UiConfigAspect::class]
        when {
          uiConfigAspect.mode === UiConfigAspect.Mode.SHOW_TOOL_ALWAYS -> {
            toolList.add(UiConfigMainMenu.defaultToolName)
          }
          uiConfigAspect.mode === UiConfigAspect.Mode.SHOW_TOOL_WHEN_CROP_UNMATCHED -> {
            // Only this mode depends on the current crop, so the transform tool is added just when
            // the crop does not match.
            val isCropUnmatched = stateHandler.getStateModel(TransformSettings::class.java).isCropUnmatched()
            if (isCropUnmatched) {
              toolList.add(UiConfigMainMenu.defaultToolName)
            }
          }
        }

      }
    } catch (e: NoClassDefFoundError) { /* Class not available */
    }

    val menuSettings = stateHandler[UiConfigMainMenu::class]
    // Appended last, so the configured initial tool opens after trim and transform.
    menuSettings.initialToolValue?.let { toolList.add(it) }
    return@lazy toolList
  }

  val exportTask = ExportTask(Logger.createName(System.identityHashCode(null), "startExport"), this)

  /**
   * Orientation is locked before queueing so a rotation cannot recreate the activity while the
   * task runs; nothing is queued when the trim check fails.
   */
  fun runExportTask() {
    try {
      if (validateTrimDuration(this@EditorActivity)) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        ThreadUtils.currentInstance.value.addTask(exportTask)
      }
    } catch (e: NoClassDefFoundError) { /* Class not available */
    }
  }

  /**
   * Each call enters the next listed tool and advances toolIndex; past the end of the list, or in
   * single tool mode, it does nothing.
   */
  fun openNextTool() {
    val uiConfigMainMenu = stateHandler[UiConfigMainMenu::class]
    if (!uiConfigMainMenu.isSingleToolMode()) {
      toolList.getOrNull(toolIndex)?.let {
        menuState.enterTool(it)
        toolIndex++
      }
    }
  }


  /**
   * Otherwise a kind ordinal of 0 gives RESULT_CANCELED, 2 or 4 give RESULT_OK, and any other
   * ordinal sets no result. The activity is not finished here; callers finish it themselves.
   */
  fun finishWithResult(result: ExportResult.Result) {
    val data = result.intent
    val action = broadcastName

    // Send the result as broadcast when a broadcast action is set
    if (action != null) {
      data.setAction(action)
      sendBroadcast(data, broadcastPermission)
      return
    }

    when (result.kind.ordinal) {
      0 -> setResult(Activity.RESULT_CANCELED, data)
      2, 4 -> setResult(Activity.RESULT_OK, data)
    }
  }

  /**
   * On the first call orientation2 is still null and takes the requested orientation from the
   * manifest. If the manifest declared one (anything but -1), the mode is not MANIFEST and its
   * value differs, startup fails with the exception. Afterwards MANIFEST mode keeps the stored
   * value and other modes use their own; requestedOrientation is written only when it changes.
   */
  fun updateOrientation() {
    val uiSettings = stateHandler[UIConfigScreenOrientation::class]
    val mode = uiSettings.orientationMode
    if (uiSettings.orientation2 == null) {
      uiSettings.orientation2 = requestedOrientation
      if ((uiSettings.orientation2 == null || uiSettings.orientation2 != -1) && mode != UIConfigScreenOrientation.Mode.MANIFEST && mode.value != uiSettings.orientation2) {
        throw RuntimeException("You have specified an orientation in the manifest, that differs the value in the settings. Please remove the orientation from the manifest")
      }
    }

    val orientation = when (mode) {
      UIConfigScreenOrientation.Mode.MANIFEST -> uiSettings.orientation2 ?: requestedOrientation
      else -> mode.value
    }
    if (orientation != requestedOrientation) {
      requestedOrientation = orientation
    }
  }

  /**
   * Shows an alert if the video ends before the trim end time and the composition tool can not be used instead.
   *
   * @return true if the alert was shown.
   */
  fun showShortVideoAlert(): Boolean {
    // 1. If the editor type doesn't match we are done
    if (getDefaultSettings() != EditorType.VESDK) {
      return false
    }

    // 2. If the load state is already loaded we are done.
    if (stateHandler[LoadState::class].isSourceInfoReady()) {
      return false
    }

    // 3.  Check the duration of the video to decide if the alert should be shown.
    val trimSettings = stateHandler[TrimSettings::class]
    val shouldShowHeader = stateHandler[VideoState::class].duration + minTrimDuration < trimSettings.endTime
    if (!shouldShowHeader) {
      return false
    }

    // 4. No alert if the composition tool is available and enabled.
    try {
      val uiConfigComposition = stateHandler[UiConfigComposition::class]
      if (stateHandler.product.hasFeature(Feature.COMPOSITION) && uiConfigComposition.isCompositionEnabled) {
        return false
      }
    } catch (ignored: NoClassDefFoundError) { /* Class not available */
    }

    // 5. Display the alert.
    InfoPanelView(this).apply {
      // Any dismissal ends the editor, whatever value the listener receives.
      overlayListener = ChangeListener<Boolean> {
        cancelAndFinish()
      }
    }.show(rootView, getString(2131886739), getString(2131886733, TimeFormat.format(trimSettings.endTime, TimeUnit.NANOSECONDS)))

    return true
  }

  fun showErrorAlert() {
    val infoPanelView = InfoPanelView(this).apply {
      // Only a true value cancels; false leaves the editor open.
      overlayListener = ChangeListener<Boolean> {
        if (it) {
          cancelAndFinish()
        }
      }
    }

    infoPanelView.show(rootView, getString(2131886738), getString(2131886732))
  }

  fun cancelAndFinish() {
    val stateHandler = stateHandler
    val loadSettings = stateHandler[LoadSettings::class]
    val result = ExportResult.Result(ExportResult.Kind.CANCELED)
    val product = stateHandler.product
    // The product goes into the result extras so the receiver learns which editor type produced
    // it.
    BundleUtils.putValue(result.exportResult.extras, ExportResult.Key.PRODUCT.key, EditorType::class, product)
    result.setSource(loadSettings.source)
    result.setSessionId(stateHandler.sessionId)

    // Release the resources of the state handler once it is no longer used
    val resourceKeys = stateHandler.resourceKeys
    // isReleased prevents releasing twice; resources are freed only when this drops the count to 0
    // or below.
    if (!stateHandler.isReleased && stateHandler.referenceCount.decrementAndGet() <= 0) {
      stateHandler.isReleased = true
      ResourceUtils.releaseAll(resourceKeys)
      resourceKeys.clear()
    }
    // The result is set or broadcast before finish so it reaches the caller.
    finishWithResult(result)
    finish()
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    // Must run first, because every later step reads stateHandler.
    initStateHandler(savedInstanceState)
    // When recreated is set, the activity cancels and ends instead of building the UI.
    if (recreated) {
      super.onCreate(savedInstanceState)

      Log.e("IMGLY", "EditorActivity started without required SettingsList (likely process recreation). Finishing so host app can restart via builder.")
      setResult(Activity.RESULT_CANCELED)
      finish()

      return
    }

    // Runs before super.onCreate so the orientation, and a possible mismatch exception, take
    // effect before the window is set up.
    updateOrientation()
    super.onCreate(savedInstanceState)

    // Set before setContentView so the layout inflates with this theme.
    setTheme(stateHandler[UiConfigTheme::class].theme)
    stateHandler[LayerListSettings::class].refresh()

    setContentView(layoutResource)

    rootView = findViewById<View>(R.id.action_panel_wrapper) ?: window.decorView
    menuState = stateHandler[UiStateMenu::class]

    // Paired with unregister in onDestroy.
    stateHandler.register(this)

    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // An open action panel takes the back press first, as if it had been clicked.
        val actionPanelView = (rootView as ViewGroup).findViewById<View>(R.id.action_panel_view) as? ActionPanelView
        if (actionPanelView != null) {
          actionPanelView.clickListener.onClick(actionPanelView)
          return
        }

        val menuState = menuState
        when {
          // Inside a tool other than the menu's own, back cancels when the panel allows it and
          // otherwise accepts; at the menu it goes through onCloseClicked.
          menuState.currentTool.id != menuState.toolId -> {
            if (menuState.currentPanel.isCancelable) {
              menuState.notifyChanged("UiStateMenu.CANCEL_CLICKED", false)
            } else {
              menuState.notifyChanged("UiStateMenu.ACCEPT_CLICKED", false)
            }
          }
          else -> {
            menuState.onCloseClicked()
          }
        }
      }
    })

    // A null value means a fresh start rather than a configuration change, so the ready flag is
    // set and announced only then.
    if (lastCustomNonConfigurationInstance == null) {
      val editorShowState = stateHandler[EditorShowState::class]
      editorShowState.isReady = true
      editorShowState.notifyChanged("EditorShowState.IS_READY", false)
    }
  }

  final override fun onDestroy() {
    stateHandler.unregister(this)
    super.onDestroy()
  }

  final override fun onPause() {
    super.onPause()
    try {
      // Failures of the sticker provider are ignored so pausing never throws from here.
      stateHandler[SmartStickerConfig::class].stopProvider()
    } catch (ignored: NoClassDefFoundError) { /* Class not available */
    } catch (ignored: Exception) {
    }

    // Paired with the increment in onResume, so the counter rises by one for each resumed editor.
    RoxSaveOperation.instancedForceLowPriority.decrementAndGet()
  }

  /**
   * Called by ExportTask before it reads SaveSettings, and only when no broadcast action is set.
   */
  open fun prepareForExport(stateHandler: StateHandler) {}

  final override fun onResume() {
    super.onResume()
    RoxSaveOperation.instancedForceLowPriority.incrementAndGet()
    try {
      stateHandler[SmartStickerConfig::class].startProvider()
    } catch (ignored: NoClassDefFoundError) { /* Class not available */
    } catch (ignored: Exception) {
    }
  }

  final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwards the result so requests made through PermissionHelper receive their callbacks.
    PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  companion object {
    const val INDEX_ZERO = 0

    @JvmStatic
    fun validateTrimDuration(activity: EditorActivity): Boolean {
      val stateHandler = activity.stateHandler
      val loadState = stateHandler[LoadState::class]
      // Non-video sources pass without any duration check.
      if (loadState.sourceType != LoadState.SourceType.VIDEO) {
        return true
      }

      val trimSettings = activity.stateHandler[TrimSettings::class]
      // Export is allowed only when the trim (endTime - startTime) is at most maxDuration. For
      // example, start 0 and end 4 s exceeds a maxDuration of 3 s. Both alert branches then return
      // false.
      // An end below 0 is the video's end, as the trim tool reads it.
      val endTime = if (trimSettings.endTime < 0L) stateHandler[VideoState::class].duration else trimSettings.endTime
      val exceedsDuration = endTime - trimSettings.startTime > trimSettings.maxDuration
      if (exceedsDuration) {
        // The short video alert takes precedence; the trim panel appears only when that alert is
        // not shown.
        if (!activity.showShortVideoAlert()) {
          val actionPanelView = ActionPanelView(activity)
          // Trim opens the trim tool, whichever tools the editor opened at start.
          actionPanelView.callback = ChangeListener<Boolean> { if (it) activity.menuState.enterTool(ActiveToolIdSupplier(activity)()) }
          // The panel shows a title, a message with the maximum duration and two buttons.
          actionPanelView.show(activity.rootView,
              activity.getString(2131886735),
              activity.getString(2131886727, TimeFormat.format(trimSettings.maxDuration, TimeUnit.NANOSECONDS)),
              activity.getString(2131886719),
              activity.getString(2131886718))

          return false
        }

        return false
      }

      return true
    }

    @JvmStatic
    fun startExport(activity: EditorActivity, editorSaveState: EditorSaveState, export: Boolean) {
      val stateHandler = activity.stateHandler

      val action = activity.broadcastName
      val permission = activity.broadcastPermission

      if (ServiceConfig.ENABLED) {
        val serviceIntent = Intent(activity, ServiceConfig.editorEnabledClass)
        // A handler without an id sends -1.
        serviceIntent.putExtra("STATE_HANDLER_ID", stateHandler.id ?: -1)
        serviceIntent.putExtra("BROADCAST_ACTION", action)
        serviceIntent.putExtra("BROADCAST_PERMISSION", permission)
        // From API 26 the service is started with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          activity.startForegroundService(serviceIntent)
        } else {
          activity.startService(serviceIntent)
        }
      }


      if (export) {
        val progressState = activity.stateHandler[ProgressState::class]

        // compareAndSet announces EXPORT_START only once; while the flag stays set, later calls
        // send nothing.
        if (progressState.exportStarting.compareAndSet(false, true)) {
          progressState.notifyChanged("ProgressState.EXPORT_START", false)
        }

        val resultHandler = ExportResultHandler(activity)

        val engine = ExportEngine(resultHandler)

        editorSaveState.isExporting = true
        editorSaveState.notifyChanged("EditorSaveState.EXPORT_START", false)

        val previewSettings = editorSaveState.getStateModel(EditorShowState::class.java)
        val userEditorPreview = previewSettings.pendingPreview.get()
        // With a pending preview the engine is parked on the save state and the preview marked
        // waiting. Otherwise the supervisor's pending count is raised and an ExportRunnable is
        // queued at once.
        if (userEditorPreview != null) {
          editorSaveState.exportEngine = engine
          userEditorPreview.isWaiting = true
        } else {
          editorSaveState.exportEngine = null
          ThreadUtils.glSupervisorInstance.pendingCount.getAndIncrement()
          ThreadUtils.getInstance().add(ExportRunnable(editorSaveState, activity, engine))
        }
      }
    }
  }
}
