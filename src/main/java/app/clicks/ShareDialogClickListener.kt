/*
 * Runs one of three handlers on a click, picked by the kind value fixed at construction, and casts
 * target to the type that handler expects, so a kind paired with the wrong target throws
 * ClassCastException. Kind 0 copies a row's params into link control params and generates a short
 * share URL for a universal object carrying the row's canonical identifier. Kind 1 opens a
 * settings popup chosen by the clicked holder's adapter position. Any other kind notifies an info
 * panel's overlay listener and detaches the panel from its parent.
 */
package app.clicks

import android.view.View
import io.branch.referral.Branch
import io.branch.referral.BranchEvent
import io.branch.referral.BranchLogger
import io.branch.referral.BranchUniversalObject
import io.branch.referral.LinkProperties
import io.branch.referral.NativeShareLinkManager
import io.branch.referral.ShareLinkCreateListener
import io.branch.referral.validators.LinkingValidatorDialogRowItem
import ly.img.android.pesdk.ui.widgets.InfoPanelView
import player.PlayerControlSettings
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
    override fun onClick(view: View?) {
        when (kind) {
            K_SHARE_DATA -> {
                val row = (target as LinkingValidatorDialogRowItem)
                val shareData = LinkProperties()
                for (key in row.params.keys) {
                    shareData.controlParams.put(key, row.params.get(key))
                }
                val options = BranchUniversalObject()
                options.canonicalIdentifier = row.canonicalIdentifier
                val shareManager = Branch.getInstance()
                val activity = LinkingValidatorDialogRowItem.getActivity(row.context)
                // The listener does nothing. It is wrapped with the options and installed on the
                // shared NativeShareLinkManager before the URL is requested, so the failure path
                // below can check for it.
                val helpers = Branch.BranchNativeLinkShareListener { _, _ -> }
                val title = row.titleText.text.toString()
                val message = row.infoText
                val shareState = NativeShareLinkManager.getInstance()
                shareState.linkShareListenerCallback = NativeShareLinkManager.NativeLinkShareListenerWrapper(helpers, options)
                try {
                    options.generateShortUrl(activity, shareData, ShareLinkCreateListener(title, message, activity, helpers))
                } catch (e: Exception) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    BranchLogger.e(writer.toString())
                    // A SHARE event carrying the error text is logged only while a callback is
                    // installed on the shared manager. Otherwise only a verbose line with the
                    // exception message is written.
                    if (shareState.linkShareListenerCallback != null) {
                        val error = "Trouble sharing link" +
                            " Unable create share options. Couldn't find applications on device to share the link."
                        val event = BranchEvent("SHARE")
                        event.addCustomDataProperty("\$share_error", error)
                        event.logEvent(Branch.getInstance().context)
                    } else {
                        BranchLogger.v("Unable to share link. " + e.message)
                    }
                }
            }
            K_MODE -> {
                val viewHolder = target as PlayerControlSettings.SettingViewHolder
                val playerControlView = viewHolder.controls
                // Position 0 opens the playback speed list and 1 the audio track list, both
                // anchored to the settings button. Any other position, such as -1, only dismisses
                // the settings window.
                val pos = viewHolder.getBindingAdapterPosition()
                val anchor = playerControlView.settingsButton
                if (pos == 0) {
                    playerControlView.displaySettingsWindow(playerControlView.playbackSpeedAdapter, anchor)
                } else if (pos == 1) {
                    playerControlView.displaySettingsWindow(playerControlView.audioTrackAdapter, anchor)
                } else {
                    playerControlView.settingsWindow.dismiss()
                }
            }
            else -> {
                val panel = target as InfoPanelView
                val listener = panel.overlayListener
                if (listener != null) {
                    // The listener receives true before the panel is removed from its parent.
                    listener.onChanged(true)
                }
                val parentGroup = panel.parentGroup
                if (parentGroup != null) {
                    parentGroup.removeView(panel)
                }
                // The parent is cleared even when it was already null. A repeated click then skips
                // removeView and only notifies the listener again.
                panel.parentGroup = null
            }
        }
    }

    /**
     * Only 0 and 1 are named. Every other kind value falls through to the info panel branch.
     */
    companion object {
        private const val K_SHARE_DATA = 0
        private const val K_MODE = 1
    }
}
