/*
 * A RecyclerView that is registered with a StateHandler only while it is attached to a window. Its
 * open hooks let subclasses run code right before registration on attach and right after
 * unregistration on detach.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import state.StateObserver

open class BaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), StateObserver {
    /**
     * In edit mode a new handler is built from the context instead of being looked up in it.
     */
    override val stateHandler: StateHandler =
        if (isInEditMode) StateHandler(context) else StateHandler.findInViewContext(context)
    var uiDensity = resources.displayMetrics.density

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onStateAttached(stateHandler)
        stateHandler.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateHandler.unregister(this)
        onStateDetached(stateHandler)
    }

    open fun onStateAttached(stateHandler: StateHandler) {}

    open fun onStateDetached(stateHandler: StateHandler) {}
}
