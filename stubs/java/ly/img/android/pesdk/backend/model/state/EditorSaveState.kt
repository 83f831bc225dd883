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

  /** The export's file type: a video for the video editor, else a PNG image. */
  class OutputInfo(val extension: String, val mimeType: String)

  val outputInfo: OutputInfo
    get() = if (product == EditorType.VESDK) OutputInfo(".mp4", "video/mp4") else OutputInfo(".png", "image/png")

  /** Whether the edit changed anything that needs exporting: a history step beyond the first. */
  fun prepareSave(@Suppress("UNUSED_PARAMETER") force: Boolean): Boolean =
      getStateModel(HistoryState::class.java).getCurrentIndex(0) > 0
}
