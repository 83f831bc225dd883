/*
 * Routes one click listener to a different action, chosen by an integer type fixed at
 * construction. On each click it casts the stored target to the class that matches the type and
 * calls into it. A target of the wrong class for its type throws ClassCastException on click.
 */
package com.facebook.react.devsupport

import android.view.View
import android.view.ViewGroup
import animation.ButtonAnimationController
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.widgets.ActionPanelView
import player.PlayerControlSettings

/** Dispatches a click to one of several targets, selected by [type]. */
public class ClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        (target as DevButtonHandler).delegate.handleClick()
      }
      1 -> {
        val mediaControls = target as PlayerControlSettings
        // Each click flips full-screen mode.
        mediaControls.isFullScreen = !mediaControls.isFullScreen
      }
      2 -> {
        val controller = target as ButtonAnimationController
        controller.resetAnimators()
        // Both animators are reset first, then the clicked view's id picks which one starts; other
        // ids only reset.
        if (view.id == 2131362183) {
          controller.primaryAnimator.start()
        } else if (view.id == 2131362182) {
          controller.secondaryAnimator.start()
        }
      }
      3 -> {
        val widget = target as ActionPanelView
        val holder = widget.callback
        // The callback is told before removal and may be null.
        if (holder != null) {
          holder.onChanged(false)
        }

        val viewGroup: ViewGroup? = widget.parentGroup
        if (viewGroup != null) {
          viewGroup.removeView(widget)
          // Clearing parentGroup keeps a later click from removing the widget again.
          widget.parentGroup = null
        }
      }
      else -> {
        // Any type other than 0 to 3 lands here.
        val activity = target as CameraPreviewActivity
        activity.onSwitchCamera(view)
      }
    }
  }
}
