// Stands for the project's app/editor/ExportRunnable.kt (the render-and-save run of an export),
// out of the build until the export issue builds it with the renderer stand-in and the savers
// (that issue deletes this file). Without them no export can run: it says so.
package app.editor

import engine.ExportEngine
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.EditorActivity

class ExportRunnable(
    val saveState: EditorSaveState,
    val activity: EditorActivity,
    val exporter: ExportEngine
) : Runnable {
  override fun run() {
    throw UnsupportedOperationException("The export chain (RoxSaveOperation and its savers) is not built yet")
  }
}
