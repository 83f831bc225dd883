// Stand-in for the editor SDK's FileType (SDK code, served by no registry; no file of the project
// holds it): the kind of media a picked Uri holds, told from its MIME type (the content provider's,
// else the file extension's, else the type the data decodes as).
package media

import android.net.Uri
import android.webkit.MimeTypeMap
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.decoder.ImageSource

enum class FileType {
  IMAGE, VIDEO, AUDIO, UNKNOWN;

  companion object {
    @JvmStatic
    fun resolve(uri: Uri): FileType {
      val mime = SdkUtils.getContext().contentResolver.getType(uri)
          ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
          ?: ImageSource.create(uri).mimeType
          ?: return UNKNOWN
      return when {
        mime.startsWith("image/") -> IMAGE
        mime.startsWith("video/") -> VIDEO
        mime.startsWith("audio/") -> AUDIO
        else -> UNKNOWN
      }
    }
  }
}
