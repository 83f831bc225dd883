// Stand-in for the editor SDK's HiddenViewsListener (SDK core, served by no registry; the files name
// it anim.HiddenViewsListener too, which points here): an animator listener of a fade that shows
// the views when the animation starts and hides those it left fully transparent when it ends.
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HiddenViewsListener(private vararg val views: View) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    views.forEach { it.visibility = View.VISIBLE }
  }

  override fun onAnimationEnd(animation: Animator) {
    views.forEach { if (it.alpha == 0f) it.visibility = View.INVISIBLE }
  }
}
