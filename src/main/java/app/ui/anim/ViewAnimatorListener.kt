/*
 * Applies each animation frame either as one alpha shared by several views or as the activity's
 * status bar color, with kind deciding which.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.app.Activity

class ViewAnimatorListener(
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // Kind 0 expects a Float animated value, and views that are null are skipped.
            0 -> {
                val h = target as AnimatedViews
                val alpha = animator.animatedValue as Float
                h.viewB?.alpha = alpha
                h.viewC?.alpha = alpha
                h.viewE?.alpha = alpha
            }
            else -> {
                // target is Activity
                val activity = target as Activity
                // Any nonzero kind expects an Int color from the animator.
                activity.window?.statusBarColor = animator.animatedValue as Int
            }
        }
    }
}
