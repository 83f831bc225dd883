// Stand-in for the editor SDK's current GL viewport holder (SDK core, served by no registry): the
// viewport of the preview view being drawn; none while no preview draws (as in an export here).
package canvas

import android.graphics.Rect

object ImageSourceViewCallable {
  class Viewport(val viewportRect: Rect)

  @JvmStatic
  var currentViewport: Viewport? = null
}
