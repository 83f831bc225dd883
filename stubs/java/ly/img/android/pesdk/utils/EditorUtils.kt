// Stand-ins for editor SDK helpers (SDK core, served by no registry): ContentResolverUtils (a new
// gallery entry for an export), ResourceUtils (resources an editor session holds by key, released
// with the session) and TimeFormat (a duration as minutes and seconds).
package ly.img.android.pesdk.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.EditorSaveState

object ContentResolverUtils {
  /** Inserts a pending gallery entry named [name] in [folder] and gives its Uri (null on failure). */
  @JvmStatic
  fun writeTo(info: EditorSaveState.OutputInfo, context: Context, folder: String, name: String, callback: (Uri?) -> Unit) {
    val video = info.mimeType.startsWith("video/")
    val values = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, name + info.extension)
      put(MediaStore.MediaColumns.MIME_TYPE, info.mimeType)
      put(MediaStore.MediaColumns.RELATIVE_PATH, (if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) + "/" + folder)
      put(MediaStore.MediaColumns.IS_PENDING, 1)
    }
    val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    callback(try { context.contentResolver.insert(collection, values) } catch (e: Exception) { null })
  }
}

object ResourceUtils {
  private val resources = ConcurrentHashMap<String, Closeable>()

  @JvmStatic
  fun releaseAll(keys: Collection<String>) {
    for (key in keys) resources.remove(key)?.close()
  }

  /** The classes named in the string-array resource [arrayRes], each a subclass of [type]. */
  @JvmStatic
  fun <T> getClassArray(type: Class<T>, arrayRes: Int): Array<Class<out T>> =
      editor.license.SdkUtils.getResources().getStringArray(arrayRes)
          .map { Class.forName(it).asSubclass(type) }.toTypedArray()
}

object TimeFormat {
  @JvmStatic
  fun format(time: Long, unit: TimeUnit): String {
    val seconds = unit.toSeconds(time)
    return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60)
  }
}
