// Stand-in for the editor SDK's FrameRects (SDK code, served by no registry; no file of the project
// holds it): where one side of a frame puts its parts, the start corner, the centre run and the end
// corner, as rects of the image (null where the side has no such part).
package util

import android.graphics.RectF

class FrameRects(@JvmField val parts: Int) {
  @JvmField var start: RectF? = null
  @JvmField var center: RectF? = null
  @JvmField var end: RectF? = null
}
