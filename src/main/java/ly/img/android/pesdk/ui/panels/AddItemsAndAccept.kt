package ly.img.android.pesdk.ui.panels

import app.media3.VideoTrim

/**
 * Adds the trims in list order, then dispatches accept even when the list is empty.
 */
class AddItemsAndAccept(val items: ArrayList<VideoTrim>, val panel: VideoLibraryToolPanel) : () -> Unit {
  override fun invoke() {
    for (i in items) {
      panel.videoComposition.addVideo(i)
    }
    panel.uiStateMenu.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false)
  }
}
