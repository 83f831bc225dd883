// Stand-in for the editor SDK's TextDesignLayerSettings (SDK core, served by no registry; no file of
// the project holds it): a text design layer of the edited image, its text laid out by a text design
// asset in one colour. Its drawn layer is a GL layer of the preview issue; until that lands the
// layer has no drawn UI layer here.
package ly.img.android.pesdk.backend.model.state.layer

import config.asset.TextDesignAsset
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class TextDesignLayerSettings(val textDesignAsset: TextDesignAsset?) : AbsLayerSettings() {
  constructor() : this(null)

  override fun isInteractive(): Boolean = true

  override fun createLayer(): LayerCallback = EMPTY_CALLBACK

  override fun getLayerName(): String = "TextDesignLayerSettings"

  var text: String by ImglySettings.Value("", String::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.CONFIG"), null, null, null, null, null)

  var color: Int by ImglySettings.Value(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.COLOR"), null, null, null, null, null)
}
