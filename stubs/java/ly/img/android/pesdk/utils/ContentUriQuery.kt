// Stand-in for the editor SDK's ContentUriQuery (SDK code, served by no registry): asks the content
// provider behind a uri for its rows; null when the provider does not answer or refuses the uri.
package ly.img.android.pesdk.utils

import android.content.Context
import android.net.Uri

object ContentUriQuery {
  /** The number of rows the provider answers for the uri, or null when it cannot be read in place. */
  @JvmStatic
  fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?): Int? =
      try {
        context.contentResolver.query(uri, projection, selection, null, null)?.use { it.count }
      } catch (e: Exception) {
        null
      }
}
