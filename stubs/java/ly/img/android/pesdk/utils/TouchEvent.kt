// Stand-in for the editor SDK's TouchEvent (SDK utils, served by no registry): the touch a layer
// receives, wrapping the platform MotionEvent.
package ly.img.android.pesdk.utils

import android.view.MotionEvent

class TouchEvent(val motionEvent: MotionEvent) {
  // The UI layers (issue 12): the touch's phase, and its pointers with the first one's move since the
  // touch started (the start is kept from the gesture's down event).
  val isStart: Boolean
    get() = motionEvent.actionMasked == MotionEvent.ACTION_DOWN

  val isPointerDown: Boolean
    get() = motionEvent.actionMasked == MotionEvent.ACTION_POINTER_DOWN

  val originalEvent: TouchPoints
    get() = TouchPoints.of(this)

  // The brush layer (issue 12): whether the touch goes down, and the first pointer's position.
  val isDown: Boolean
    get() = motionEvent.actionMasked == MotionEvent.ACTION_DOWN

  fun requestTouchPoint(): TouchPoints.Offset = TouchPoints.Offset(motionEvent.getX(0), motionEvent.getY(0))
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
