/*
 * Maps dispatcher callbacks to editor objects by a kind fixed at construction, casting view
 * separately in each branch. Most branches react to transform and load changes. Kind 3 runs three
 * independent checks on the events set: it may post ApplyTransformTask, call u with LoadState, and
 * schedule a reverted transform, all in one callback. Kinds 5 and 7 inspect the current state
 * before changing anything. Kind 12 copies the source's frame rate into the preview.
 */
package app.editor.handlers

import android.view.View
import app.callbacks2.AcceptSaveButton
import app.editor.TransformStateCalls
import app.editor.ApplyTransformTask
import app.media3.CallRegistry.ActionHandler
import app.preview.PreviewView
import app.state.ChangeDispatcher
import ly.img.android.pesdk.backend.layer.l_2
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

/**
 * kind selects the branch. Values outside 0 to 12 reach the else branch, which treats view as
 * EditorActivity.
 */
class ToolStateBinder(val kind: Int) : ActionHandler {

    override fun onCall(
        stateHandler: ChangeDispatcher,
        view: Any,
        isUIThread: Boolean
    ) {
        // Each instance serves one binding, selected by kind.
        when (kind) {

            0 -> {
                val menu = view as UiStateMenu
                // u is called only on the call where isUIThread is false. A UI-thread call does
                // nothing.
                if (!isUIThread) {
                    menu.u()
                }
            }

            1 -> {
                // Visibility is set directly on every call. A BROKEN source makes the button
                // INVISIBLE, which keeps its layout space, and every other source type makes it
                // VISIBLE.
                val isBroken =
                    stateHandler.stateHandler.getStateModel(LoadState::class.java).sourceType ==
                            LoadState.SourceType.BROKEN
                (view as AcceptSaveButton).visibility =
                    if (isBroken) View.INVISIBLE else View.VISIBLE
            }
            2 -> (view as SpriteDurationToolPanel).onMenuChanged(
                stateHandler.stateHandler.getStateModel(HistoryState::class.java)
            )
            3 -> {
                val showState = view as EditorShowState
                // A rotation or flip is not applied here. It is posted as ApplyTransformTask to
                // the main thread.
                if (stateHandler.events.contains("TransformSettings.ROTATION") ||
                    stateHandler.events.contains("TransformSettings.HORIZONTAL_FLIP")
                ) {
                    ThreadUtils.runOnMainThread(ApplyTransformTask(showState, stateHandler))
                }
                // This check is separate from the one above. A callback carrying both ROTATION and
                // CHANGE_SIZE posts the task and also calls u.
                if (stateHandler.events.contains("EditorShowState.CHANGE_SIZE") ||
                    stateHandler.events.contains("LoadState.SOURCE_INFO")
                ) {
                    showState.u(
                        stateHandler.stateHandler.getStateModel(
                            LoadState::class.java
                        )
                    )
                }
                // A reverted transform is not applied inline. It is posted through the dispatcher
                // with 30 and TransformStateCalls.showStateDispatcher.
                if (stateHandler.events.contains("TransformSettings.STATE_REVERTED")) {
                    stateHandler.schedule(
                        30,
                        showState,
                        TransformStateCalls.showStateDispatcher
                    )
                }
            }
            4 -> (view as VideoState).p()
            5 -> {
                val layer = view as l_2
                val isFlip = stateHandler.stateHandler
                    .getStateModel(TransformSettings::class.java)
                    .P()
                val settings = layer.a_5
                // J runs only when P() from TransformSettings differs from X(). For example, P()
                // true with X() false calls J, while both true skips it.
                if (isFlip != settings.X()) {
                    settings.J()
                }
            }
            6 -> {
                (view as RoxCropMaskOperation).flagAsDirty()
            }
            7 -> {
                val rox = view as RoxVideoCompositionOperation
                // All of the following runs only when o is set and n() returns false.
                if (rox.o && !rox.n()) {
                    val s = rox.e()
                    val source = rox.e().z()
                    s.I = source
                    if (source != null) {
                        s.w(source.duration)
                    }
                    // Once the guard passes, r(false) runs whether or not a source was found.
                    rox.r(false)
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
            12 -> {
                val preview = view as PreviewView
                val sourceInfo = stateHandler.stateHandler
                    .getStateModel(LoadState::class.java).o()
                // The frame rate is set only when both the source info and its format info are
                // non-null. Otherwise the preview is not touched.
                if (sourceInfo != null) {
                    val info = sourceInfo.fetchFormatInfo()
                    if (info != null) {
                        // frameRate is converted with toFloat before it is passed to setFrameRate.
                        preview.setFrameRate(info.frameRate.toFloat())
                    }
                }
            }
            else -> {
                // This branch passes true to leaveTool (s). The matching branch in EditorStateBinder passes
                // false.
                val menu = (view as EditorActivity).menuState
                menu.leaveTool(true)
            }
        }
    }

}
