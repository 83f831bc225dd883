/*
 * Reads the image's EXIF orientation tag and turns it into a clockwise rotation in degrees, which
 * fixExifRotation copies into rotationFix. getRotation opens the decoder's input stream only on
 * the first call and caches the answer in exifRotation. Any read or parse failure is cached as 0,
 * so a bad source is not read again.
 */
package ly.img.android.pesdk.backend.decoder.system

import android.content.res.Resources
import android.media.ExifInterface
import android.net.Uri

import androidx.annotation.Keep

import java.io.FileNotFoundException
import java.io.IOException

import ly.img.android.pesdk.utils.BitmapUtils

@Keep
open class NativeSupportedDecoderWithExifRotation : NativeSupportedDecoder {
  /**
   * Calling this may open and read the source stream if no rotation has been cached yet.
   */
  override fun fixExifRotation() {
    rotationFix = getRotation()
  }

  // -1 means the rotation has not been read from the EXIF data yet
  private var exifRotation = -1

  override fun getRotation(): Int {
    if (exifRotation == -1) {
      try {

        val inputStream = inputStream
        val bitmap = BitmapUtils.EMPTY_BITMAP
        try {
          val ei = ExifInterface(inputStream)
          val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
          )
          // Mirrored orientations keep only their rotation and drop the flip, so TRANSPOSE gives
          // 90 and FLIP_VERTICAL gives 180.
          exifRotation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            ExifInterface.ORIENTATION_TRANSPOSE -> 90
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_TRANSVERSE -> 270
            else -> 0
          }
        } catch (e: Exception) {
          // An unreadable EXIF block counts as no rotation; because it is cached, later calls do
          // not retry.
          exifRotation = 0
        }

        try {
          inputStream.close()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      } catch (e: FileNotFoundException) {
        // A source that cannot be opened also caches 0.
        exifRotation = 0
      }

    }

    return exifRotation
  }

  @Keep
  constructor(res: Resources?, resId: Int) : super(res, resId)

  @Keep
  constructor(res: Resources?, uri: Uri) : super(res, uri)

}
