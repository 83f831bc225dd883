// Stand-in for the editor SDK's TransformInfo, its gesture diff and `distanceFromPoint` (SDK utils,
// served by no registry; no file of the project holds them under another name; written from the
// sprite layers' calls). A TransformInfo places a sprite on the image and on the screen at once: its
// source is in image pixels (centre, box width, font size, rotation), its destination the same
// through a world transformation (image to screen); setting either side sets the other. Relative
// values are the source's centre over the image's width and height, and its sizes over the image's
// longer side (the reference size).
package ly.img.android.pesdk.utils

import android.graphics.Matrix
import geometry.PoolChainLink

class TransformInfo(@Suppress("UNUSED_PARAMETER") poolId: Int) : PoolChainLink {
  override var next: PoolChainLink? = null

  private val toScreen = Matrix()
  private val toImage = Matrix()
  private var imageWidth = 1
  private var imageHeight = 1

  var sourceX = 0f
    private set
  var sourceY = 0f
    private set
  var sourceWidth = 0f
    private set
  var sourceSize = 0f
    private set
  var sourceRotation = 0f
    private set

  val referenceSize: Float
    get() = maxOf(imageWidth, imageHeight).toFloat()

  val relativeX: Double
    get() = sourceX.toDouble() / imageWidth
  val relativeY: Double
    get() = sourceY.toDouble() / imageHeight
  val relativeWidth: Double
    get() = sourceWidth.toDouble() / referenceSize

  /** The world transformation (none: the image itself) and the image's size in pixels. */
  fun updateTransformation(transformation: Matrix?, width: Int, height: Int) {
    if (transformation == null) toScreen.reset() else toScreen.set(transformation)
    toScreen.invert(toImage)
    imageWidth = maxOf(width, 1)
    imageHeight = maxOf(height, 1)
  }

  /** The source from relative values. */
  fun setSource(x: Double, y: Double, width: Double, size: Double, rotation: Float) {
    sourceX = (x * imageWidth).toFloat()
    sourceY = (y * imageHeight).toFloat()
    sourceWidth = (width * referenceSize).toFloat()
    sourceSize = (size * referenceSize).toFloat()
    sourceRotation = rotation
  }

  fun setSourcePoint(x: Float, y: Float) {
    sourceX = x
    sourceY = y
  }

  fun setSourceWidth(width: Float) {
    sourceWidth = width
  }

  private val scale: Float
    get() = toScreen.mapRadius(1f)

  private fun mapped(x: Float, y: Float, matrix: Matrix): FloatArray = floatArrayOf(x, y).also { matrix.mapPoints(it) }

  val destinationX: Float
    get() = mapped(sourceX, sourceY, toScreen)[0]
  val destinationY: Float
    get() = mapped(sourceX, sourceY, toScreen)[1]
  val destinationWidth: Float
    get() = sourceWidth * scale
  val destinationSize: Float
    get() = sourceSize * scale
  val destinationRotation: Float
    get() = sourceRotation

  /** The screen width the box had when the handle was taken (the width a handle drag starts from). */
  val destinationWidthOffset: Float
    get() = destinationWidth

  fun setDestination(x: Float, y: Float, width: Float, size: Float, rotation: Float) {
    setDestinationPosition(x, y)
    setDestinationWidth(width)
    setDestinationSize(size)
    sourceRotation = rotation
  }

  fun setDestinationPoint(x: Float, y: Float, rotation: Float = sourceRotation) {
    setDestinationPosition(x, y)
    sourceRotation = rotation
  }

  fun setDestinationPosition(x: Float, y: Float) {
    val point = mapped(x, y, toImage)
    sourceX = point[0]
    sourceY = point[1]
  }

  fun translateDestination(dx: Float, dy: Float) = setDestinationPosition(destinationX + dx, destinationY + dy)

  fun setDestinationWidth(width: Float) {
    sourceWidth = width / scale
  }

  /** The text box's width on the screen. */
  fun setDestinationTextWidth(width: Float) = setDestinationWidth(width)

  fun setDestinationSize(size: Float) {
    sourceSize = size / scale
  }

  fun setDestinationRotation(rotation: Float) {
    sourceRotation = rotation
  }

  companion object {
    @JvmStatic
    fun obtain() = TransformInfo(0)
  }
}

/** A gesture's move since its start: the first pointer now, its shift, and the two-finger scale and turn. */
class TransformDiff(@JvmField val x: Float, @JvmField val y: Float, @JvmField val xDiff: Float, @JvmField val yDiff: Float) :
    PoolChainLink {
  override var next: PoolChainLink? = null
  @JvmField var scale = 1f
  @JvmField var angle = 0f
  @JvmField var angleDiff = 0f
}

/** The distance of the gesture's first pointer from a point on the screen. */
fun distanceFromPoint(diff: TransformDiff, x: Float, y: Float): Float = geometry.distance(diff.x, diff.y, x, y)
