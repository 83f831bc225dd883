// Stand-in for the editor SDK's BitmapHelper (SDK utils, served by no registry; no file holds it under
// another name): the bitmaps a layer uses when its image cannot be decoded.
package ly.img.android.pesdk.utils

import android.graphics.Bitmap

object BitmapHelper {
  /** A transparent 1x1 bitmap, shared. */
  @JvmField val NOTHING_BITMAP: Bitmap = createEmptyBitmap()

  /** A new transparent 1x1 bitmap. */
  @JvmStatic
  fun createEmptyBitmap(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
