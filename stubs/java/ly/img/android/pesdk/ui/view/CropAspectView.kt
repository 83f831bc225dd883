// Stand-in for the editor SDK's CropAspectView (SDK code, served by no registry; no file of the
// project holds it): the crop list's picture of an aspect, the largest rectangle of that width to
// height ratio that fits the view, outlined and centred.
package ly.img.android.pesdk.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CropAspectView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2 * resources.displayMetrics.density }

  /** The width to height ratio shown. */
  var aspect = 1f
    private set

  fun setAspect(aspect: Float) {
    this.aspect = aspect
    invalidate()
  }

  /** The outlined rectangle in the view's bounds. */
  fun aspectRect(): RectF {
    val w = width - paddingLeft - paddingRight.toFloat()
    val h = height - paddingTop - paddingBottom.toFloat()
    val rw = if (w / h > aspect) h * aspect else w
    val rh = rw / aspect
    val left = paddingLeft + (w - rw) / 2
    val top = paddingTop + (h - rh) / 2
    return RectF(left, top, left + rw, top + rh)
  }

  override fun onDraw(canvas: Canvas) {
    paint.color = if (isSelected) 0xFFFFFFFF.toInt() else 0xFF999999.toInt()
    canvas.drawRect(aspectRect(), paint)
  }
}
