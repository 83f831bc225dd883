package app.clicks

import android.view.View
import androidx.media3.ui.b_2
import io.branch.referral.validators.LinkingValidatorDialogRowItem
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Click listener that runs one of several handlers, chosen by [kind], on [target]:
 * sharing a link, opening a settings sub-menu, or removing a panel from its parent.
 */
class ShareDialogClickListener(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    /**
     * Any kind other than K_SHARE_DATA or K_MODE falls through to panel removal, and a target of
     * the wrong type for its kind throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {
            K_SHARE_DATA -> {
                val row = (target as LinkingValidatorDialogRowItem)
                val shareData = Hg.f_2()
                for (key in row.e.keys) {
                    shareData.f.put(key, row.e.get(key))
                }
                val options = Bg.a_2()
                options.a = row.h
                val shareManager = Eg.f_2.l()
                val activity = LinkingValidatorDialogRowItem.c(row.i)
                val helpers = V2.b_2(3)
                val title = row.a.text.toString()
                val message = row.c
                // The share state is set before the try, so the catch can report a share error
                // event when it exists and only log otherwise.
                val shareState = Eg.x_2.a()
                shareState.a = Eg.x_2.a_2(helpers, options)
                try {
                    options.c(activity, shareData, Eg.w_2(title, message, activity, helpers))
                } catch (e: Exception) {
                    // The full stack trace is turned into one string so it can be logged.
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Kb.a_2.j(writer.toString())
                    if (shareState.a != null) {
                        val error = Eg.t_2.f(
                            "Trouble sharing link",
                            " Unable create share options. Couldn't find applications on device to share the link.",
                        )
                        val event = Hg.c_2("SHARE")
                        event.a("\$share_error", error)
                        event.c(Eg.f_2.l().d)
                    } else {
                        Kb.a_2.C("Unable to share link. " + e.message)
                    }
                }
            }
            K_MODE -> {
                val viewHolder = target as b_2.f_2
                val playerControlView = viewHolder.`this$0`
                // Positions 0 and 1 open sub-menus at the anchor; any other position, including
                // RecyclerView.NO_POSITION, dismisses the popup.
                val pos = viewHolder.getBindingAdapterPosition()
                val anchor = playerControlView.F
                if (pos == 0) {
                    playerControlView.e(playerControlView.m, anchor)
                } else if (pos == 1) {
                    playerControlView.e(playerControlView.o, anchor)
                } else {
                    playerControlView.q.dismiss()
                }
            }
            else -> {
                val panel = target as ly.img.android.pesdk.ui.widgets.j
                val listener = panel.a
                if (listener != null) {
                    (listener.a as Function1<Boolean, *>).invoke(java.lang.Boolean.TRUE)
                }
                val parentGroup = panel.b
                if (parentGroup != null) {
                    parentGroup.removeView(panel)
                }
                // Cleared after removal so a later click skips removeView.
                panel.b = null
            }
        }
    }

    companion object {
        private const val K_SHARE_DATA = 0
        private const val K_MODE = 1
    }
}
