/*
 * Shows a confirmation panel with ok, cancel and close buttons, inflated from a layout and
 * attached to a parent view with a fade-in. The constructor wires the click listeners once. Each
 * show call then writes any non-null texts into the panel. The first call adds the panel to the
 * parent and records that parent in parentGroup. While parentGroup stays set, later calls only
 * change the texts.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import clicks.ActionPanelClickListener
import com.facebook.react.devsupport.ClickDispatcher
import app.billing.ChangeListener
import ly.img.android.pesdk.ui.R

class ActionPanelView(context: Context?) : RelativeLayout(context) {
    var callback: ChangeListener<Boolean>? = null
    var parentGroup: ViewGroup? = null
    val clickListener = ClickDispatcher(3, this)

    init {
        // The ok button gets its own listener instance, while cancel and close share the public
        // clickListener.
        val okListener = ActionPanelClickListener(3, this)
        val inflaterView = inflate(context, R.layout.can_not_crop_panel, this)
        inflaterView.findViewById<View>(R.id.ok).setOnClickListener(okListener)
        inflaterView.findViewById<View>(R.id.cancel).setOnClickListener(clickListener)
        inflaterView.findViewById<View>(R.id.close).setOnClickListener(clickListener)
    }

    fun show(
        parent: View,
        title: String?,
        detailText: String?,
        positiveBtnText: String?,
        negativeBtnText: String?
    ) {

        // A null argument leaves the text that the layout or an earlier call set, so callers can
        // change one label without restating the others.
        title?.let {
            findViewById<TextView>(R.id.dialogTitle)?.text = it
        }

        detailText?.let {
            findViewById<TextView>(R.id.dialogMessage)?.text = detailText
        }

        positiveBtnText?.let {
            findViewById<TextView>(R.id.ok)?.text = it
        }

        negativeBtnText?.let {
            findViewById<TextView>(R.id.cancel)?.text = it
        }

        // parentGroup is the attached marker: with it set, the panel is neither added to a parent
        // again nor faded in again.
        if (parentGroup == null) {
            // This cast throws ClassCastException when parent is not a ViewGroup.
            val viewGroup = parent as ViewGroup
            id = R.id.action_panel_view
            viewGroup.addView(this)
            parentGroup = viewGroup
            // Alpha is zeroed before the animator reads it, so the fade always runs from 0 to 1
            // over 300 ms.
            alpha = 0f
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(ObjectAnimator.ofFloat(this, "alpha", alpha, 1f))
            animatorSet.duration = 300
            animatorSet.start()
        }
    }
}
