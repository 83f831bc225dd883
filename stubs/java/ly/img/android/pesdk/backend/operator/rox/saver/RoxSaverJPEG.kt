// Stand-in for the editor SDK's JPEG saver (SDK core, served by no registry; the project holds only
// the PNG saver): writes the edited image, at the transform's export size, as a JPEG of the save
// settings' quality into the export's output Uri, in one chunk.
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import editor.license.SdkUtils
import geometry.PooledRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import units.asPx

class RoxSaverJPEG(operation: RoxSaveOperation) : AbstractRoxSaver(operation) {
  private var width = 0
  private var height = 0

  override fun startExport() {
    val transform = stateHandler.getStateModel(TransformSettings::class.java)
    val crop = transform.getCropRect(PooledRect.obtain())
    width = if (transform.exportSize.fixed) transform.exportSize.width else crop.width().asPx
    height = if (transform.exportSize.fixed) transform.exportSize.height else crop.height().asPx
    crop.recycle()
  }

  override fun processChunk(chunkIndex: Int): ChunkResult {
    val crop = stateHandler.getStateModel(TransformSettings::class.java).getCropRect(PooledRect.obtain())
    val tile = requestTile(crop)?.bitmap ?: return ChunkResult.INIT_PHASE
    crop.recycle()
    val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(image).drawBitmap(tile, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
    stateHandler.getStateModel(EditorSaveState::class.java).outputUri?.let { uri ->
      SdkUtils.getContext().contentResolver.openOutputStream(uri)?.use {
        image.compress(Bitmap.CompressFormat.JPEG, stateHandler.getStateModel(PhotoEditorSaveSettings::class.java).jpegQuality, it)
      }
    }
    image.recycle()
    return ChunkResult.DONE
  }

  override fun finishingExport() {}
  override fun startChunkBench() {}
  override fun interruptChunkBench() {}
}
