// Stand-ins for the editor SDK's transform tool list items (SDK code, served by no registry; no file
// of the project holds them; the tree's CropViewHolder shows them in the list): CropItem
// (an entry of the crop aspect list, by the id of its CropAspectAsset) and AspectCycleItem (one entry
// cycling through several aspects, showing the one of the current aspect id).
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import config.asset.CropAspectAsset

open class CropItem @JvmOverloads constructor(id: String?, @StringRes private val name: Int = 0) : FilterItem(id),
    ly.img.android.pesdk.ui.adapter.ItemAdapter.ViewHolderItem, android.os.Parcelable {
  override val titleRes: Int
    get() = name

  // Parcelled with the aspect list (UiConfigAspect): id, name, preview image.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(name)
    dest.writeParcelable(thumbnailSource, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<CropItem> {
      override fun createFromParcel(source: android.os.Parcel) = CropItem(source.readString(), source.readInt()).apply {
        thumbnailSource = source.readParcelable(ly.img.android.pesdk.backend.decoder.ImageSource::class.java.classLoader)
      }
      override fun newArray(size: Int) = arrayOfNulls<CropItem>(size)
    }
  }

  /** The crop aspect this item selects, from the session's aspects by id; none for an action entry. */
  open fun getAspectAsset(assets: Map<String, CropAspectAsset>): CropAspectAsset? = assets[id]

  // Its row in the crop list (the tree's CropViewHolder): a fixed preview image if the entry has
  // one, else its aspect drawn; the label is its name, else its aspect as width:height.
  override val layout: Int
    get() = ly.img.android.pesdk.ui.R.layout.imgly_list_item_crop

  override fun getViewHolderClass() = ly.img.android.pesdk.ui.viewholder.CropViewHolder::class.java

  var thumbnailSource: ly.img.android.pesdk.backend.decoder.ImageSource? = null

  fun hasStaticThumbnail(): Boolean = thumbnailSource != null

  /** The preview image at the given size in pixels, if the entry has one. */
  fun getThumbnailBitmap(size: Int): android.graphics.Bitmap? = thumbnailSource?.getBitmap(size, size, true, null)

  fun getLabel(assets: Map<String, CropAspectAsset>): String? =
      if (titleRes != 0) editor.license.SdkUtils.getContext().getString(titleRes)
      else getAspectAsset(assets)?.takeIf { !it.isFree }?.let { "${it.width}:${it.height}" }
}

class AspectCycleItem(id: String?, @StringRes name: Int, val aspects: List<CropItem>) : CropItem(id, name) {
  var index = 0

  /** Shows the aspect with the given id, when it is one of this item's. */
  fun setCurrentAspect(aspectId: String?) {
    val at = aspects.indexOfFirst { it.id == aspectId }
    if (at >= 0) index = at
  }

  override fun getAspectAsset(assets: Map<String, CropAspectAsset>): CropAspectAsset? = aspects[index].getAspectAsset(assets)
}
