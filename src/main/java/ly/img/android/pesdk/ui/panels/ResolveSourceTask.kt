/*
 * Background task that turns a picked filter item's video source into a composition clip. URI
 * sources are copied through the URI cache, every other source type passes unchanged, then the
 * clip is added and the menu's accept-click event fires.
 */
package ly.img.android.pesdk.ui.panels

import android.net.Uri
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.VideoFilterItem
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UriCacheUtils
import app.media3.VideoTrim

class ResolveSourceTask(family: String, val panel: VideoLibraryToolPanel, val item: FilterItem) : ThreadUtils.NamedThreadTask(family) {
  override fun run() {
    val sh = panel.stateHandler
    // The cast throws ClassCastException when the item is not a VideoFilterItem.
    var source = (item as VideoFilterItem).videoSource
    when (source.sourceType) {
      VideoSource.SOURCE_TYPE.URI -> {
        val cacheUri = UriCacheUtils.cacheUri(sh, source.uri ?: Uri.EMPTY)
        if (cacheUri != source.uri) {
          source = VideoSource.create(cacheUri)
        }
      }
      VideoSource.SOURCE_TYPE.RESOURCE -> Unit
      VideoSource.SOURCE_TYPE.EMPTY -> Unit
      VideoSource.SOURCE_TYPE.ASSET -> Unit
      VideoSource.SOURCE_TYPE.NONE -> Unit
    }
    panel.videoComposition.addVideo(VideoTrim(source, 0L, -1L))
    panel.uiStateMenu.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false)
  }
}
