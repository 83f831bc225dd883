/*
 * Information panel with ok and close buttons, shown once over a parent with a fade-in. The
 * constructor inflates the layout and attaches one listener to both buttons. show returns early
 * while parentGroup is set. Otherwise it sets both texts, adds the panel to the parent and records
 * that parent.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.billing.ChangeListener
import app.clicks.ShareDialogClickListener
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.EditorActivity

class InfoPanelView (activity: EditorActivity) : RelativeLayout(activity, null, 0) {
    var overlayListener: ChangeListener<Boolean>? = null
    var parentGroup: ViewGroup? = null

    init {
        // Ok and close share one listener instance.
        val clickListener = ShareDialogClickListener(2, this)
        val inflaterView = inflate(activity, R.layout.dtk_info_panel, this)
        inflaterView.findViewById<View>(R.id.ok).setOnClickListener(clickListener)
        inflaterView.findViewById<View>(R.id.close).setOnClickListener(clickListener)
    }

    fun show(
        parent: View,
        title: String?,
        detailText: String?
    ) {

        // The first call is the only one that sets the texts, since later calls return here.
        if (parentGroup != null) {
            return
        }

        val viewGroup = parent as ViewGroup
        // Null texts are passed through, unlike ActionPanelView, which skips them.
        findViewById<TextView>(R.id.dialogTitle)?.setText(title)
        findViewById<TextView>(R.id.dialogMessage)?.setText(detailText)
        id = R.id.dtk_info_panel
        viewGroup.addView(this)
        parentGroup = viewGroup
        // Alpha is zeroed so the 300 ms fade starts from fully transparent.
        alpha = 0f
        AnimatorSet().also {
            it.playTogether(ObjectAnimator.ofFloat(this, "alpha", alpha, 1f))
            it.duration = 300
            it.start()
        }
    }
}
