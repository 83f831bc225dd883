// Stand-in for the editor SDK's ImageStickerLayerSettings (SDK core, served by no registry; no file
// of the project holds it): an image sticker layer of the edited image, holding its sticker asset
// (which the sticker tool can change) besides the sprite colours. Its drawn layer is a GL layer of
// the preview issue; until that lands the layer has no drawn UI layer here.
package ly.img.android.pesdk.backend.model.state.layer

import config.asset.Asset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class ImageStickerLayerSettings(stickerAsset: Asset?) : SpriteLayerSettings() {
  constructor() : this(null)

  var stickerAsset: Asset? by ImglySettings.Value(stickerAsset, Asset::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("ImageStickerLayerSettings.CONFIG"), null, null, null, null, null)

  /** Shows another sticker on this layer. */
  fun changeSticker(asset: Asset) {
    stickerAsset = asset
  }

  override fun getLayerName(): String = "ImageStickerLayerSettings"
}
