// Stand-ins for the editor SDK's sticker tool list entries (SDK code, served by no registry; no
// file of the project holds them): ImageStickerItem (a sticker of a category, naming its asset by
// id), CategoryItem (a category holding its stickers) and ImportStickerItem (the entry that imports
// a picked image as a personal sticker).
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import config.asset.Asset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

open class ImageStickerItem : AbstractIdItem {
  constructor(id: String, @StringRes name: Int, previewSource: ImageSource?) : super(id, name, previewSource)
  constructor(id: String, name: String, previewSource: ImageSource?) : super(id, name, previewSource)
  constructor(parcel: Parcel) : super(parcel)

  override fun getLayout(): Int = R.layout.imgly_list_item_sticker

  /** The sticker asset of this entry, from the session's sticker assets. */
  fun <T : Asset> resolveAsset(assets: Map<String, T>): T = assets[id] ?: throw NoSuchElementException("No sticker asset $id")

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ImageStickerItem> {
      override fun createFromParcel(source: Parcel) = ImageStickerItem(source)
      override fun newArray(size: Int) = arrayOfNulls<ImageStickerItem>(size)
    }
  }
}

class CategoryItem : AbstractIdItem {
  val items: List<FilterItem>

  constructor(id: String, @StringRes name: Int, previewSource: ImageSource?, items: List<FilterItem>) : super(id, name, previewSource) {
    this.items = items
  }

  // Parcelled with the category list (UiConfigSticker): the entry, then its stickers.
  @Suppress("UNCHECKED_CAST")
  constructor(parcel: Parcel) : super(parcel) {
    items = parcel.readArrayList(FilterItem::class.java.classLoader) as List<FilterItem>
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeList(items)
  }

  override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CategoryItem> {
      override fun createFromParcel(source: Parcel) = CategoryItem(source)
      override fun newArray(size: Int) = arrayOfNulls<CategoryItem>(size)
    }
  }
}

class ImportStickerItem : AbstractIdItem {
  constructor(id: String, @StringRes name: Int, previewSource: ImageSource?) : super(id, name, previewSource)
  constructor(parcel: Parcel) : super(parcel)

  override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ImportStickerItem> {
      override fun createFromParcel(source: Parcel) = ImportStickerItem(source)
      override fun newArray(size: Int) = arrayOfNulls<ImportStickerItem>(size)
    }
  }

  override fun isSelectable(): Boolean = false
}
