package ly.img.android.pesdk.ui.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * A wrapper listener to extend the title bar height dynamically
 */
internal class TitleBarInsetsListener(val titleBar: ImgLyTitleBar) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, originalInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Check if title bar is placed at the top or bottom of its parent
        val params = v.layoutParams as? RelativeLayout.LayoutParams
        val isTopBar = params?.getRule(RelativeLayout.ALIGN_PARENT_TOP) == RelativeLayout.TRUE
        val isBottomBar = params?.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) == RelativeLayout.TRUE

        // Cache the height of the title bar from its layout params, falling back to the view's
        // height if it is not set explicitly.
        if (titleBar.cachedHeight == -1) {
            // The base height is cached only once. Later passes set layoutParams.height to base
            // plus inset, so re-reading it would add the inset again.
            titleBar.cachedHeight =
                titleBar.layoutParams?.height?.takeIf { it > 0 } ?: v.height
        }
        val measuredHeight = titleBar.cachedHeight.takeIf { it > 0 } ?: v.measuredHeight

        var statusBarHeight = 0
        // Only a bar aligned to the top alone takes the status bar or cutout inset. Any other bar
        // has its top padding reset to 0.
        if (isTopBar && !isBottomBar) {
            // Get the height of the status bar
            statusBarHeight =
                originalInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top
        }
        v.setPadding(v.paddingLeft, statusBarHeight, v.paddingRight, v.paddingBottom)
        val layoutParams = v.layoutParams as ViewGroup.LayoutParams

        // Calculate the total height of the title bar including the status bar's height
        layoutParams.height = measuredHeight + statusBarHeight
        v.layoutParams = layoutParams
        // Insets are returned unconsumed, so other views still receive them.
        return originalInsets
    }
}
