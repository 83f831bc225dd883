// Stand-in for the editor SDK's ImageStickerLayerSettings (SDK core, served by no registry; no file
// of the project holds it): an image sticker layer of the edited image, holding its sticker asset
// (which the sticker tool can change) besides the sprite colours. No file of the project holds its
// drawn sprite layer, so it creates none here.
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

  companion object {
    @JvmField val CREATOR = ValuesCreator { ImageStickerLayerSettings() }
  }
}
