// Stand-ins for editor SDK asset types that config/asset/Asset.kt names and no file of the project
// holds (SDK code, served by no registry): LegacyVersion (the version tag of an asset id from an
// older release; Asset only declares it, none is given here) and ImageStickerAsset (the sticker
// asset type of an asset list, declared only as the list's item type).
package config.asset

class LegacyVersion

abstract class ImageStickerAsset : Asset {
  constructor(id: String) : super(id)
  constructor(parcel: android.os.Parcel) : super(parcel)
}

/**
 * A crop aspect of the transform tool (the SDK's asset type, which no file holds): [width]:[height],
 * or free (no fixed ratio) when either is not positive.
 */
class CropAspectAsset : Asset {
  val width: Int
  val height: Int

  constructor(id: String, width: Int, height: Int) : super(id) {
    this.width = width
    this.height = height
  }

  // Parcelled with the caller's assets (AssetConfig): the base fields, then width and height.
  constructor(parcel: android.os.Parcel) : super(parcel) {
    width = parcel.readInt()
    height = parcel.readInt()
  }

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(width)
    dest.writeInt(height)
  }

  val isFree: Boolean
    get() = width <= 0 || height <= 0

  val aspect: Double
    get() = width.toDouble() / height

  override val configType: Class<out Asset?>
    get() = CropAspectAsset::class.java

  companion object {
    /** The aspect while none is chosen: a free crop. */
    @JvmField
    val FREE_CROP = CropAspectAsset("imgly_crop_free", -1, -1)

    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<CropAspectAsset> {
      override fun createFromParcel(source: android.os.Parcel) = CropAspectAsset(source)
      override fun newArray(size: Int) = arrayOfNulls<CropAspectAsset>(size)
    }
  }
}

/** A colour of a colour list (the SDK's colour asset, which no file holds): an ARGB value. */
class ColorAsset(val colorValue: Int)

/**
 * A text design of the text design tool (the SDK's asset type, which no file holds): the layout
 * a text design layer lays its text out with, named by its id.
 */
class TextDesignAsset : Asset {
  constructor(id: String) : super(id)
  constructor(parcel: android.os.Parcel) : super(parcel)

  override val configType: Class<out Asset?>
    get() = TextDesignAsset::class.java

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<TextDesignAsset> {
      override fun createFromParcel(source: android.os.Parcel) = TextDesignAsset(source)
      override fun newArray(size: Int) = arrayOfNulls<TextDesignAsset>(size)
    }
  }
}
