// Stand-in for the editor SDK's encoder helpers (SDK core, served by no registry): the output
// stream of a Uri an encoder or capture writes to.
package ly.img.android.pesdk.backend.encoder

import android.net.Uri
import editor.license.SdkUtils
import java.io.OutputStream

class Encoder private constructor() {
  companion object {
    @JvmStatic
    fun createOutputStream(uri: Uri): OutputStream? = SdkUtils.getContext().contentResolver.openOutputStream(uri)
  }
}
