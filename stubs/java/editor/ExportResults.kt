// Stand-ins for the editor SDK's export result handling (SDK core, served by no registry; the
// export issue joins them to the real export chain): ExportResultHandler (where an export's result
// goes: the activity's result, then finish), ResultSaver (hands back a result without exporting:
// the source as both input and result) and SaveResultHandler (takes the Uri an export writes to).
package editor

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.ThreadUtils
import result.ExportResult

class ExportResultHandler(val activity: EditorActivity) {
  /** Finishes the editor with the result, on the main thread. */
  fun onResult(result: ExportResult.Result) {
    ThreadUtils.runOnMainThread {
      activity.finishWithResult(result)
      activity.finish()
    }
  }
}

class ResultSaver(
  name: String,
  private val exported: Boolean,
  private val activity: EditorActivity,
  private val source: Uri?,
  private val resultUri: Uri?
) : ThreadUtils.NamedThreadTask(name) {
  override fun run() {
    val result = ExportResult.Result(if (exported) ExportResult.Kind.EXPORT_DONE else ExportResult.Kind.DONE_WITHOUT_EXPORT)
    result.setSource(source)
    result.setResult(resultUri)
    result.setSessionId(activity.stateHandler.sessionId)
    ExportResultHandler(activity).onResult(result)
  }
}

class SaveResultHandler(val activity: EditorActivity) {
  /** Takes the Uri the export writes to; a Uri without a scheme is refused. */
  fun setUri(uri: Uri): Boolean {
    if (uri.scheme == null) return false
    activity.stateHandler[EditorSaveState::class].pendingUri = uri
    return true
  }
}
