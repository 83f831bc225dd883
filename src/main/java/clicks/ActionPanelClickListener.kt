/*
 * Dispatches a click by its kind code; only kind 3 is handled, and any other kind does nothing.
 */
package clicks

import android.view.View
import ly.img.android.pesdk.ui.widgets.ActionPanelView

/**
 * The action panel's ok click (kind 3, as ActionPanelView makes it): tells the panel's callback true
 * and removes the panel from its parent.
 */
class ActionPanelClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val panel = target as ActionPanelView
                // The callback hears true before the panel leaves its parent; a null callback or a
                // null parent skips that step.
                panel.callback?.onChanged(true)
                panel.parentGroup?.removeView(panel)
                // Cleared so a later click removes nothing.
                panel.parentGroup = null
            }
        }
    }
}
