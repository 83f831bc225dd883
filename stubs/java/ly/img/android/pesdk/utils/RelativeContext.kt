// Stand-in for the editor SDK's RelativeContext (SDK utils, served by no registry; no file holds it
// under another name): a rect as the frame of relative coordinates, 0..1 across its width and height.
package ly.img.android.pesdk.utils

import android.graphics.Rect

class RelativeContext(rect: Rect) {
  val left = rect.left.toDouble()
  val top = rect.top.toDouble()
  val width = rect.width().toDouble()
  val height = rect.height().toDouble()
}
