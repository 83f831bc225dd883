package app.editor

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.utils.ThreadUtils
import states.StateHandler

class ExportFinishTask(
    val state: EditorSaveState,
    val finalStateHandler: StateHandler,
    val sourceUri: Uri?,
    val targetUri: Uri?
) : ThreadUtils.f_2() {

    override fun run() {
        // The exporter is read once, then cleared even when null, so a second run finds nothing to
        // export.
        val exporter = state.j_2
        if (exporter != null) {
            exporter.export(finalStateHandler, sourceUri, targetUri)
        }
        state.j_2 = null
    }
}
