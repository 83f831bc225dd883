// Stand-in for the editor SDK's WatermarkSettings (SDK core, served by no registry; no file holds it
// under another name): the session's watermark image, drawn over the export while one is set.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class WatermarkSettings : ImglySettings() {
  var imageSource: ImageSource? = null

  fun isEnabled(): Boolean = imageSource != null
}
