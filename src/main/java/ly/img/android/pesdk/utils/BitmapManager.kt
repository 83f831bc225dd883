package ly.img.android.pesdk.utils

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import app.media3.ImageSize
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min

object BitmapManager {

  /**
   * Sized from a tenth of the maximum heap.
   */
  private val bitmapLruCache = BitmapLruCache(min((Runtime.getRuntime().maxMemory() / 10L).toInt(), Int.MAX_VALUE - 1))

  private val bitmapLock = ReentrantLock()

  /**
   * Creates an ARGB_8888 bitmap, or a 1x1 ALPHA_8 bitmap if the size is not positive.
   *
   * @param width the width for the new bitmap
   * @param height the height for the new bitmap
   * @return a new Bitmap
   */
  @JvmStatic
  @WorkerThread
  fun createBitmap(width: Int, height: Int): Bitmap {
    val size = ImageSize(width, height, Bitmap.Config.ARGB_8888, 0)
    // Non-positive sizes get a 1x1 ALPHA_8 bitmap, since Bitmap.createBitmap rejects zero or
    // negative dimensions.
    return if (size.width > 0 && size.height > 0) {
      Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    } else
    // Fallback bitmap
      Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
  }
}
