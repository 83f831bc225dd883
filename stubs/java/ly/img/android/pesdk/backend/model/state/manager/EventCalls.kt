// Stand-in for the editor SDK's event delivery tables (SDK core, served by no registry): for each
// kind of observer, the events it handles, the method each calls, and whether it runs on the main
// thread or on the dispatching one. It follows the tree's call registries, which stay out of the
// build (their handlers switch over many classes not built yet): ReadyStateCalls (LoadState),
// MenuToolCallRegistry (MenuToolPanel), UiStateMenuCalls (ToolContainer) and EditorCallRegistry
// (EditorActivity). onRegister: the registry's init call, which catches up on earlier events.
package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.widgets.ToolContainer

object EventCalls {
  class Call(val mainThread: Boolean, val onRegister: Boolean = false, val action: (StateHandler, Any) -> Unit)

  private fun calls(events: List<String>, call: Call) = events.associateWith { call }

  /** LoadState: the editor's ready state (or a new source) loads the source info. */
  private val loadState = calls(listOf("EditorShowState.IS_READY", "LoadSettings.SOURCE"),
      Call(mainThread = false, onRegister = true) { h, o -> (o as LoadState).loadSourceInfo(h[EditorShowState::class]) })

  /** The main menu: history, trim, video and background-removal changes refresh the quick options. */
  private val menuToolPanel = calls(listOf("HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED",
      "TrimSettings.MUTE_STATE", "VideoState.VIDEO_START", "VideoState.VIDEO_STOP",
      "BackgroundRemovalSettings.REMOVE_BACKGROUND"),
      Call(mainThread = true) { _, o -> (o as MenuToolPanel).updateQuickOptions() })

  /** The tool container shows the top of the tool stack. */
  private val toolContainer = calls(listOf("UiStateMenu.TOOL_STACK_CHANGED"),
      Call(mainThread = true, onRegister = true) { h, o -> (o as ToolContainer).onToolStackChanged(h[UiStateMenu::class]) })

  /** The activity: accept and cancel leave the current tool, close ends the editor, a bad source alerts. */
  private val editorActivity = mapOf(
      "UiStateMenu.ACCEPT_CLICKED" to Call(mainThread = true) { _, o -> (o as EditorActivity).menuState.leaveTool(false) },
      "UiStateMenu.CANCEL_CLICKED" to Call(mainThread = true) { _, o -> (o as EditorActivity).menuState.leaveTool(true) },
      "UiStateMenu.CLOSE_CLICKED" to Call(mainThread = true) { _, o -> (o as EditorActivity).cancelAndFinish() }
  ) + calls(listOf("LoadState.SOURCE_IS_BROKEN", "LoadState.SOURCE_IS_UNSUPPORTED"),
      Call(mainThread = true) { _, o -> (o as EditorActivity).showErrorAlert() })

  fun callsOf(observer: Any): Map<String, Call> = when (observer) {
    is LoadState -> loadState
    is MenuToolPanel -> menuToolPanel
    is ToolContainer -> toolContainer
    is EditorActivity -> editorActivity
    else -> emptyMap()
  }
}
