// Stand-in for a row of Branch's link validator dialog (Branch Android SDK; the registry serves that SDK
// only up to 5.2.0, which has no validator, and the row keeps its members to its package), for the row's
// share click that app/clicks ShareDialogClickListener kind 0 holds: the row's title, its info text, the
// link's canonical id and control parameters, and the activity of the row's context.
package io.branch.referral.validators

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.LinearLayout
import android.widget.TextView

class LinkingValidatorDialogRowItem(
    context: Context,
    val titleText: TextView,
    val infoText: String?,
    val canonicalIdentifier: String?,
    val params: HashMap<String, String?>,
) : LinearLayout(context) {
  companion object {
    /** The activity a (possibly wrapped) context belongs to, or null. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? = when (context) {
      is Activity -> context
      is ContextWrapper -> getActivity(context.baseContext)
      else -> null
    }
  }
}
