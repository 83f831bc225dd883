/*
 * Dispatches callbacks to editor objects by a kind fixed at construction, casting view per branch.
 * Most branches test the dispatcher's events and respond only to named changes. A new source
 * (LoadSettings.SOURCE) resets the history, the video state and the composition. Trim and
 * source-info changes call p on VideoState. History and playback events post panel updates to the
 * main thread through ThreadUtils.runOnMainThread. Kinds 1 and 9 defer their work through schedule
 * with 30.
 */
package app.editor.handlers

import app.callbacks2.AcceptSaveButton
import app.callbacks2.CommonCallRegistry
import app.editor.HistoryResetTask
import app.media3.CallRegistry.ActionHandler
import app.preview.PreviewView
import app.state.ChangeDispatcher
import ly.img.android.pesdk.backend.layer.b_2
import ly.img.android.pesdk.backend.layer.l_2
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.a_2
import ly.img.android.pesdk.ui.panels.e_2
import ly.img.android.pesdk.ui.panels.g_2
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

/**
 * kind selects the branch. Values outside 0 to 12 reach the else branch, which treats view as
 * EditorActivity.
 */
class VideoStateBinder(val kind: Int) : ActionHandler {
    override fun onCall(stateHandler: ChangeDispatcher, view: Any, isUIThread: Boolean) {
        // Each instance serves one binding, selected by kind.
        when (kind) {
            0 -> {
                val uiState = view as UiState
                // f is written only on the call where isUIThread is false. Its value is the id
                // from UiStateMenu's n().
                if (!isUIThread) {
                    uiState.f =
                        stateHandler.stateHandler.getStateModel(UiStateMenu::class.java).n().id
                }
            }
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
                // History is reset only for a new source. The reset runs as HistoryResetTask on
                // the main thread, not inline.
                if (stateHandler.events.contains("LoadSettings.SOURCE")) {
                    ThreadUtils.runOnMainThread(HistoryResetTask(history))
                }
            }
            4 -> {
                val video = view as VideoState
                if (stateHandler.events.contains("LoadSettings.SOURCE")) {
                    // The source reset runs before the trim check below. A callback carrying both
                    // SOURCE and SOURCE_INFO therefore sets l to -1 and passes null to s first,
                    // then calls p.
                    video.l = -1L
                    video.s(null)
                }
                // Any one of these five events is enough, and p runs once even when several arrive
                // together.
                if (stateHandler.events.contains("TrimSettings.START_TIME") ||
                    stateHandler.events.contains("TrimSettings.END_TIME") ||
                    stateHandler.events.contains("TrimSettings.MIN_TIME") ||
                    stateHandler.events.contains("TrimSettings.MAX_TIME") ||
                    stateHandler.events.contains("LoadState.SOURCE_INFO")
                ) {
                    video.p()
                }
                // On export start, VideoState.y runs on this state, then o is set to true, then
                // q(0L) is called, in that order. This happens after the earlier checks in the
                // same callback.
                if (stateHandler.events.contains("EditorSaveState.EXPORT_START")) {
                    VideoState.y(video)
                    video.o = true
                    video.q(0L)
                }
            }
            5 -> {
                val layer = view as l_2
                // The transformation event posts the task from b_2.a to the main thread. The flip
                // check below is independent and runs inline.
                if (stateHandler.events.contains("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(b_2.a(layer, stateHandler))
                }
                if (stateHandler.events.contains("TransformSettings.HORIZONTAL_FLIP")) {
                    val isFlip = stateHandler.stateHandler
                        .getStateModel(TransformSettings::class.java).P()
                    val settings = layer.a_5
                    // J runs only on a mismatch. For example, P() true with X() false calls J,
                    // while both false skips it.
                    if (isFlip != settings.X()) {
                        settings.J()
                    }
                }
            }
            6 -> (view as RoxLayerCombineOperation).flagAsDirty()
            7 -> {
                val rox = view as RoxVideoCompositionOperation
                // q runs only when a new source is set. Any other event set leaves the composition
                // alone.
                if (stateHandler.events.contains("LoadSettings.SOURCE")) {
                    rox.q()
                }
            }
            8 -> {
                val panel = view as AdjustmentToolPanel
                // Undo, redo or history creation posts the a_2.a task. A color-adjustment revert
                // posts a_2.b separately, so one callback may post both.
                val adjusted = stateHandler.events.contains("HistoryState.UNDO") ||
                        stateHandler.events.contains("HistoryState.REDO") ||
                        stateHandler.events.contains("HistoryState.HISTORY_CREATED")
                if (adjusted) {
                    ThreadUtils.runOnMainThread(a_2.a(panel, stateHandler))
                }
                if (stateHandler.events.contains("ColorAdjustmentSettings.STATE_REVERTED")) {
                    ThreadUtils.runOnMainThread(a_2.b(panel))
                }
            }
            // The panel is not touched here. It is passed to schedule with 30 and e_2.b.
            9 -> stateHandler.schedule(
                30,
                view as TextOptionToolPanel,
                e_2.b
            )
            10 -> {
                val panel = view as VideoTrimToolPanel
                // A play or stop event posts g_2.a, and a time change posts g_2.b. A callback
                // carrying both kinds of event posts both, play state first.
                val playStateChanged = stateHandler.events.contains("VideoState.VIDEO_START") ||
                        stateHandler.events.contains("VideoState.VIDEO_STOP")
                if (playStateChanged) {
                    ThreadUtils.runOnMainThread(g_2.a(panel))
                }
                val timeChanged = stateHandler.events.contains("VideoState.PRESENTATION_TIME") ||
                        stateHandler.events.contains("TrimSettings.START_TIME") ||
                        stateHandler.events.contains("TrimSettings.END_TIME")
                if (timeChanged) {
                    ThreadUtils.runOnMainThread(g_2.b(panel))
                }
            }
            11 -> {
                (view as ProgressView).d(
                    stateHandler.stateHandler.getStateModel(
                        ProgressState::class.java
                    )
                )
            }
            // reset is called on every callback, with no check on events or thread.
            12 -> (view as PreviewView).reset()
            else -> {
                val activity = view as EditorActivity
                val layers = stateHandler.stateHandler
                    .getStateModel(LayerListSettings::class.java)
                // The selected layer is cleared with deselectLayer (F(null)) only when isSingleToolMode (v()) is false.
                if (!activity.stateHandler[UiConfigMainMenu::class].isSingleToolMode()) {
                    layers.deselectLayer()
                }
            }
        }
    }

}
