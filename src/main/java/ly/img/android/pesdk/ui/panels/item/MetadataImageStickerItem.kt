/*
 * Adds a DialogFragment class to an image sticker item and carries it through a Parcel as a
 * Serializable, written and read after all ImageStickerItem data. Both public constructors take
 * the class and pass the id, name and preview to the superclass unchanged.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * This is a [ImageStickerItem] that also holds the class of a metadata dialog fragment.
 */
open class MetadataImageStickerItem : ImageStickerItem {

  /**
   * @see ImageStickerItem
   */
  constructor(id: String,
              fragmentClass: Class<out DialogFragment>,
              @StringRes name: Int,
              previewSource: ImageSource) : super(id, name, previewSource) {
    this.fragmentClass = fragmentClass
  }

  /**
   * @see ImageStickerItem
   */
  constructor(id: String,
              fragmentClass: Class<out DialogFragment>,
              name: String,
              previewSource: ImageSource) : super(id, name, previewSource) {
    this.fragmentClass = fragmentClass
  }

  @Suppress("UNCHECKED_CAST")
  constructor(parcel: Parcel) : super(parcel) {
    // This cast is unchecked: the Serializable read back is assumed to be the DialogFragment
    // subclass that writeToParcel stored at this position.
    fragmentClass = parcel.readSerializable() as Class<out DialogFragment>
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeSerializable(fragmentClass)
  }

  /**
   * Has no initializer, so every constructor, including the Parcel one, must set it.
   */
  val fragmentClass: Class<out DialogFragment>

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MetadataImageStickerItem> = object : Parcelable.Creator<MetadataImageStickerItem> {
      override fun createFromParcel(source: Parcel): MetadataImageStickerItem = MetadataImageStickerItem(source)
      override fun newArray(size: Int): Array<MetadataImageStickerItem?> = arrayOfNulls(size)
    }
  }
}
