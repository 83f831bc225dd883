// Stand-in for the editor SDK's expandable container (SDK core, served by no registry): a container
// whose content (its children) shows while expanded and is gone while collapsed.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class ExpandableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
  var isExpanded = true
    private set

  fun setExpanded(expanded: Boolean) {
    isExpanded = expanded
    for (i in 0 until childCount) getChildAt(i).visibility = if (expanded) View.VISIBLE else View.GONE
  }
}
