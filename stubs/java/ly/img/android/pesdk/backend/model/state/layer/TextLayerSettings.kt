// Stand-in for the editor SDK's TextLayerSettings (SDK core, served by no registry; no file of the
// project holds it): a text layer of the edited image, holding its text style (text, font, colours,
// alignment). Its drawn layer (backend/layer/TextLayer) is a GL layer of the preview issue; until
// that lands the layer has no drawn UI layer here.
package ly.img.android.pesdk.backend.model.state.layer

import config.asset.TextStyle2
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings

class TextLayerSettings(val textStyle: TextStyle2?) : AbsLayerSettings() {
  constructor() : this(null)

  override fun isInteractive(): Boolean = true

  override fun createLayer(): LayerCallback = EMPTY_CALLBACK

  override fun getLayerName(): String = "TextLayerSettings"
}
