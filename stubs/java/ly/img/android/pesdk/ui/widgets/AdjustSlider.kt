// Stand-in for the editor SDK's AdjustSlider (SDK core, served by no registry; no file of the project
// holds it): the transform tool's straighten dial. It holds a value between min and max; a move of
// the user (a finger's place along its width) is told to its change listener, a value set by the program is not.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * This stub has no onDraw and shows nothing, unlike the SDK's dial, which draws itself on screen.
 */
open class AdjustSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

  fun interface OnValueChangeListener {
    fun onValueChanged(slider: AdjustSlider, value: Float)
  }

  var min = 0f
  var max = 1f
  var value = 0f
    set(v) { field = v.coerceIn(minOf(min, max), maxOf(min, max)) }

  private var changeListener: OnValueChangeListener? = null

  fun setChangeListener(listener: OnValueChangeListener?) {
    changeListener = listener
  }

  /** A move of the user to the value: kept within the range, then reported. */
  fun slideTo(to: Float) {
    value = to
    changeListener?.onValueChanged(this, value)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (width == 0) return false
    slideTo(min + event.x.coerceIn(0f, width.toFloat()) / width * (max - min))
    return true
  }
}
