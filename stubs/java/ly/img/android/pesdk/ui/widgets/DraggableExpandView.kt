// Stand-in for the editor SDK's DraggableExpandView (SDK code, served by no registry; no file of the
// project holds it): the drawer above the sticker categories that shows a category's stickers; it
// is expanded (slid up into view) to show them and collapsed (slid down below its own height) once
// a sticker is placed.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DraggableExpandView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  var isExpanded = false
    private set

  fun expand() {
    isExpanded = true
    translationY = 0f
  }

  fun collapse() {
    isExpanded = false
    translationY = height.toFloat()
  }
}
