// Stand-in for the editor SDK's expandable container (SDK core, served by no registry): a container
// whose content (its children) shows while expanded and is gone while collapsed; the container
// grows or shrinks through the tree's ExpandAnimation / CollapseAnimation.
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
    animateTo(expanded)
  }

  // The tree's ExpandAnimation and CollapseAnimation animate the container itself: it grows
  // from 0 to its content's height and then wraps it, or shrinks from its height and is then gone.
  /** The container's height while it animates (-2 wraps its content). */
  fun setHeight(height: Int) {
    layoutParams?.let { it.height = height; requestLayout() }
  }

  private fun animateTo(expanded: Boolean) {
    clearAnimation()
    if (expanded) {
      visibility = View.VISIBLE
      val width = (parent as? View)?.width ?: width
      measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
      setHeight(0)
      startAnimation(ExpandAnimation(this, measuredHeight).apply { duration = 300 })
    } else {
      startAnimation(CollapseAnimation(this, height).apply { duration = 300 })
    }
  }
}
