// Stand-in for the editor SDK's view-geometry helpers (SDK core, served by no registry): the
// window area left visible (above the keyboard) and a view's top on screen.
package layout

import android.graphics.Rect
import android.view.View
import geometry.RectRecycler

object LayoutRectUtils {
  /** The visible frame of the view's window, from the pool (recycle it after use). */
  @JvmStatic
  fun getVisibleRect(view: View): Rect = RectRecycler.obtain().also { view.getWindowVisibleDisplayFrame(it) }

  /** The view's top edge on screen. */
  @JvmStatic
  fun getTopOffset(view: View): Float {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return location[1].toFloat()
  }

  /**
   * Cuts the band [top, bottom] (the keyboard spacer) off the rect when one of its edges lies in
   * it: the rect keeps the side away from the band. The tree's copy of this helper sits in
   * app/devsupport/ui/ViewHelpers.kt (out of the build, obfuscated); it passes the edges through a
   * DensityUtils.toPx no file holds; here they are already pixels.
   */
  @JvmStatic
  fun clipRectToSnap(rect: Rect, top: Float, bottom: Float) {
    val rectMiddle = rect.centerY()
    val middle = (top + bottom) / 2
    if (rect.contains(rect.left, top.toInt()) || rect.contains(rect.left, bottom.toInt())) {
      if (middle < rectMiddle) {
        rect.top = bottom.toInt()
      } else {
        rect.bottom = top.toInt()
      }
    }
  }
}
