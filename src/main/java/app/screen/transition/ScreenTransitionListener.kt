/*
 * Calls l0 on the wrapped fragment with false when the animation starts and true when it ends. At
 * the end it also calls k on a d_2 parent whose n is false. Then, if q is set on the value
 * returned by c(), it clears q and passes that value to a_2.b.
 */
package app.screen.transition

import android.view.animation.Animation

class ScreenTransitionListener(val fragment: ScreenFragmentWrapper) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        val screenFragmentWrapper = fragment
        val fragment = screenFragmentWrapper.fragment
        fragment.l0(true)

        val view = fragment.H
        // When H is null the container step is skipped.
        val parent = view?.parent

        if (parent is com.swmansion.rnscreens.d_2) {
            val container: com.swmansion.rnscreens.d_2 = parent
            if (!container.n) {
                container.k()
            }
        }

        val screen = fragment.c()
        if (!screen.q) {
            return
        }
        // q is cleared first, so a second end returns early instead of calling a_2.b again.
        screen.q = false
        com.swmansion.rnscreens.a_2.b(screen)
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {
        fragment.fragment.l0(false)
    }
}
