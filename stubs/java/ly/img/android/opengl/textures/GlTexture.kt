// Stand-in for the editor SDK's GL textures (SDK core, served by no registry; the files also name
// them textures.* and gl.GlTexture, which point here). No GL context exists on this host, so the
// renderer is not rebuilt: a texture holds its pixels as a Bitmap, a bound texture is the one the
// next program draw reads, and a frame buffer being recorded is the one it draws into, scaled with
// Android's Canvas.
package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

open class GlTexture(bitmap: Bitmap? = null) {
  var bitmap: Bitmap? = bitmap

  val width: Int get() = bitmap?.width ?: 0
  val height: Int get() = bitmap?.height ?: 0

  /** Binds the texture for the next draw (uniform handle and texture unit have no meaning here). */
  fun bindTexture(@Suppress("UNUSED_PARAMETER") uniformHandle: Int, @Suppress("UNUSED_PARAMETER") textureUnit: Int) {
    bound = this
  }

  // The export's GL operations: bind under its short name.
  fun bind(uniformHandle: Int, textureUnit: Int) = bindTexture(uniformHandle, textureUnit)

  /** The texture's size in pixels. */
  val textureSize: app.media3.ImageSize
    get() = app.media3.ImageSize(width, height)

  companion object {
    /** The largest texture side (a common GL ES limit). */
    @JvmStatic var maxTextureSize = 4096

    @Volatile internal var bound: GlTexture? = null
    @Volatile internal var recording: GlFrameBufferTexture? = null

    /** Draws the bound texture over the whole recorded frame buffer. */
    @JvmStatic
    fun drawBoundIntoTarget() {
      val source = bound?.bitmap ?: return
      val target = recording?.bitmap ?: return
      Canvas(target).drawBitmap(source, null, Rect(0, 0, target.width, target.height), Paint(Paint.FILTER_BITMAP_FLAG))
    }

    // The frame layer: the largest side a texture can safely take, and the editor's own
    // limit on it.
    @JvmStatic var maxSafeTextureSize = maxTextureSize

    @JvmStatic val textureSizeLimit = 4096
  }

  // The brush layer: the texture size limit of the GL context.
  object Limits {
    @JvmStatic
    fun maxSize(): Int = maxTextureSize
  }

  // The camera preview's chain: whether the texture is the camera's external (OES)
  // texture; none is here, as no camera frame arrives.
  open fun isExternalTexture(): Boolean = false
}

class GlFrameBufferTexture(width: Int, height: Int) : GlTexture() {
  init {
    setSize(width, height)
  }

  fun setSize(width: Int, height: Int) {
    if (bitmap?.width != width || bitmap?.height != height) bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
  }

  fun setFilterAndWrap(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}

  /** Draws go into this texture until [stopRecord]; [clear] empties it first. */
  fun startRecord(@Suppress("UNUSED_PARAMETER") textureUnit: Int, clear: Boolean) {
    if (clear) bitmap?.eraseColor(0)
    recording = this
  }

  fun stopRecord() {
    if (recording === this) recording = null
  }

  // The layer combination: a frame buffer resized, recorded with or without clearing,
  // and taking another's size.
  fun changeSize(width: Int, height: Int) = setSize(width, height)

  fun startRecord(clear: Boolean) = startRecord(0, clear)

  fun startRecord() = startRecord(0, false)

  fun setSizeFrom(other: GlTexture) = setSize(other.width, other.height)

  fun matchSize(other: GlTexture) = setSizeFrom(other)

  fun setSource(other: GlTexture) = setSizeFrom(other)

  fun setTexParams(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}

  fun begin(textureUnit: Int, clear: Boolean) = startRecord(textureUnit, clear)

  fun end() = stopRecord()

  class Pixels(val pixels: IntArray)

  fun readPixels(): Pixels {
    val b = bitmap!!
    return Pixels(IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) })
  }

  // The brush layer: filter and wrap parameters, a resize, recording (bind, with or without
  // clearing, to unbind) and prepare, which starts recording into a buffer.
  fun setTextureParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}

  fun resize(width: Int, height: Int) = setSize(width, height)

  fun bind(textureUnit: Int, clear: Boolean) = startRecord(textureUnit, clear)

  fun unbind() = stopRecord()

  companion object {
    @JvmStatic
    fun prepare(texture: GlFrameBufferTexture, clear: Boolean, textureUnit: Int) = texture.startRecord(textureUnit, clear)
  }

  // The camera preview's chain: recording started under its short name, and filter and
  // wrap parameters under a fourth.
  fun bind() = startRecord()

  fun setParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}
}

// The layers: an image texture (the overlay's), holding the bitmap it was given.
class GlImageTexture : GlTexture() {
  fun updateBitmap(bitmap: android.graphics.Bitmap) {
    this.bitmap = bitmap
  }

  fun setFilterAndWrap(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}

  fun setTexParams(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {}

  companion object {
    /** A texture with linear filtering (filtering has no meaning without GL). */
    @JvmStatic
    fun LINEAR() = GlImageTexture()
  }
}

