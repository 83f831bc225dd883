// Stand-in for the editor SDK's UriCopier (SDK code, served by no registry): copies what a uri points
// at (a content or resource uri through the content resolver, any other through its URL) into a file.
package ly.img.android.pesdk.utils

import android.content.ContentResolver
import android.net.Uri
import editor.license.SdkUtils
import java.io.File
import java.io.IOException
import java.net.URL

object UriCopier {
  @JvmStatic
  fun cacheCopy(uri: Uri, target: File) {
    val input = when (uri.scheme) {
      ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE ->
        SdkUtils.getContext().contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
      else -> URL(uri.toString()).openStream()
    }
    input.use { source -> target.outputStream().use { source.copyTo(it) } }
  }
}
