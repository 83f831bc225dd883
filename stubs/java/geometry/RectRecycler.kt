// Stand-in for the editor SDK's pool of Rect objects (SDK core, served by no registry): rects are
// taken from the pool and given back after use.
package geometry

import android.graphics.Rect

object RectRecycler {
  private val pool = ArrayDeque<Rect>()

  @JvmStatic
  fun obtain(): Rect = synchronized(pool) { pool.removeLastOrNull() } ?: Rect()

  @JvmStatic
  fun recycle(rect: Rect) {
    rect.setEmpty()
    synchronized(pool) { if (pool.size < 32) pool.addLast(rect) }
  }

  // The brush layer: a rect taken with its edges set.
  @JvmStatic
  fun obtain(left: Int, top: Int, right: Int, bottom: Int): Rect = obtain().apply { set(left, top, right, bottom) }
}
