/*
 * Handles the video picker's activity result: each returned URI is cached and kept only if it
 * resolves as a video, then the kept clips go to the main thread to be added. Multi-selection
 * arrives in clipData, a single pick in data.
 */
package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import media.FileType
import ly.img.android.pesdk.ui.activity.EditorActivity2
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UriCacheUtils
import app.media3.VideoTrim

class VideoPickerResultListener(val panel: VideoLibraryToolPanel) :
  EditorActivity2.ActivityResultCallback {

  override fun onResult(data: Intent?, resultCode: Int) {
    // Cancelled results or a null intent do nothing at all.
    if (data != null && resultCode == Activity.RESULT_OK) {
      var addList = ArrayList<VideoTrim>()
      val clipData = data.clipData
      if (clipData != null) {
        // Multiple videos have been selected
        repeat(clipData.itemCount) {
          val uri = clipData.getItemAt(it).uri?.let { uri ->
            return@let UriCacheUtils.cacheUri(panel.stateHandler, uri)
          }
          // In multi-selection, items that are not videos are dropped without any message.
          if (uri != null && FileType.resolve(uri) == FileType.VIDEO) {
            addList.add(VideoTrim(uri))
          }
        }
      } else {
        // One video has been selected
        val uri = data.data?.let { uri ->
          return@let UriCacheUtils.cacheUri(panel.stateHandler, uri)
        }
        if (uri != null && FileType.resolve(uri) == FileType.VIDEO) {
          addList.add(VideoTrim(uri))
        } else {
          // Only the single-pick path shows the error toast.
          ThreadUtils.runOnMainThread(ShowErrorToast)
        }
      }
      // Add them all here
      ThreadUtils.runOnMainThread(AddItemsAndAccept(addList, panel))
    }
  }
}
