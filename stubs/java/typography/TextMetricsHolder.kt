// Stand-in for the editor SDK's text measuring holder (SDK core, served by no registry): a paint
// and its font metrics, measured once and kept.
package typography

import android.graphics.Paint

class TextMetricsHolder {
  @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  @JvmField var fontMetrics: Paint.FontMetrics? = null

  // The text layer (issues 12/13): the text laid out at a font size of 1000 (the layer scales it),
  // wrapped at the box width (maxWidth, in the same units; 0 = the text's own width). The bounds
  // start at 0,0: the box width by the laid-out lines' height. The worker-safe copy holds the text,
  // paint and width handed to it (updateWorker), so the layer's texture is drawn off the main thread
  // while the main thread edits these.
  var textPaint: Paint
    get() = paint
    set(value) {
      if (value !== paint) paint.set(value)
    }

  var text: String = ""
  var maxWidth = 0
  private var layout: android.text.StaticLayout? = null

  /** Lays the text out again on next use; [resetWidth] fits the box to the text's own width again. */
  fun invalidate(resetWidth: Boolean) {
    layout = null
    if (resetWidth) maxWidth = computeTextWidth()
  }

  fun relayout() {
    layout = null
    getBounds(android.graphics.RectF())
  }

  /** The widest line's width at the layout size. */
  fun computeTextWidth(): Int = widestLine(text, paint)

  fun getBounds(rect: android.graphics.RectF) {
    val laidOut = layout ?: layOut(text, paint, maxWidth).also { layout = it }
    rect.set(0f, 0f, laidOut.width.toFloat(), laidOut.height.toFloat())
  }

  @JvmField val workerSafe = WorkerSafe()

  fun updateWorker() = workerSafe.take(text, paint, maxWidth)

  class WorkerSafe {
    @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField val bounds = android.graphics.RectF()
    private var text = ""
    private var maxWidth = 0
    private var layout: android.text.StaticLayout? = null

    @Synchronized
    internal fun take(text: String, paint: Paint, maxWidth: Int) {
      this.text = text
      this.paint.set(paint)
      this.maxWidth = maxWidth
      update()
    }

    /** Lays the text held out again (the paint may have been changed meanwhile). */
    @Synchronized
    fun update() {
      val laidOut = layOut(text, paint, maxWidth)
      layout = laidOut
      bounds.set(0f, 0f, laidOut.width.toFloat(), laidOut.height.toFloat())
    }

    fun obtainBounds(): geometry.PooledRect = geometry.PooledRect.obtain().apply { set(bounds) }

    /** Draws the laid-out text with this paint ([outlinePass]: the paint is set up for an outline). */
    @Synchronized
    fun draw(canvas: android.graphics.Canvas, @Suppress("UNUSED_PARAMETER") outlinePass: Boolean) {
      val laidOut = layout ?: return
      // The layout keeps a copy of the paint; this pass' colour, style and transfer mode go to it.
      laidOut.paint.set(paint)
      laidOut.paint.textSize = LAYOUT_TEXT_SIZE
      laidOut.paint.textAlign = Paint.Align.LEFT
      laidOut.draw(canvas)
    }
  }

  companion object {
    /** The font size the text is laid out at. */
    const val LAYOUT_TEXT_SIZE = 1000f

    private fun widestLine(text: String, paint: Paint): Int {
      val measuring = Paint(paint).apply { textSize = LAYOUT_TEXT_SIZE }
      return text.split('\n').maxOfOrNull { Math.ceil(measuring.measureText(it).toDouble()).toInt() } ?: 0
    }

    private fun layOut(text: String, paint: Paint, maxWidth: Int): android.text.StaticLayout {
      val textPaint = android.text.TextPaint(paint).apply {
        textSize = LAYOUT_TEXT_SIZE
        textAlign = Paint.Align.LEFT
      }
      val alignment = when (paint.textAlign) {
        Paint.Align.CENTER -> android.text.Layout.Alignment.ALIGN_CENTER
        Paint.Align.RIGHT -> android.text.Layout.Alignment.ALIGN_OPPOSITE
        else -> android.text.Layout.Alignment.ALIGN_NORMAL
      }
      val width = (if (maxWidth > 0) maxWidth else widestLine(text, paint)).coerceAtLeast(1)
      return android.text.StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
          .setAlignment(alignment)
          .build()
    }
  }
}
