// Stand-in for the editor SDK's load operation (SDK core, served by no registry), the start of the
// operation chains: it decodes the session's source image (LoadSettings) once and answers a
// request with the requested region of it (source pixels; the whole image when none), cut out with
// Android's Canvas, as a texture (see GlTexture: no GL context exists here).
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import editor.license.SdkUtils
import kotlin.math.roundToInt
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.LoadSettings
import request.RequestedRegion

class RoxLoadOperation : RoxGlOperation() {
  override val estimatedMemoryConsumptionFactor = 1f

  private var source: Bitmap? = null

  private fun sourceBitmap(): Bitmap? = source ?: stateHandler.getStateModel(LoadSettings::class.java).source?.let { uri ->
    ly.img.android.pesdk.backend.decoder.ImageSource.create(uri).bitmap
  }?.also { source = it }

  override fun doOperation(requested: RequestedRegion): GlTexture? {
    val image = sourceBitmap() ?: return null.also { flagAsIncomplete() }
    val region = requested.region ?: return GlTexture(image)
    val cut = Rect(region.left.roundToInt(), region.top.roundToInt(), region.right.roundToInt(), region.bottom.roundToInt())
    val tile = Bitmap.createBitmap(cut.width().coerceAtLeast(1), cut.height().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    Canvas(tile).drawBitmap(image, cut, Rect(0, 0, tile.width, tile.height), null)
    return GlTexture(tile)
  }

  // The filter tool's previews (FilterPreviewView, ThumbnailView): the preview texture is the loaded
  // image as the preview's load step publishes it (see preview.PreviewView); none before.
  /** Decodes the session's source and publishes it as the preview texture (none when it cannot be read). */
  fun publishPreview() {
    preview = try {
      sourceBitmap()?.let { GlTexture(it) }
    } catch (e: Exception) {
      null
    }
  }

  companion object {
    @Volatile private var preview: GlTexture? = null

    /** The preview texture the filter previews draw. */
    @JvmStatic
    fun getPreviewTexture(): GlTexture? = preview

    // The camera preview's input correction: the camera image's small copy published as
    // the preview texture.
    @JvmStatic
    fun setPreviewTexture(texture: GlTexture?) {
      preview = texture
    }
  }
}
