/*
 * Shows a long toast with the maximum-video-length-reached message, using the context returned by
 * SdkUtils.
 */
package ly.img.android.pesdk.ui.panels

import android.widget.Toast
import editor.license.SdkUtils
import ly.img.android.pesdk.ui.R

object ShowWarningToast : () -> Unit {
  override fun invoke() {
    Toast.makeText(SdkUtils.getContext(), R.string.imgly_video_max_length_reached_description, Toast.LENGTH_LONG).show()
  }
}
