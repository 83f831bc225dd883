// Stand-in for the editor SDK's sprite touch handles (SDK core, served by no registry; no file of the
// project holds them under another name; written from the text layer's calls). SpriteTouchHandler
// keeps a sprite's box (centre and size in image pixels, rotation) and the image-to-screen
// transformation, finds the handle under a touch, and draws the box with its handles.
// DraggableTouchTarget is a handle a finger drags.
package handles

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.content.res.Resources

open class DraggableTouchTarget(@JvmField val type: Int) {
  /** The handle's place in image pixels. */
  @JvmField val position = FloatArray(2)
}

class SpriteTouchHandler {
  private val uiTransformation = Matrix()
  private var centerX = 0f
  private var centerY = 0f
  private var width = 0f
  private var height = 0f
  var rotation = 0f

  /** The handle at the box's right-bottom corner that scales and turns the sprite. */
  private val scaleRotateHandle = DraggableTouchTarget(SCALE_ROTATE_HANDLE)
  private val handles = listOf(scaleRotateHandle)
  private val density = Resources.getSystem().displayMetrics.density
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = 2 * density
    color = 0xFFFFFFFF.toInt()
  }

  fun getUiTransformation(): Matrix = Matrix(uiTransformation)

  fun setUiTransformation(transformation: Matrix) {
    uiTransformation.set(transformation)
  }

  fun setCenterX(x: Float) {
    centerX = x
  }

  fun setCenterY(y: Float) {
    centerY = y
  }

  fun setSize(width: Float, height: Float) {
    this.width = width
    this.height = height
    placeHandles()
  }

  private fun placeHandles() {
    val corner = floatArrayOf(centerX + width / 2, centerY + height / 2)
    Matrix().apply { setRotate(rotation, centerX, centerY) }.mapPoints(corner)
    corner.copyInto(scaleRotateHandle.position)
  }

  private fun onScreen(point: FloatArray): FloatArray = point.copyOf().also { uiTransformation.mapPoints(it) }

  /** The handle within reach of the touch's first point on the screen, if any. */
  fun findHandle(screenPoints: FloatArray): DraggableTouchTarget? {
    placeHandles()
    val reach = HANDLE_RADIUS * density
    return handles.firstOrNull {
      val p = onScreen(it.position)
      geometry.distance(p[0], p[1], screenPoints[0], screenPoints[1]) <= reach
    }
  }

  /** The box and its handles on the screen. */
  fun draw(canvas: Canvas) {
    placeHandles()
    val box = Matrix().apply {
      setRotate(rotation, centerX, centerY)
      postConcat(uiTransformation)
    }
    val corners = floatArrayOf(
        centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY - height / 2,
        centerX + width / 2, centerY + height / 2, centerX - width / 2, centerY + height / 2)
    box.mapPoints(corners)
    for (i in 0 until 4) {
      val j = (i + 1) % 4
      canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * j], corners[2 * j + 1], paint)
    }
    handles.forEach {
      val p = onScreen(it.position)
      canvas.drawOval(RectF(p[0] - HANDLE_RADIUS * density / 2, p[1] - HANDLE_RADIUS * density / 2,
          p[0] + HANDLE_RADIUS * density / 2, p[1] + HANDLE_RADIUS * density / 2), paint)
    }
  }

  companion object {
    const val SCALE_ROTATE_HANDLE = 1

    /** How far from a handle (dp) a touch still takes it. */
    const val HANDLE_RADIUS = 24f
  }
}
