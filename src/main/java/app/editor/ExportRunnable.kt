/*
 * Prepares a state handler for export, renders frames through a RoxOperator until the save state
 * reports the export has stopped, then posts a SourceLoadTask carrying the exporter, the handler,
 * the source Uri and the output Uri to the main thread. Loading source info, sizing the stage and
 * chaining operations all happen on that one handler before the first render.
 */
package app.editor

import engine.ExportEngine
import android.util.Log
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class ExportRunnable(
    val saveState: EditorSaveState,
    val activity: EditorActivity,
    val exporter: ExportEngine
) : Runnable {

    override fun run() {
        var stateHandler = this.saveState.settingsHandler
        // Without a ready handler one is built from the save state's settings holder, which must
        // be a SettingsList or the cast throws.
        if (stateHandler == null) {
            val settingsList = this.saveState.getSettingsHolder() as SettingsList
            stateHandler = StateHandler(this.activity, settingsList.editorType, settingsList)
        }
        val loadState = stateHandler.get(LoadState::class) as LoadState
        loadState.loadSourceInfo()
        val editorShowState = stateHandler.get(EditorShowState::class) as EditorShowState
        editorShowState.stageRect.set(0, 0, 1000, 1000)
        // The stage is set to 1000 by 1000 before CHANGE_SIZE is dispatched, so listeners see the
        // new size.
        editorShowState.dispatchEvent("EditorShowState.CHANGE_SIZE", false)
        val roxOperator = RoxOperator(stateHandler, true)
        val operations = ResourceUtils.getClassArray(RoxOperation::class.java, 2130903058)
        // chainOperations receives its own copy of the class array read from resources, not the
        // array getClassArray returned.
        val operationsCopy = java.util.Arrays.copyOf(operations, operations.size)
        roxOperator.chainOperations(operationsCopy, true)
        val progressState = stateHandler.get(ProgressState::class) as ProgressState
        // compareAndSet lets only the call that flips exportStarting from false to true send
        // EXPORT_START; if it is already true no event is sent.
        if (progressState.exportStarting.compareAndSet(false, true)) {
            progressState.notifyChanged("ProgressState.EXPORT_START", false)
        }
        Log.d("Renderer", "start rendering")
        // Render at least one frame, then keep going while the save state asks for more.
        while (true) {
            Log.d("Renderer", "render frame")
            roxOperator.render(false)
            Log.d("Renderer", "after render frame")
            // The loop stops once the save state's isExportRunning is false, after at least one render.
            if (!this.saveState.isExportRunning) {
                break
            }
        }
        Log.d("Renderer", "render done")
        val loadSettings = stateHandler.get(LoadSettings::class) as LoadSettings
        val sourceUri = loadSettings.source
        // Read after the loop, so it reflects the save state at the end of rendering.
        val outputUri = this.saveState.outputUri
        val task = SourceLoadTask(this.exporter, stateHandler, sourceUri, outputUri)
        ThreadUtils.postToMainThread(task)
    }
}
