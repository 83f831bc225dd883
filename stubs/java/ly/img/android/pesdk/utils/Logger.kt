// Stand-in for the editor SDK's Logger (SDK core, served by no registry): writes to the Android log.
package ly.img.android.pesdk.utils

import android.util.Log

object Logger {
  @JvmStatic
  fun log(tag: String, message: String) {
    Log.i(tag, message)
  }
}
