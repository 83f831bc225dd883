package ly.img.android.pesdk.utils

import android.content.ContentResolver
import android.net.Uri
import androidx.annotation.WorkerThread
import editor.license.SdkUtils
import java.io.File
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * This class helps to copy content uris to:
 * -> cache directory
 * -> only if needed
 * -> avoid all not support content and uri formats
 */
object UriCacheUtils {

  /**
   * Copies uri inside a cache directory
   *
   * @param stateHandler the stateHandler tho get/show the cache progress
   * @param uri the uri that should be coped into the cache dir
   * @return the cached uri that is copied to the cacheDirectory
   *
   */
  @JvmStatic
  @WorkerThread
  fun cacheUri(stateHandler: StateHandler, uri: Uri): Uri {
    // The progress state is shared, so the loading flag is only switched through compareAndSet.
    val progressState: ProgressState = stateHandler.retain(ProgressState::class.java)

    // Readable content uris and file uris need no copy
    if ((uri.scheme == ContentResolver.SCHEME_CONTENT && ContentUriQuery.query(SdkUtils.getContext(), uri, null, null) != null) || uri.scheme == ContentResolver.SCHEME_FILE) {
      return uri
    }
    // Only the call that flips loading from false to true sends LOADING_START, so overlapping
    // calls start it once.
    if (progressState.loading.compareAndSet(false, true)) {
      progressState.dispatchEvent("ProgressState.LOADING_START", false)
    }

    return try {
      // Any uri reaching here is not a file uri; a null query means its content cannot be read in
      // place, so it is copied.
      if (ContentUriQuery.query(SdkUtils.getContext(), uri, null, null) == null) {
        val cacheFile = File.createTempFile("uriCache", ".tmp")
        UriCopier.cacheCopy(uri, cacheFile)
        // Clean up cache copy
        cacheFile.deleteOnExit()

        Uri.fromFile(cacheFile)
      } else {
        uri
      }
    } finally {
      // Runs even when the copy throws, so loading is reset and pending progress items are
      // cleared.
      if (progressState.loading.compareAndSet(true, false)) {
        progressState.dispatchEvent("ProgressState.LOADING_FINISH", false)
        val pendingProgress = progressState.pendingProgress
        synchronized(pendingProgress) {
          pendingProgress.items.clear()
        }
      }
    }
  }
}
