/*
 * Applies each frame of a ValueAnimator to one of four targets picked by kind: a Transformation
 * pushed into EditorShowState, a Float alpha on the view held by a FadeHolder or StartIconHolder,
 * or a Float stored in an f_2 layer's g before the layer's UI is invalidated.
 */
package app.editor

import android.animation.ValueAnimator
import chunk.Transformation
import fade.FadeController.FadeHolder
import ly.img.android.pesdk.backend.layer.f_2
import ly.img.android.pesdk.backend.model.state.EditorShowState
import textinput.StartIconHolder

class AnimationUpdateListener(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val editorShowState = target as EditorShowState
                editorShowState.m = animator.getAnimatedValue() as Transformation
                // The new transformation is stored first, so listeners of the TRANSFORMATION event
                // read the current frame's value.
                editorShowState.c("EditorShowState.TRANSFORMATION", false)
            }
            1 -> {
                val fadeHolder = target as FadeHolder
                val value = animator.getAnimatedValue() as Float
                val view = fadeHolder.view
                view.setAlpha(value)
            }
            2 -> {
                val animatedLayer = target as f_2
                // The safe cast yields null for a non-Float value, which becomes 0f; an Int value
                // of 1 therefore sets g to 0f.
                val progress = animator.getAnimatedValue() as? Float
                animatedLayer.g = progress ?: 0f
                animatedLayer.postInvalidateUi()
            }
            else -> {
                val startIconHolder = target as StartIconHolder
                val value = animator.getAnimatedValue() as Float
                val view = startIconHolder.view
                view.setAlpha(value)
            }
        }
    }
}
