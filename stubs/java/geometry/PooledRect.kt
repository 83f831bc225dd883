// Stand-in for the editor SDK's pooled geometry (SDK core, served by no registry): PooledRect (a
// RectF taken from a pool and given back with recycle(), chainable so a chain recycles together)
// and MatrixPool (the head of such a chain).
package geometry

import android.graphics.RectF
import kotlin.math.min

interface PoolChainLink {
  var next: PoolChainLink?

  fun linkNext(link: PoolChainLink) {
    next = link
  }

  /** Gives this link and the ones chained after it back. */
  fun recycle() {
    val n = next
    next = null
    n?.recycle()
  }
}

class PooledRect : RectF(), PoolChainLink {
  override var next: PoolChainLink? = null

  companion object {
    @JvmStatic
    fun obtain(): PooledRect = PooledRect()

    @JvmStatic
    fun obtain(left: Number, top: Number, right: Number, bottom: Number) =
        obtain().apply { set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()) }

    /** A [width] x [height] rect scaled down (aspect kept) to fit [maxWidth] x [maxHeight]. */
    @JvmStatic
    fun obtainFitted(width: Float, height: Float, maxWidth: Double, maxHeight: Double): PooledRect {
      val scale = min(1.0, min(maxWidth / width, maxHeight / height))
      return obtain(0, 0, width * scale, height * scale)
    }

    /** An [imageWidth] x [imageHeight] rect scaled to fit [width] x [height], centred in it. */
    @JvmStatic
    fun obtainFitRect(width: Float, height: Float, imageWidth: Int, imageHeight: Int): PooledRect {
      val scale = min(width / imageWidth, height / imageHeight)
      val w = imageWidth * scale
      val h = imageHeight * scale
      return obtain((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    // The UI layers: an empty rect.
    @JvmStatic
    fun obtainEmpty(): PooledRect = obtain()

    // The layer combination: rects obtained into a bin, empty or as a copy.
    @JvmStatic
    fun obtainIn(pool: ObjectPool): PooledRect = pool.add(obtain())

    @JvmStatic
    fun obtainCopyIn(pool: ObjectPool, rect: RectF): PooledRect = pool.add(obtain().apply { set(rect) })

    // The text layer (issues 12/13): an empty rect chained into a bin, given back with it.
    @JvmStatic
    fun obtainIn(pool: MatrixPool): PooledRect = obtain().also {
      pool.chainTail.linkNext(it)
      pool.chainTail = it
    }

    // The frame layer: a copy of a rect.
    @JvmStatic
    fun obtainCopy(rect: RectF): PooledRect = obtain().apply { set(rect) }
  }

  // The UI layers: edges set one by one, and a move that keeps the size.
  fun setBottom(value: Float) {
    bottom = value
  }

  fun setRight(value: Float) {
    right = value
  }

  fun setCenter(x: Float, y: Float) {
    offset(x - centerX(), y - centerY())
  }

  /** Width over height. */
  fun aspectRatio(): Float = width() / height()

  /** Widens the rect to whole pixels. */
  fun roundOut() {
    set(kotlin.math.floor(left), kotlin.math.floor(top), kotlin.math.ceil(right), kotlin.math.ceil(bottom))
  }

  // The text layer (issues 12/13): grown by a margin on each side, taken from another rect, and its
  // corners as a quad (left-top, left-bottom, right-top, right-bottom;
  // top and bottom swapped when [flipVertical]).
  fun expand(margin: Float) {
    inset(-margin, -margin)
  }

  fun setFrom(rect: RectF) {
    set(rect)
  }

  fun copyCornerPoints(points: FloatArray, flipVertical: Boolean) {
    val t = if (flipVertical) bottom else top
    val b = if (flipVertical) top else bottom
    floatArrayOf(left, t, left, b, right, t, right, b).copyInto(points)
  }

  // The frame layer: the rect scaled about its centre, and moved to a centre (setFrom above).
  fun scaleSize(scale: Float) {
    val halfWidth = width() * scale / 2
    val halfHeight = height() * scale / 2
    val x = centerX()
    val y = centerY()
    set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight)
  }

  fun setCenterPoint(x: Float, y: Float) = setCenter(x, y)
}

class MatrixPool : PoolChainLink {
  override var next: PoolChainLink? = null
  var chainTail: PoolChainLink = this

  object pool {
    @JvmStatic
    fun obtain() = MatrixPool()
  }

  // The frame layer: a link that holds a Rect of RectRecycler, given back with the chain.
  var wrappedRect: android.graphics.Rect? = null

  override fun recycle() {
    wrappedRect?.let { RectRecycler.recycle(it) }
    wrappedRect = null
    super.recycle()
  }
}
