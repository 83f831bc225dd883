/*
 * Describes a sticker category entry that holds the class of a CustomStickersFragment along with
 * its id, name and preview image. It carries that class through a Parcel as a Serializable,
 * written after the superclass fields.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment

open class CustomStickerCategoryItem : AbstractIdItem {

  /**
   * @see AbstractIdItem
   */
  constructor(id: String,
              fragmentClass: Class<out CustomStickersFragment>,
              @StringRes name: Int,
              previewSource: ImageSource) : super(id, name, previewSource) {
    this.fragmentClass = fragmentClass

  }

  /**
   * @see AbstractIdItem
   */
  constructor(id: String,
              fragmentClass: Class<out CustomStickersFragment>,
              name: String,
              previewSource: ImageSource) : super(id, name, previewSource) {
    this.fragmentClass = fragmentClass
  }

  @Suppress("UNCHECKED_CAST")
  constructor(parcel: Parcel) : super(parcel) {
    // Reads the fragment class at the position where writeToParcel wrote it, after the superclass
    // data. The cast to CustomStickersFragment is unchecked.
    fragmentClass = parcel.readSerializable() as Class<out CustomStickersFragment>
  }

  override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category


  override fun isSelectable(): Boolean = true

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeSerializable(fragmentClass)
  }


  /**
   * Assigned by every constructor and has no setter, so the class stays fixed for the item's
   * lifetime.
   */
  val fragmentClass: Class<out CustomStickersFragment>

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CustomStickerCategoryItem> {
      override fun createFromParcel(source: Parcel) = CustomStickerCategoryItem(source)
      override fun newArray(size: Int) = arrayOfNulls<CustomStickerCategoryItem>(size)
    }
  }
}
