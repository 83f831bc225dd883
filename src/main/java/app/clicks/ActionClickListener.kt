package app.clicks

import android.view.View
import androidx.media3.ui.b_2
import io.branch.referral.validators.LinkingValidatorDialogRowItem
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel

/**
 * Click listener that runs one of several handlers, chosen by [kind], on [target]:
 * moving the task to the back, updating the player's track selection, or switching
 * the video state.
 */
class ActionClickListener(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            K_HOLD -> {
                val ctx = target as LinkingValidatorDialogRowItem
                LinkingValidatorDialogRowItem.c(ctx.i).moveTaskToBack(true)
                ctx.a()
            }
            K_FORMAT_MENU -> {
                val holder = target as b_2.i_2
                val playerControlView = holder.`this$0$`
                val player = playerControlView.L0
                if (player != null && player.I(29)) {
                    val updated = player.P().a().d(3).h().j().l().b()
                    player.A(updated)
                    playerControlView.q.dismiss()
                }
            }
            else -> {
                val panel = target as VideoTrimToolPanel
                val videoState = panel.a
                if (videoState.o()) {
                    videoState.v()
                } else {
                    videoState.u()
                }
            }
        }
    }

    companion object {
        private const val K_HOLD = 0
        private const val K_FORMAT_MENU = 1
    }
}
