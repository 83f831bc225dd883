// Stand-in for the editor SDK's export engine (SDK core, served by no registry; ExportRunnable names
// it export.ExportEngine, the same class): holds the handler the export's result goes to, and once
// the export chain (ExportRunnable -> RoxSaveOperation -> savers) has written the file, reports
// it there: the source and the written result, with the session's id.
package engine

import android.net.Uri
import editor.ExportResultHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import result.ExportResult

class ExportEngine(val resultHandler: ExportResultHandler) {
  fun export(stateHandler: StateHandler, source: Uri?, result: Uri?) {
    val done = ExportResult.Result(ExportResult.Kind.EXPORT_DONE)
    done.setSource(source)
    done.setResult(result)
    done.setSessionId(stateHandler.sessionId)
    resultHandler.onResult(done)
  }

  /** The export of a headless run (ExportRunnable), reported the same way. */
  fun exportSource(stateHandler: StateHandler, source: Uri?, result: Uri?) = export(stateHandler, source, result)
}
