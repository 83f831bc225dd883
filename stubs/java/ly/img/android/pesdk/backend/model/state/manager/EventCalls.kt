// Stand-in for the editor SDK's event delivery tables (SDK core, served by no registry): for each
// kind of observer, the events it handles, what each runs, and whether on the main thread or on the
// dispatching one; and its init call, run on register with every event seen so far. It follows the
// tree's call registries, which stay out of the build (their handlers, app/callbacks2 and
// app/editor/handlers, switch over render operations and layers not built yet): ReadyStateCalls
// (LoadState), MenuToolCallRegistry (MenuToolPanel), UiStateMenuCalls (ToolContainer),
// EditorCallRegistry (EditorActivity), TextOptionCallRegistry (TextOptionToolPanel),
// TransformCallRegistry (TransformToolPanel), VideoTrimCallRegistry (VideoTrimToolPanel),
// PanelCallRegistry (AdjustmentToolPanel), PipetteCallRegistry (ColorOptionToolPanel) and
// StateCallRegistry (UiStateMenu). Where a registry's handler posts one of the tree's
// runnables, the row here posts that runnable.
package ly.img.android.pesdk.backend.model.state.manager

import app.callbacks2.MenuVisibilityHandler
import app.state.ChangeDispatcher
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolRefreshRunnable
import ly.img.android.pesdk.ui.panels.OptionListVisibilityUpdater
import ly.img.android.pesdk.ui.panels.TextOptionHistoryRunnable
import ly.img.android.pesdk.ui.panels.TextOptionRefreshRunnable
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TransformAspectRunnable
import ly.img.android.pesdk.ui.panels.TransformFlipRunnable
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimRefreshRunnable
import ly.img.android.pesdk.ui.panels.VideoTrimToggleRunnable
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.ToolContainer
import ly.img.android.pesdk.utils.ThreadUtils

object EventCalls {
  class Call(val mainThread: Boolean, val action: (ChangeDispatcher, Any) -> Unit)

  /** An observer kind's rows and its init call. */
  class Calls(val calls: Map<String, Call>, val init: ((ChangeDispatcher, Any) -> Unit)? = null)

  private fun calls(events: List<String>, call: Call) = events.associateWith { call }

  private fun ChangeDispatcher.any(vararg names: String) = names.any { it in events }

  /** LoadState: the editor's ready state (or a new source) loads the source info. */
  private val loadState = Calls(calls(listOf("EditorShowState.IS_READY", "LoadSettings.SOURCE"),
      Call(mainThread = false) { d, o -> (o as LoadState).loadSourceInfo(d.stateHandler[EditorShowState::class]) })) { d, o ->
    if (d.any("EditorShowState.IS_READY", "LoadSettings.SOURCE")) (o as LoadState).loadSourceInfo(d.stateHandler[EditorShowState::class])
  }

  private val menuRefreshEvents = arrayOf("HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED",
      "TrimSettings.MUTE_STATE", "VideoState.VIDEO_START", "VideoState.VIDEO_STOP",
      "BackgroundRemovalSettings.REMOVE_BACKGROUND")

  /** The registry's shared call (MenuToolCallRegistry.sharedCall, the tree's MenuVisibilityHandler
   *  kind 1; the registry itself is out): the menu's quick options show only while the menu is the
   *  current tool, and keep their place while hidden. */
  private val menuVisibility = MenuVisibilityHandler(1)

  /** The main menu: history, trim, video and background-removal changes refresh the quick options;
   *  a tool stack change shows or hides them. */
  private val menuToolPanel = Calls(calls(menuRefreshEvents.toList(),
      Call(mainThread = true) { _, o -> (o as MenuToolPanel).updateQuickOptions() }) + mapOf(
      "UiStateMenu.TOOL_STACK_CHANGED" to Call(mainThread = true) { d, o -> d.schedule(30, o, menuVisibility) })) { d, o ->
    val panel = o as MenuToolPanel
    if (d.any("UiStateMenu.TOOL_STACK_CHANGED")) ThreadUtils.runOnMainThread(ly.img.android.pesdk.ui.panels.MenuToolInitRunnable(d, panel))
    if (d.any(*menuRefreshEvents)) ThreadUtils.runOnMainThread(MenuToolRefreshRunnable(panel))
  }

  /** The tool container shows the top of the tool stack. */
  private val toolContainer = Calls(calls(listOf("UiStateMenu.TOOL_STACK_CHANGED"),
      Call(mainThread = true) { d, o -> (o as ToolContainer).onToolStackChanged(d.stateHandler[UiStateMenu::class]) })) { d, o ->
    if (d.any("UiStateMenu.TOOL_STACK_CHANGED")) ThreadUtils.runOnMainThread { (o as ToolContainer).onToolStackChanged(d.stateHandler[UiStateMenu::class]) }
  }

  /** The activity: accept and cancel leave the current tool, close ends the editor, a bad source alerts.
   *  EditorCallRegistry's rows, each the activity case of the merged handler its kind reaches: a save
   *  click exports on the dispatching thread (ButtonStateCall 12 `A()`), the source ready checks the
   *  video's length against the trim (MainThreadActionHandler 10 `E()`), the image rect and leaving a
   *  tool open the next tool of the activity's tool list (StateChangeHandler / EditorUpdateHandler 11
   *  `B()`), a bad source alerts once (LeaveToolActionHandler / SynchronyActionHandler 12 `F()`; a broken
   *  source sends both events, which the init call takes together; its unsupported one adds none), an
   *  orientation mode change applies it (ActionDispatcher 9 `D()`), a background export closes the
   *  editor (PanelEventDispatcher 9 `finish()`), close asks first when there are changes
   *  (MainMenuStateBinder 13, closeOrAsk); the init call (MenuStateCall 10) posts the tree's
   *  EditorRunnableF / EditorRunnableE / EditorRunnableB for the events seen so far. */
  private val editorActivity = Calls(mapOf(
      "UiStateMenu.ACCEPT_CLICKED" to Call(mainThread = true) { _, o -> (o as EditorActivity).menuState.leaveTool(false) },
      "UiStateMenu.CANCEL_CLICKED" to Call(mainThread = true) { _, o -> (o as EditorActivity).menuState.leaveTool(true) },
      "UiStateMenu.CLOSE_CLICKED" to Call(mainThread = true) { _, o -> closeOrAsk(o as EditorActivity) },
      "UiStateMenu.SAVE_CLICKED" to Call(mainThread = false) { _, o -> (o as EditorActivity).runExportTask() },
      "LoadState.IS_READY" to Call(mainThread = true) { _, o -> (o as EditorActivity).showShortVideoAlert() },
      "UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE" to Call(mainThread = true) { _, o -> (o as EditorActivity).updateOrientation() },
      "EditorSaveState.EXPORT_START_IN_BACKGROUND" to Call(mainThread = true) { _, o -> (o as EditorActivity).finish() },
      "LoadState.SOURCE_IS_BROKEN" to Call(mainThread = true) { _, o -> (o as EditorActivity).showErrorAlert() },
      "LoadState.SOURCE_IS_UNSUPPORTED" to Call(mainThread = true) { d, o ->
        if (d.stateHandler[LoadState::class].sourceType != LoadState.SourceType.BROKEN) (o as EditorActivity).showErrorAlert() }
  ) +
      calls(listOf("EditorShowState.IMAGE_RECT", "UiStateMenu.LEAVE_TOOL"),
          Call(mainThread = true) { _, o -> (o as EditorActivity).openNextTool() })) { d, o ->
    val activity = o as EditorActivity
    if (d.any("LoadState.SOURCE_IS_BROKEN", "LoadState.SOURCE_IS_UNSUPPORTED")) ThreadUtils.runOnMainThread(editor.EditorRunnableF(activity))
    if (d.any("LoadState.IS_READY")) ThreadUtils.runOnMainThread(editor.EditorRunnableE(activity))
    if (d.any("EditorShowState.IMAGE_RECT", "UiStateMenu.LEAVE_TOOL")) ThreadUtils.runOnMainThread(editor.EditorRunnableB(activity))
    if (d.any("EditorSaveState.EXPORT_START_IN_BACKGROUND")) ThreadUtils.runOnMainThread { activity.finish() }
    if (d.any("UiStateMenu.SAVE_CLICKED")) activity.runExportTask()
  }

  private val historyEvents = arrayOf("HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED")
  private val layerEvents = arrayOf("LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER")

  /** The text options: history changes set undo/redo, layer changes the layer options, a new text
   *  configuration the text options; on a tool stack change the quick option list shows only while
   *  the panel is the current tool (the registry's text option callback, OptionListVisibilityUpdater,
   *  which TextOptionInitRunnable schedules). */
  private val textOptionToolPanel = Calls(calls(historyEvents.toList(),
      Call(mainThread = true) { d, o -> (o as TextOptionToolPanel).updateUndoRedoOptions(d.stateHandler[HistoryState::class]) }) +
      calls(layerEvents.toList(), Call(mainThread = true) { _, o -> (o as TextOptionToolPanel).updateLayerOptions() }) +
      mapOf("TextLayerSettings.CONFIG" to Call(mainThread = false) { _, o -> (o as TextOptionToolPanel).updateTextOptions() },
          "UiStateMenu.TOOL_STACK_CHANGED" to Call(mainThread = true) { d, o -> d.schedule(30, o, OptionListVisibilityUpdater()) })) { d, o ->
    val panel = o as TextOptionToolPanel
    if (d.any("TextLayerSettings.CONFIG")) panel.updateTextOptions()
    if (d.any(*historyEvents)) ThreadUtils.runOnMainThread(TextOptionHistoryRunnable(d, panel))
    if (d.any(*layerEvents)) ThreadUtils.runOnMainThread(TextOptionRefreshRunnable(panel))
    if (d.any("UiStateMenu.TOOL_STACK_CHANGED")) ThreadUtils.runOnMainThread(ly.img.android.pesdk.ui.panels.TextOptionInitRunnable(d, panel))
  }

  /** The transform tool: a new crop aspect selects it in the aspect list, a flip shows the straighten
   *  angle on the slider as the flip has it (the init call, PanelUpdateCall kind 9, posts
   *  TransformFlipRunnable and TransformAspectRunnable, flip first). */
  private val transformToolPanel = Calls(mapOf(
      "TransformSettings.ASPECT" to Call(mainThread = true) { _, o -> (o as TransformToolPanel).refreshAspectList() },
      "TransformSettings.HORIZONTAL_FLIP" to Call(mainThread = true) { _, o -> (o as TransformToolPanel).updateSlider() })) { d, o ->
    if (d.any("TransformSettings.HORIZONTAL_FLIP")) ThreadUtils.runOnMainThread(TransformFlipRunnable(o as TransformToolPanel))
    if (d.any("TransformSettings.ASPECT")) ThreadUtils.runOnMainThread(TransformAspectRunnable(o as TransformToolPanel))
  }

  private val playEvents = arrayOf("VideoState.VIDEO_START", "VideoState.VIDEO_STOP")
  private val timeEvents = arrayOf("VideoState.PRESENTATION_TIME", "TrimSettings.START_TIME", "TrimSettings.END_TIME")

  /** The trim tool: playing or stopping sets its play toggle, time and trim changes its time labels. */
  private val videoTrimToolPanel = Calls(calls(playEvents.toList(),
      Call(mainThread = true) { _, o -> VideoTrimToggleRunnable(o as VideoTrimToolPanel).run() }) +
      calls(timeEvents.toList(), Call(mainThread = true) { _, o -> (o as VideoTrimToolPanel).updateTimeLabels() })) { d, o ->
    val panel = o as VideoTrimToolPanel
    if (d.any(*playEvents)) ThreadUtils.runOnMainThread(VideoTrimToggleRunnable(panel))
    if (d.any(*timeEvents)) ThreadUtils.runOnMainThread(VideoTrimRefreshRunnable(panel))
  }

  /** The adjustments: history changes set undo/redo, a revert of the adjustments the slider
   *  (PanelCallRegistry's AdjustmentStateTask and AdjustmentRefreshTask). */
  private val adjustmentToolPanel = Calls(calls(historyEvents.toList(),
      Call(mainThread = true) { d, o -> (o as AdjustmentToolPanel).refreshHistoryStates(d.stateHandler[HistoryState::class]) }) +
      mapOf("ColorAdjustmentSettings.STATE_REVERTED" to Call(mainThread = true) { _, o -> (o as AdjustmentToolPanel).updateSeekSlider() })) { d, o ->
    val panel = o as AdjustmentToolPanel
    if (d.any(*historyEvents)) ThreadUtils.runOnMainThread { panel.refreshHistoryStates(d.stateHandler[HistoryState::class]) }
    if (d.any("ColorAdjustmentSettings.STATE_REVERTED")) ThreadUtils.runOnMainThread { panel.updateSeekSlider() }
  }

  /** The colour options: the pipette's colour becomes the panel's (PipetteCallRegistry's PipetteColorTask). */
  private val colorOptionToolPanel = Calls(mapOf(
      "ColorPipetteState.COLOR" to Call(mainThread = true) { _, o -> (o as ColorOptionToolPanel).setPipetteColor() })) { d, o ->
    if (d.any("ColorPipetteState.COLOR")) ThreadUtils.runOnMainThread { (o as ColorOptionToolPanel).setPipetteColor() }
  }

  /** The menu (StateCallRegistry's row, EditorStateBinder kind 0 / SelectedLayerMenuTask): a selected
   *  layer opens the tool its name gives (a name that is no tool leaves the menu), none selected goes
   *  back to the main menu. */
  private val uiStateMenu = Calls(mapOf("LayerListSettings.SELECTED_LAYER" to Call(mainThread = true) { d, o ->
    val menu = o as UiStateMenu
    val name = d.stateHandler[ly.img.android.pesdk.backend.model.state.LayerListSettings::class].activeLayer?.getLayerName()
    if (name == null) menu.resetToolStack() else if (ly.img.android.pesdk.ui.model.state.UiState.findItemWithId(name) != null) menu.openTool(name)
  }))

  private val none = Calls(emptyMap())

  fun callsOf(observer: Any): Calls = when (observer) {
    is LoadState -> loadState
    is MenuToolPanel -> menuToolPanelWithBackgroundRemoval
    is ToolContainer -> toolContainer
    is EditorActivity -> editorActivity
    is TextOptionToolPanel -> textOptionToolPanel
    is TransformToolPanel -> transformToolPanel
    is VideoTrimToolPanel -> videoTrimToolPanel
    is AdjustmentToolPanel -> adjustmentToolPanel
    is ColorOptionToolPanel -> colorOptionToolPanel
    is preview.PreviewView -> previewView
    is UiStateMenu -> uiStateMenu
    else -> none
  }

  // The registries' shared callbacks, which the tree's init runnables schedule:
  // MenuToolCallRegistry.sharedCall (MenuToolInitRunnable) and TextOptionCallRegistry.textOptionCallback
  // (TextOptionInitRunnable), one instance each, so a callback scheduled again meanwhile runs once.
  @JvmField val menuToolSharedCall: ChangeDispatcher.Callback = menuVisibility
  @JvmField val textOptionCallback: ChangeDispatcher.Callback = OptionListVisibilityUpdater()

  private val backgroundRemovalEvents = arrayOf("BackgroundRemovalState.IS_SUPPORTED", "BackgroundRemovalState.IS_UNSUPPORTED")

  /** The main menu, with MenuToolCallRegistry's background-removal rows: when the background removal
   *  is supported its quick option is listed (MenuToolShowRunnable), when it is not, it is taken out
   *  (MenuToolHideRunnable); the init call posts them for the events seen so far. */
  private val menuToolPanelWithBackgroundRemoval = Calls(menuToolPanel.calls + mapOf(
      backgroundRemovalEvents[0] to Call(mainThread = true) { _, o -> ly.img.android.pesdk.ui.panels.MenuToolShowRunnable(o as MenuToolPanel).run() },
      backgroundRemovalEvents[1] to Call(mainThread = true) { _, o -> ly.img.android.pesdk.ui.panels.MenuToolHideRunnable(o as MenuToolPanel).run() })) { d, o ->
    menuToolPanel.init?.invoke(d, o)
    if (d.any(backgroundRemovalEvents[0])) ThreadUtils.runOnMainThread(ly.img.android.pesdk.ui.panels.MenuToolShowRunnable(o as MenuToolPanel))
    if (d.any(backgroundRemovalEvents[1])) ThreadUtils.runOnMainThread(ly.img.android.pesdk.ui.panels.MenuToolHideRunnable(o as MenuToolPanel))
  }
  /** The close click (EditorCallRegistry's CloseClickedCall, MainMenuStateBinder kind 13): the editor
   *  closes at once unless the close prompt is configured and there are changes in the history (its
   *  stack 1 in single tool mode, else 0) of a source that is not broken; then an action panel asks,
   *  and its ok closes. */
  private fun closeOrAsk(activity: EditorActivity) {
    val state = activity.stateHandler
    val menu = state[ly.img.android.pesdk.ui.model.state.UiConfigMainMenu::class]
    if (!menu.showConfirmCloseDialog || state[LoadState::class].sourceType == LoadState.SourceType.BROKEN ||
        state[HistoryState::class].getCurrentIndex(if (menu.isSingleToolMode()) 1 else 0) <= 0) {
      activity.cancelAndFinish()
      return
    }
    val panel = ly.img.android.pesdk.ui.widgets.ActionPanelView(activity)
    panel.callback = app.billing.ChangeListener<Boolean> { if (it) activity.cancelAndFinish() }
    panel.show(activity.rootView, null, activity.getString(
        if (activity.getDefaultSettings() == editor.license.EditorType.VESDK) 2131886726 else 2131886725), null, null)
  }

  /** The editor's preview (issues 12/13): a changed layer list attaches the new layers and detaches
   *  the removed ones; the loaded source lays out the stage again. */
  private val previewView = Calls(mapOf(
      "LayerListSettings.LAYER_LIST" to Call(mainThread = true) { _, o -> (o as preview.PreviewView).refreshLayers() },
      "LoadState.IS_READY" to Call(mainThread = true) { _, o -> (o as preview.PreviewView).layoutStage() })) { d, o ->
    if (d.any("LoadState.IS_READY")) ThreadUtils.runOnMainThread { (o as preview.PreviewView).layoutStage() }
  }
}
