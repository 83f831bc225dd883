// Stand-in for the editor SDK's image sticker asset (SDK code, served by no registry; no file of the
// project holds it): a sticker made from an image source, with the colour options the sticker tool
// offers for it (NO_OPTIONS: neither a solid nor a tint colour). Its config type is the sticker
// asset type, under which AssetConfig lists it.
package assets

import config.asset.Asset
import config.asset.ImageStickerAsset
import ly.img.android.pesdk.backend.decoder.ImageSource

class ImageAsset : ImageStickerAsset {
  enum class OptionMode { TINT_AND_SOLID, NO_OPTIONS }

  val source: ImageSource
  val optionMode: OptionMode

  constructor(id: String, source: ImageSource, optionMode: OptionMode) : super(id) {
    this.source = source
    this.optionMode = optionMode
  }

  // Parcelled with the caller's assets (AssetConfig): the base fields, then the image and the options.
  constructor(parcel: android.os.Parcel) : super(parcel) {
    source = parcel.readParcelable(ImageSource::class.java.classLoader, ImageSource::class.java)!!
    optionMode = OptionMode.valueOf(parcel.readString()!!)
  }

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(source, flags)
    dest.writeString(optionMode.name)
  }

  override val configType: Class<out Asset?>
    get() = ImageStickerAsset::class.java

  companion object {
    /** The options of an image sticker unless told otherwise: it may be tinted or filled. */
    @JvmField
    val KIND = OptionMode.TINT_AND_SOLID

    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<ImageAsset> {
      override fun createFromParcel(source: android.os.Parcel) = ImageAsset(source)
      override fun newArray(size: Int) = arrayOfNulls<ImageAsset>(size)
    }
  }
}
