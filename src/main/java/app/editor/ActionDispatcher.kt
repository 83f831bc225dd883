/*
 * Maps a fixed integer code to one state-change reaction: each dispatch casts the untyped target
 * to the class that code expects and calls into it, sometimes reading a state model from the
 * dispatcher's stateHandler. A target of the wrong class for the code makes the cast throw
 * ClassCastException.
 */
package app.editor

import events.EventRegistry.ActionHandler
import layer.ColorLayer
import ly.img.android.pesdk.backend.decoder.sound.`$AudioSourcePlayer_EventAccessor`
import ly.img.android.pesdk.backend.layer.base.h_2
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.widgets.EditorRootView
import states.ChangeDispatcher

// Runs the state-change reaction selected by [type] on the given target.
class ActionDispatcher(val type: Int) : ActionHandler {
    
    /**
     * The dispatcher is used only by codes 1, 2, 6, 7 and 8, and flag is forwarded only by code 1;
     * codes 0, 3, 4, 5 and the fallback ignore both.
     */
    override fun dispatch(dispatcher: ChangeDispatcher, target: Any, flag: Boolean) {
        when (type) {
            0 -> {
                (target as VideoCompositionSettings).v = true
            }
            1 -> {
                `$AudioSourcePlayer_EventAccessor`.a(dispatcher, target, flag)
            }
            2 -> {
                (target as h_2).f(dispatcher.stateHandler.getStateModel(EditorShowState::class.java))
            }
            3 -> {
                (target as RoxScreenOperation).flagAsDirty()
            }
            4 -> {
                val watermarkOperation = target as RoxWatermarkOperation
                watermarkOperation.k = null
                watermarkOperation.g = false
                watermarkOperation.l = true
                // The three fields are assigned before flagAsDirty, so the operation is already in
                // its new state when it is marked dirty.
                watermarkOperation.flagAsDirty()
            }
            5 -> {
                (target as MenuToolPanel).o()
            }
            6 -> {
                (target as TextOptionToolPanel).n(dispatcher.stateHandler.getStateModel(HistoryState::class.java))
            }
            // Enables the root view exactly when ProgressState's g reads false: if g holds true
            // the view is disabled.
            7 -> {
                (target as EditorRootView).setEnabled(!dispatcher.stateHandler.getStateModel(ProgressState::class.java).g.get())
            }
            8 -> {
                val colorLayer = target as ColorLayer
                val background = dispatcher.stateHandler.getStateModel(LayerListSettings::class.java).t
                colorLayer.color = background
                colorLayer.updateColor(false)
            }
            else -> {
                // Any code outside 0 to 8, negative ones included, lands here and expects an
                // EditorActivity.
                val activity = target as EditorActivity
                activity.updateOrientation()
            }
        }
    }
}
