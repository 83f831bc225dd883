// Stand-in for the frame drawing of the project's grab-bag app/util/MiscUtils.kt (out of the build:
// its other members sit on minified library classes) and of the SDK's frame painter it calls
// (painter.FramePainter, which no file holds): MiscUtils.drawFrame, as FrameLayer calls it.
// A frame's image (if it has one) covers the image rect; a border frame (FrameAsset's BorderSettings)
// is laid out by the tree's app/frame layouts (HorizontalInside: HorizontalFrameLayout, else
// VerticalFrameLayout) on the image rect, with a side thickness of the frame's relative width times
// the image's shorter side, and each side's start, centre and end tiles are drawn into their rects
// (BorderTile.drawTiled, by the side's tile mode, clipped to the image).
package app.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.frame.BorderPlacement
import app.frame.BorderSide
import app.frame.FrameLayout2
import app.frame.HorizontalFrameLayout
import app.frame.VerticalFrameLayout
import config.asset.FrameAsset
import util.FrameRects

object MiscUtils {
  @JvmStatic
  fun drawFrame(frameConfig: FrameAsset, canvas: Canvas, element: Rect, border: RectF, frameWidth: Float) {
    val paint = Paint()
    paint.isAntiAlias = false
    paint.isFilterBitmap = true
    canvas.save()
    try {
      // The region drawn into starts at the canvas origin.
      canvas.translate(-border.left, -border.top)
      frameConfig.image?.getBitmap(element.width(), element.height(), true)?.let {
        canvas.drawBitmap(it, null, element, paint)
      }
      val settings = frameConfig.colorFilter ?: return
      val layout: FrameLayout2 = if (settings.placement == BorderPlacement.HorizontalInside) {
        HorizontalFrameLayout().apply { this.border = settings }
      } else {
        VerticalFrameLayout().apply { this.border = settings }
      }
      // The layouts place the parts from the origin of their bounds.
      layout.bounds.set(0, 0, element.width(), element.height())
      layout.thickness = frameWidth * minOf(element.width(), element.height())
      canvas.translate(element.left.toFloat(), element.top.toFloat())
      val clip = RectF(0f, 0f, element.width().toFloat(), element.height().toFloat())
      val top = layout.topLayout ?: layout.createTopLayout().also { layout.topLayout = it }
      val left = layout.leftLayout ?: layout.createLeftLayout().also { layout.leftLayout = it }
      val right = layout.rightLayout ?: layout.createRightLayout().also { layout.rightLayout = it }
      drawSide(canvas, settings.top, top, true, clip, paint)
      drawSide(canvas, settings.bottom, layout.getBottomLayout(), true, clip, paint)
      drawSide(canvas, settings.left, left, false, clip, paint)
      drawSide(canvas, settings.right, right, false, clip, paint)
    } finally {
      canvas.restore()
    }
  }

  private fun drawSide(canvas: Canvas, side: BorderSide?, rects: FrameRects, horizontal: Boolean, clip: RectF, paint: Paint) {
    if (side == null) return
    for ((tile, rect) in listOf(side.start to rects.start, side.center to rects.center, side.end to rects.end)) {
      if (tile != null && rect != null) tile.drawTiled(canvas, rect, side.tileMode, horizontal, clip, paint)
    }
  }
}
