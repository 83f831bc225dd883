/*
 * Routes one state-change callback to one editor object, picked by the kind fixed at construction.
 * onCall casts view to the type that kind expects and calls into it, and often fetches a state
 * model from the dispatcher's stateHandler first. The cast assumes the registering code paired
 * this kind with a matching view; a mismatch throws ClassCastException. Some branches first check
 * isUIThread or look for a name in the dispatcher's events. One branch hands its work to schedule
 * instead of acting inline.
 */
package app.editor.handlers

import app.media3.CallRegistry.ActionHandler
import app.preview.PreviewView
import app.state.ChangeDispatcher
import ly.img.android.pesdk.backend.layer.e_2
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.backend.operator.rox.i_2
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

/**
 * kind is not checked when the object is built. Any value other than 0 to 10 reaches the else
 * branch, which treats view as EditorActivity.
 */
class EditorStateBinder(val kind: Int) : ActionHandler {
    override fun onCall(
        stateHandler: ChangeDispatcher,
        view: Any,
        isUIThread: Boolean
    ) {
        // Each instance serves one binding, selected by kind.
        when (kind) {
            0 -> {
                val menu = view as UiStateMenu
                // Kind 0 acts only on the call where isUIThread is false. A UI-thread call does
                // nothing.
                if (!isUIThread) {
                    val layer = stateHandler.stateHandler
                        .getStateModel(LayerListSettings::class.java).r
                    // With a layer present, v runs only when z returns non-null, so a null name
                    // leaves the menu unchanged. When no layer exists at all, u is called instead.
                    if (layer != null) {
                        val name = layer.z()
                        if (name != null) menu.v(name)
                    } else {
                        menu.u()
                    }
                }

            }
            1 -> (view as SpriteDurationToolPanel).onPlayStateChanged()
            // The LoadState model is looked up again on every call and is not cached.
            2 -> (view as EditorShowState).u(
                stateHandler.stateHandler.getStateModel(
                    LoadState::class.java
                )
            )
            3 -> (view as VideoState).p()
            4 -> {
                val layer = view as e_2
                // Only a callback whose events include IMAGE_RECT passes EditorShowState to l. Any
                // other event set leaves the layer alone.
                if (stateHandler.events.contains("EditorShowState.IMAGE_RECT")) {
                    layer.l(stateHandler.stateHandler.getStateModel(EditorShowState::class.java))
                }
            }
            5 -> (view as RoxCropMaskOperation).flagAsDirty()
            6 -> {
                // The composition operation is not called here. It is passed to schedule together
                // with 1000 and i_2.a, so the effect happens only when the dispatcher runs it.
                stateHandler.schedule(
                    1000,
                    view as RoxVideoCompositionOperation,
                    i_2.a
                )
            }
            7 -> (view as AdjustmentToolPanel).m(
                stateHandler.stateHandler.getStateModel(HistoryState::class.java)
            )
            8 -> (view as VideoTrimToolPanel).m()
            9 -> (view as ProgressView).c(
                stateHandler.stateHandler.getStateModel(ProgressState::class.java)
            )
            // Always passes false, with no check on events or thread.
            10 -> (view as PreviewView).setLoading(false)
            else -> (view as EditorActivity).menuState.leaveTool(false)
        }
    }

}
