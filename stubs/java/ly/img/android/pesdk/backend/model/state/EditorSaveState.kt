// Stand-in for the editor SDK's EditorSaveState (SDK core, served by no registry): the state of an
// export: whether one runs, the engine parked for a pending preview, the result and pending Uris,
// the output's file info, and whether the edit needs saving at all.
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import editor.license.EditorType
import engine.ExportEngine
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class EditorSaveState : ImglyState() {
  @Volatile var isExporting = false
  var exportEngine: ExportEngine? = null
  var resultUri: Uri? = null
  var pendingUri: Uri? = null

  /** The export's file type: a video for the video editor, else the image format it resolves to. */
  class OutputInfo(val extension: String, val mimeType: String)

  val outputInfo: OutputInfo
    get() = if (product == EditorType.VESDK) OutputInfo(".mp4", "video/mp4")
        else if (resolveExportFormat() == SaveImageFormat.JPEG) OutputInfo(".jpg", "image/jpeg") else OutputInfo(".png", "image/png")

  /** Whether the edit changed anything that needs exporting: a history step beyond the first. */
  fun prepareSave(@Suppress("UNUSED_PARAMETER") force: Boolean): Boolean =
      getStateModel(HistoryState::class.java).getCurrentIndex(0) > 0

  // Export run: the files name the flag isExportRunning, the Uri outputUri and the parked engine
  // exportFinishCallback too.
  var isExportRunning: Boolean
    get() = isExporting
    set(value) { isExporting = value }

  var outputUri: Uri?
    get() = resultUri
    set(value) { resultUri = value }

  val exportFinishCallback: ExportEngine?
    get() = exportEngine

  /** The saver of the running export (one per export). */
  var exportSaver: ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver? = null

  /** The session whose state the export result reports. */
  fun getExportHandler() = settingsHandler!!

  enum class SaveImageFormat { PNG, JPEG }

  /** The image format of the export: AUTO keeps a JPEG source as JPEG, any other image becomes PNG. */
  fun resolveExportFormat(): SaveImageFormat {
    val settings = getStateModel(PhotoEditorSaveSettings::class.java)
    if (settings.exportFormat != ly.img.android.pesdk.backend.model.constant.ExportFormat.AUTO) return SaveImageFormat.PNG
    val source = getStateModel(LoadSettings::class.java).source ?: return SaveImageFormat.PNG
    return if (ly.img.android.pesdk.backend.decoder.ImageSource.create(source).mimeType == "image/jpeg") SaveImageFormat.JPEG else SaveImageFormat.PNG
  }
}
