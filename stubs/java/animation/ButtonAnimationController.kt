// Stand-in for a button's animation controller (no file holds it and no registry serves it; the merged
// click listener devsupport ClickDispatcher kind 2 names it): two animators, one per button, that a
// click restarts after stopping both.
package animation

import android.animation.Animator

class ButtonAnimationController(val primaryAnimator: Animator, val secondaryAnimator: Animator) {
  /** Stops both animators where they are. */
  fun resetAnimators() {
    primaryAnimator.cancel()
    secondaryAnimator.cancel()
  }
}
