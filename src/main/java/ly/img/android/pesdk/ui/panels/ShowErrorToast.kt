/*
 * Shows a long toast with the invalid-video-format message, using the context from SdkUtils.
 */
package ly.img.android.pesdk.ui.panels

import android.widget.Toast
import editor.license.SdkUtils
import ly.img.android.pesdk.ui.R

object ShowErrorToast : () -> Unit {
  override fun invoke() {
    Toast.makeText(SdkUtils.getContext(), R.string.imgly_video_format_invalid, Toast.LENGTH_LONG).show()
  }
}
