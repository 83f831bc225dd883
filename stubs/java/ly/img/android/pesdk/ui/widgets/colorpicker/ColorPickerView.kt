// Stand-in for the editor SDK's ColorPickerView (SDK code, served by no registry; no file of the
// project holds it): the colour option panels' free colour picker. It shows a selected colour; a
// colour the user picks becomes the selection and is told to its listener. A finger picks the hue along
// its width and the brightness down its height (full at the top).
package ly.img.android.pesdk.ui.widgets.colorpicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * This stub has no onDraw and shows no colours, unlike the SDK's picker, which draws the colours
 * it offers.
 */
open class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

  fun interface ColorPickerListener {
    fun onColorPickerSelection(color: Int)
  }

  private var listener: ColorPickerListener? = null

  fun setListener(listener: ColorPickerListener?) {
    this.listener = listener
  }

  var selectedColor = 0

  /** A colour the user picks. */
  fun pick(color: Int) {
    selectedColor = color
    listener?.onColorPickerSelection(color)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (width == 0 || height == 0) return false
    val hue = 360f * event.x.coerceIn(0f, width.toFloat()) / width
    val brightness = 1f - event.y.coerceIn(0f, height.toFloat()) / height
    pick(Color.HSVToColor(floatArrayOf(hue, 1f, brightness)))
    return true
  }
}
