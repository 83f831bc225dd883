/*
 * Runs as a UI-thread task that hands the final state handler and both Uris to the save state's
 * export engine, if one is set.
 */
package app.editor

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class ExportFinishTask(
    val state: EditorSaveState,
    val finalStateHandler: StateHandler,
    val sourceUri: Uri?,
    val targetUri: Uri?
) : ThreadUtils.UiThreadTask() {

    override fun run() {
        val exporter = state.exportEngine
        if (exporter != null) {
            exporter.export(finalStateHandler, sourceUri, targetUri)
        }
        // Cleared on every run, so running the task again exports nothing.
        state.exportEngine = null
    }
}
