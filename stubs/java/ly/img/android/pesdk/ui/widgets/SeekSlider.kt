// Stand-in for the editor SDK's SeekSlider (SDK core, served by no registry): the slider view of
// the tool panels. It holds a value between min and max (rounded to the given number of steps,
// drawn to the snap value when near it, filled from its neutral point) and tells its listener of each change the user makes:
// a finger's place along its width is the value, recorded when the finger lifts.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * This stub has no onDraw and shows nothing, unlike the SDK's slider, which draws its track and
 * thumb.
 */
open class SeekSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

  interface SeekSliderListener {
    fun onSeekChanged(slider: SeekSlider, value: Float)
    fun saveLocalStateOnSeek(slider: SeekSlider)
  }

  var min = 0f
  var max = 1f
  var steps = 0
  var snapValue: Float? = null

  /** Where the slider's fill starts (the value of no change). */
  var neutralStartPoint = 0f
  var value = 0f
    set(v) { field = v.coerceIn(minOf(min, max), maxOf(min, max)) }

  private var listener: SeekSliderListener? = null

  fun setOnSeekBarChangeListener(listener: SeekSliderListener?) {
    this.listener = listener
  }

  /** The value as a fraction from min (0) to max (1). */
  var percentageProgress: Float
    get() = if (max == min) 0f else (value - min) / (max - min)
    set(p) { value = min + p * (max - min) }

  /** A move of the user to the value: stepped, snapped, reported, then recorded. */
  fun seekTo(to: Float) {
    moveTo(to)
    listener?.saveLocalStateOnSeek(this)
  }

  // A move not recorded yet (the finger is still down).
  private fun moveTo(to: Float) {
    var v = to
    if (steps > 0) v = min + Math.round((v - min) / (max - min) * steps) * (max - min) / steps
    snapValue?.let { if (Math.abs(v - it) < (max - min) / 50f) v = it }
    value = v
    listener?.onSeekChanged(this, value)
    onChange?.invoke()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (width == 0) return false
    val to = min + event.x.coerceIn(0f, width.toFloat()) / width * (max - min)
    if (event.actionMasked == MotionEvent.ACTION_UP) seekTo(to) else moveTo(to)
    return true
  }

  /** Called after each change the user makes (the audio tool redraws its panel). */
  var onChange: (() -> Unit)? = null
}
