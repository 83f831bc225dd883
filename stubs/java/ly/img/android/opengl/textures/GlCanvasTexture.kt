// Stand-in for the editor SDK's GlCanvasTexture (SDK core, served by no registry; no file of the
// project holds it under another name): a texture drawn with Android's Canvas (the text layer's).
// No GL context exists here (see GlTexture.kt): its pixels are a Bitmap of the size it was given;
// a locked canvas draws into it and it is ready once drawn.
package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.graphics.Canvas

class GlCanvasTexture(@Suppress("UNUSED_PARAMETER") textureUnit: Int) : GlTexture() {
  private var drawn = false

  /** Filtering and wrapping (no meaning without GL). */
  fun setBehave(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}

  fun changeSize(width: Int, height: Int) {
    if (width < 1 || height < 1) return
    if (bitmap?.width != width || bitmap?.height != height) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      drawn = false
    }
  }

  /** A canvas on the texture's pixels, none before it has a size. */
  fun lockCanvas(): Canvas? = bitmap?.let { Canvas(it) }

  fun unlockCanvas() {
    drawn = bitmap != null
  }

  fun isReady(): Boolean = drawn

  /** Never an external (camera) texture. */
  override fun isExternalTexture(): Boolean = false
}
