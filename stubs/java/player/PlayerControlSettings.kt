// Stand-in for the settings part of media3's PlayerControlView (media3-ui keeps it private: no public
// class or member has its role), for the merged click listeners app/clicks ShareDialogClickListener
// kind 1 and devsupport ClickDispatcher kind 1: the settings popup shown at the settings button, the
// lists it switches to (playback speed, audio track), a row of the settings list, the full-screen state.
package player

import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

class PlayerControlSettings(
    val settingsButton: View,
    val playbackSpeedAdapter: RecyclerView.Adapter<*>,
    val audioTrackAdapter: RecyclerView.Adapter<*>,
) {
  private val settingsList = RecyclerView(settingsButton.context)
  val settingsWindow = PopupWindow(settingsList)
  var isFullScreen = false

  /** Shows [adapter]'s list in the settings popup, below [anchor]. */
  fun displaySettingsWindow(adapter: RecyclerView.Adapter<*>, anchor: View) {
    settingsList.adapter = adapter
    settingsWindow.showAsDropDown(anchor)
  }

  /** A row of the settings list. */
  inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val controls: PlayerControlSettings get() = this@PlayerControlSettings
  }
}
