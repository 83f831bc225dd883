/*
 * Runnable callback that adds every picked clip to the video composition settings in list order,
 * then dispatches the menu's accept-click event.
 */
package ly.img.android.pesdk.ui.panels

import app.media3.VideoTrim
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.model.state.UiStateMenu

class AddItemsAndAccept(val items: ArrayList<VideoTrim>, val panel: VideoLibraryToolPanel) : () -> Unit {
  override fun invoke() {
    for (i in items) {
      panel.stateHandler.getState(VideoCompositionSettings::class.java).addPart(i)
    }
    panel.stateHandler.getState(UiStateMenu::class.java).dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false)
  }
}
