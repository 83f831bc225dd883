package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

/**
 * Functions as a delegate to be called upon every [ValueAnimator] update.
 */
internal class FunctionAnimatorListener(private val callback: (ValueAnimator) -> Unit) :
        ValueAnimator.AnimatorUpdateListener {
    /**
     * The animator is forwarded on every animation frame.
     */
    override fun onAnimationUpdate(valuesAnimator: ValueAnimator) = callback(valuesAnimator)
}
