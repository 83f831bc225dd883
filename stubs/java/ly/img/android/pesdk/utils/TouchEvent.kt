// Stand-in for the editor SDK's TouchEvent (SDK utils, served by no registry): the touch a layer
// receives, wrapping the platform MotionEvent.
package ly.img.android.pesdk.utils

import android.view.MotionEvent

class TouchEvent(val motionEvent: MotionEvent) {
  // The UI layers: the touch's phase, and its pointers with the first one's move since the
  // touch started (the start is kept from the gesture's down event).
  val isStart: Boolean
    get() = motionEvent.actionMasked == MotionEvent.ACTION_DOWN

  val isPointerDown: Boolean
    get() = motionEvent.actionMasked == MotionEvent.ACTION_POINTER_DOWN

  val originalEvent: TouchPoints
    get() = TouchPoints.of(this)

  // The sprite layers (issues 12/13): a gesture starts with a finger down (first or another one) and
  // ends with the last finger up; the touch on the screen (its gesture's start points); whether the
  // touch lies in a rect placed on the screen by a matrix.
  val isGestureStart: Boolean
    get() = isStart || isPointerDown

  fun isRelease(): Boolean =
      motionEvent.actionMasked == MotionEvent.ACTION_UP || motionEvent.actionMasked == MotionEvent.ACTION_CANCEL

  val screenEvent: ScreenEvent by lazy { ScreenEvent.of(this) }

  fun hitsRect(rect: android.graphics.RectF, matrix: android.graphics.Matrix): Boolean {
    val inverse = android.graphics.Matrix()
    if (!matrix.invert(inverse)) return false
    val point = floatArrayOf(motionEvent.getX(0), motionEvent.getY(0))
    inverse.mapPoints(point)
    return rect.contains(point[0], point[1])
  }

  // The frame layer: the gesture's change since its start (the first
  // pointer's move; with two pointers, their spacing's scale and their line's turn, in degrees).
  fun obtainTransformDifference(): TransformDifference = TransformDifference.of(motionEvent)

  class TransformDifference(@JvmField val xDiff: Float, @JvmField val yDiff: Float,
      @JvmField val scaleDiff: Float, @JvmField val angleDiff: Float) {
    fun recycle() {}

    companion object {
      private var start = FloatArray(0)

      private fun points(event: MotionEvent) =
          FloatArray(event.pointerCount * 2) { if (it % 2 == 0) event.getX(it / 2) else event.getY(it / 2) }

      fun of(event: MotionEvent): TransformDifference {
        val now = points(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN ||
            event.actionMasked == MotionEvent.ACTION_POINTER_UP || start.size != now.size) start = now
        if (now.size < 4) return TransformDifference(now[0] - start[0], now[1] - start[1], 1f, 0f)
        fun spacing(p: FloatArray) = Math.hypot((p[2] - p[0]).toDouble(), (p[3] - p[1]).toDouble()).toFloat()
        fun angle(p: FloatArray) = Math.toDegrees(Math.atan2((p[3] - p[1]).toDouble(), (p[2] - p[0]).toDouble())).toFloat()
        val startSpacing = spacing(start)
        return TransformDifference((now[0] + now[2] - start[0] - start[2]) / 2, (now[1] + now[3] - start[1] - start[3]) / 2,
            if (startSpacing > 0f) spacing(now) / startSpacing else 1f, angle(now) - angle(start))
      }
    }
  }

  // The brush layer: whether the touch goes down, and the first pointer's position.
  val isDown: Boolean
    get() = motionEvent.actionMasked == MotionEvent.ACTION_DOWN

  fun requestTouchPoint(): TouchPoints.Offset = TouchPoints.Offset(motionEvent.getX(0), motionEvent.getY(0))
}

/**
 * A touch on the screen within its gesture: the pointers' positions at the gesture's start (kept from
 * the event that started it; a layer may move the first one, e.g. to a sprite's centre) and now.
 */
class ScreenEvent private constructor(private val event: MotionEvent) {
  val startPoints: FloatArray
    get() = start.copyOf()

  /** Moves the first pointer's start point. */
  fun setStartPoint(x: Float, y: Float) {
    start[0] = x
    start[1] = y
  }

  /** The gesture's move since its start: the first pointer's shift, and with two pointers their scale and turn. */
  fun obtainTransformDiff(): TransformDiff {
    val x = event.getX(0)
    val y = event.getY(0)
    val diff = TransformDiff(x, y, x - start[0], y - start[1])
    if (event.pointerCount > 1 && start.size >= 4) {
      val x2 = event.getX(1)
      val y2 = event.getY(1)
      val startDistance = Math.hypot((start[2] - start[0]).toDouble(), (start[3] - start[1]).toDouble())
      val distance = Math.hypot((x2 - x).toDouble(), (y2 - y).toDouble())
      val startAngle = Math.toDegrees(Math.atan2((start[3] - start[1]).toDouble(), (start[2] - start[0]).toDouble()))
      diff.angle = Math.toDegrees(Math.atan2((y2 - y).toDouble(), (x2 - x).toDouble())).toFloat()
      diff.angleDiff = (diff.angle - startAngle).toFloat()
      if (startDistance > 0) diff.scale = (distance / startDistance).toFloat()
    }
    return diff
  }

  companion object {
    private var start = FloatArray(2)

    fun of(touch: TouchEvent): ScreenEvent {
      val event = touch.motionEvent
      if (touch.isGestureStart) {
        start = FloatArray(event.pointerCount * 2) { if (it % 2 == 0) event.getX(it / 2) else event.getY(it / 2) }
      }
      return ScreenEvent(event)
    }
  }
}

class TouchPoints private constructor(private val event: MotionEvent, private val startX: Float, private val startY: Float) {
  /** The pointers' positions, x and y after each other. */
  val points: FloatArray
    get() = FloatArray(event.pointerCount * 2) { if (it % 2 == 0) event.getX(it / 2) else event.getY(it / 2) }

  /** The first pointer's move since the touch started. */
  fun touchPoint(): Offset = Offset(event.getX(0) - startX, event.getY(0) - startY)

  fun recycle() {}

  class Offset(@JvmField val x: Float, @JvmField val y: Float) {
    fun recycle() {}
  }

  companion object {
    private var startX = 0f
    private var startY = 0f

    fun of(touch: TouchEvent): TouchPoints {
      val event = touch.motionEvent
      if (event.actionMasked == MotionEvent.ACTION_DOWN) {
        startX = event.getX(0)
        startY = event.getY(0)
      }
      return TouchPoints(event, startX, startY)
    }
  }
}
