// Stand-in for the editor SDK's NativeSupportedDecoder (SDK core, served by no registry), the base of
// the tree's NativeSupportedDecoderWithExifRotation: decodes an image by drawable resource or Uri
// with Android's BitmapFactory, turned by `rotationFix` degrees (0 until a subclass fixes the
// orientation it reads; this base reads none: `getRotation()` is 0).
package ly.img.android.pesdk.backend.decoder.system

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import app.media3.ImageSize
import editor.license.SdkUtils
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

open class NativeSupportedDecoder private constructor(private val res: Resources?, private val resId: Int, private val uri: Uri?) {
  constructor(res: Resources?, resId: Int) : this(res, resId, null)

  constructor(res: Resources?, uri: Uri) : this(res, 0, uri)

  /** The clockwise rotation (degrees) applied to the decoded image and its size. */
  protected var rotationFix = 0

  /** The orientation the source declares (degrees clockwise); a plain decoder knows none. */
  open fun getRotation(): Int = 0

  /** Shows the image upright by the orientation [getRotation] reads; a plain decoder has none to fix. */
  open fun fixExifRotation() {}

  /** A new stream of the encoded image. */
  val inputStream: InputStream
    get() {
      val uri = uri ?: return (res ?: SdkUtils.getContext().resources).openRawResource(resId)
      return if (uri.scheme == "file" || uri.scheme == null) FileInputStream(uri.path!!)
      else SdkUtils.getContext().contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    }

  /** The decoded image's size, turned by [rotationFix]; empty when it does not decode. */
  val size: ImageSize
    get() {
      val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      try {
        inputStream.use { BitmapFactory.decodeStream(it, null, bounds) }
      } catch (e: Exception) {
        return ImageSize.EMPTY
      }
      if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return ImageSize.EMPTY
      return ImageSize(bounds.outWidth, bounds.outHeight, rotationFix)
    }

  /** The whole image, turned by [rotationFix]; null when it does not decode. */
  fun decode(): Bitmap? {
    val bitmap = try {
      inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
      null
    } ?: return null
    if (rotationFix % 360 == 0) return bitmap
    val matrix = Matrix().apply { setRotate(rotationFix.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
  }
}
