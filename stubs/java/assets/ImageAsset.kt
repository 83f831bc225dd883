// Stand-in for the editor SDK's image sticker asset (SDK code, served by no registry; no file of the
// project holds it): a sticker made from an image source, with the colour options the sticker tool
// offers for it (NO_OPTIONS: neither a solid nor a tint colour). Its config type is the sticker
// asset type, under which AssetConfig lists it.
package assets

import config.asset.Asset
import config.asset.ImageStickerAsset
import ly.img.android.pesdk.backend.decoder.ImageSource

class ImageAsset(id: String, val source: ImageSource, val optionMode: OptionMode) : ImageStickerAsset(id) {
  enum class OptionMode { TINT_AND_SOLID, NO_OPTIONS }

  override val configType: Class<out Asset?>
    get() = ImageStickerAsset::class.java

  companion object {
    /** The options of an image sticker unless told otherwise: it may be tinted or filled. */
    @JvmField
    val KIND = OptionMode.TINT_AND_SOLID
  }
}
