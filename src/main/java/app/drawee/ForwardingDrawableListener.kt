/*
 * Wraps a drawable so drawing is forwarded to it, while also acting as an image controller
 * listener whose callbacks are all final no-ops. Level change is the one active hook: each new
 * level is first handed to notifyLevelChange, and then the wrapped drawable's level handling
 * supplies the result. EmptyDrawable is a drawable that draws nothing and reports itself opaque.
 */
package app.drawee

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ForwardingDrawable

open class ForwardingDrawableListener<INFO>(
    drawable: Drawable
): ForwardingDrawable(drawable), ControllerListener<INFO> {
    final override fun onSubmit(id: String, callerContext: Any?) {}
    final override fun onFinalImageSet(id: String, info: INFO?, animatable: Animatable?) {}
    final override fun onIntermediateImageSet(id: String, info: INFO?) {}
    final override fun onIntermediateImageFailed(id: String, throwable: Throwable) {}
    final override fun onRelease(id: String) {}
    /**
     * The hook runs before the base call, so if it throws, the level is never forwarded.
     */
    final override fun onLevelChange(level: Int): Boolean {
        notifyLevelChange(level)
        return super.onLevelChange(level)
    }
    final override fun onFailure(id: String, throwable: Throwable) {}

    // Has no base behaviour; subclasses are expected to override it.
    open fun notifyLevelChange(level: Int) {
        throw NullPointerException()
    }

    class EmptyDrawable: Drawable() {
        override fun draw(canvas: Canvas) {}
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(filter: ColorFilter?) {}
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.OPAQUE
    }
}
