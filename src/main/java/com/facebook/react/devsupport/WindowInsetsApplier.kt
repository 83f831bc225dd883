/*
 * Sets a view's margins to the insets of a fixed type mask, then returns CONSUMED so they are not
 * passed further; the view's parent must use FrameLayout params, or the cast throws.
 */
package com.facebook.react.devsupport

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

public class WindowInsetsApplier : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(647)
    val layoutParams = view.layoutParams as FrameLayout.LayoutParams
    layoutParams.setMargins(bars.left, bars.top, bars.right, bars.bottom)
    return WindowInsetsCompat.CONSUMED
  }
}
