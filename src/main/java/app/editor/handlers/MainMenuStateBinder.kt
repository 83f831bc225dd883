/*
 * Dispatches one dispatcher callback to one editor object, chosen by the kind fixed at
 * construction, after casting view to the type that kind expects. Several branches act only when
 * specific names appear in the dispatcher's events. Some hand their work to the main thread
 * through ThreadUtils.runOnMainThread, and others defer it through schedule. Kind 3 resets the
 * history's entry under 0 in place. The else branch decides how the editor closes: it finishes at
 * once, or first shows an ActionPanelView. No branch here reads isUIThread.
 */
package app.editor.handlers

import app.actions.ActivityCallback
import app.callbacks2.AcceptSaveButton
import app.callbacks2.CommonCallRegistry
import app.editor.handlers.ClearMenuTask
import app.editor.handlers.SelectedLayerMenuTask
import app.media3.CallRegistry.ActionHandler
import app.preview.PreviewView
import app.state.ChangeDispatcher
import app.common.CueTimeline
import editor.license.EditorType
import ly.img.android.pesdk.backend.layer.l_2
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.ui.widgets.ActionPanelView
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

/**
 * kind selects the branch. Values outside 0 to 12 fall to the else close handling.
 */
class MainMenuStateBinder(val kind: Int) : ActionHandler {
    override fun onCall(stateHandler: ChangeDispatcher, view: Any, isUIThread: Boolean) {
        // Each instance serves one binding, selected by kind.
        when (kind) {
            0 -> {
                val menu = view as UiStateMenu
                // The two checks are independent. If both events arrive in one callback, the clear
                // task and the selected-layer task are both handed to the main thread, in this
                // order.
                if (stateHandler.events.contains("LoadSettings.SOURCE")) {
                    ThreadUtils.runOnMainThread(ClearMenuTask(menu))
                }
                if (stateHandler.events.contains("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(SelectedLayerMenuTask(menu, stateHandler))
                }
            }
            // The button is not touched here. It is passed to schedule with 30 and the shared
            // CommonCallRegistry.visibilityHandler.
            1 -> stateHandler.schedule(
                30,
                view as AcceptSaveButton,
                CommonCallRegistry.visibilityHandler
            )
            2 -> (view as SpriteDurationToolPanel).onMenuChanged(
                stateHandler.stateHandler.getStateModel(HistoryState::class.java)
            )
            3 -> {
                val history = view as HistoryState
                // Precondition: s holds an entry under 0, because clear is called on the result
                // directly. The three clears all happen before HISTORY_CREATED is passed to c with
                // false.
                val steps = history.s.get(0)
                steps.clear()
                history.r.put(0, 0)
                history.u.a.clear()
                history.c("HistoryState.HISTORY_CREATED", false)
            }
            4 -> (view as VideoState).p()
            5 -> {
                val layer = view as l_2
                val showState = stateHandler.stateHandler.getStateModel(EditorShowState::class.java)
                layer.onWorldTransformationChanged(showState)
            }
            6 -> {
                val rox = view as RoxCropMaskOperation
                // Either event alone marks the mask dirty. A callback with neither leaves it as it
                // is.
                if (stateHandler.events.contains("TransformSettings.ASPECT") ||
                    stateHandler.events.contains("ProgressState.EXPORT_START")
                ) {
                    rox.flagAsDirty()
                }
            }
            7 -> {
                val rox = view as RoxVideoCompositionOperation
                // r(true) runs on every call. l().r(0L) follows only when o is set and n() returns
                // false.
                rox.r(true)
                if (rox.o && !rox.n()) {
                    rox.l().r(0L)
                }
            }
            8 -> (view as AdjustmentToolPanel).m(
                stateHandler.stateHandler.getStateModel(HistoryState::class.java)
            )
            9 -> (view as TextOptionToolPanel).o()
            10 -> {
                val panel = view as VideoTrimToolPanel
                val toggle = panel.e
                if (toggle != null) {
                    // The toggle is set to the inverse of a.o(). A panel whose e is null is
                    // skipped.
                    toggle.isChecked = !panel.a.o()
                }
            }
            11 -> {
                (view as ProgressView).d(
                    stateHandler.stateHandler.getStateModel(
                        ProgressState::class.java
                    )
                )
            }
            12 -> (view as PreviewView).setLoading(false)
            else -> {
                val activity = view as EditorActivity
                val dispatcher = activity.stateHandler
                val menu = dispatcher.get(UiConfigMainMenu::class)
                // If showConfirmCloseDialog (g() for y[3]) is false, the activity calls cancelAndFinish (y) with no prompt.
                if (!menu.showConfirmCloseDialog) {
                    activity.cancelAndFinish()
                } else {
                    // singleTool chooses the argument for getCurrentIndex. For example, in
                    // single-tool mode with a non-BROKEN load, the call is getCurrentIndex(1), and
                    // a result of 3 leads to the dialog.
                    val singleTool = menu.isSingleToolMode()
                    // The BROKEN test comes first in the or, so a broken load finishes without
                    // HistoryState ever being read.
                    val loadState = dispatcher.getStateModel(LoadState::class.java)
                    // getCurrentIndex (t()) gets 1 when isSingleToolMode (v()) is true and 0 otherwise. A BROKEN load, or a result of
                    // zero or less, closes without asking.
                    if (loadState.sourceType == LoadState.SourceType.BROKEN || dispatcher.getStateModel(HistoryState::class.java).getCurrentIndex(
                            if (singleTool) 1 else 0
                        ) <= 0
                    ) {
                        activity.cancelAndFinish()
                    } else {
                        // Ask before closing with unsaved changes; the message differs for the video editor.
                        val panel = ActionPanelView(activity)
                        // The callback is an ActivityCallback built with 1 and this activity,
                        // wrapped in a CueTimeline. What the user's answer does depends on that
                        // callback.
                        panel.callback = CueTimeline(ActivityCallback(1, activity))
                        val root = activity.rootView
                        // show receives the root view and the message chosen below, with null in
                        // its other three arguments.
                        panel.show(
                            root,
                            null,
                            activity.getString(
                                if (activity.getDefaultSettings() == EditorType.VESDK)
                                    2131886726
                                else
                                    2131886725
                            ),
                            null,
                            null
                        )
                    }
                }
            }
        }
    }
}
