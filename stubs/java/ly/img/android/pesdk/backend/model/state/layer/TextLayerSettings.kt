// Stand-in for the editor SDK's TextLayerSettings (SDK core, served by no registry; no file of the
// project holds it): a text layer of the edited image, holding its text style (text, font, colours,
// alignment). Its drawn layer (backend/layer/TextLayer) is a GL layer of the preview issue; until
// that lands the layer has no drawn UI layer here.
package ly.img.android.pesdk.backend.model.state.layer

import config.asset.TextStyle2
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class TextLayerSettings(val textStyle: TextStyle2?) : AbsLayerSettings() {
  constructor() : this(null)

  override fun isInteractive(): Boolean = true

  override fun createLayer(): LayerCallback = EMPTY_CALLBACK

  override fun getLayerName(): String = "TextLayerSettings"

  var isHorizontalFlipped: Boolean by ImglySettings.Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.FLIP_HORIZONTAL"), null, null, null, null, null)
  var isVerticalFlipped: Boolean by ImglySettings.Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.FLIP_VERTICAL"), null, null, null, null, null)

  /** Rotation of the text on the image, in degrees. */
  var rotation: Float by ImglySettings.Value(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.POSITION"), null, null, null, null, null)

  fun flipHorizontal() { isHorizontalFlipped = !isHorizontalFlipped }

  fun flipVertical() { isVerticalFlipped = !isVerticalFlipped }
}
