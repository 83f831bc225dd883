// Stand-in for the editor SDK's FilterOptionItem (SDK code, served by no registry; no file of the
// project holds it): an entry of the filter tool's list, naming a filter asset by its id.
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import app.filter.FilterConfig

class FilterOptionItem(id: String, @StringRes private val name: Int = 0) : FilterItem(id),
    ly.img.android.pesdk.ui.adapter.ItemAdapter.ViewHolderItem, android.os.Parcelable {
  // Parcelled with the filter list (UiConfigFilter): its id, then its name.
  constructor(parcel: android.os.Parcel) : this(parcel.readString()!!, parcel.readInt())

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(name)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<FilterOptionItem> {
      override fun createFromParcel(source: android.os.Parcel) = FilterOptionItem(source)
      override fun newArray(size: Int) = arrayOfNulls<FilterOptionItem>(size)
    }
  }

  override val titleRes: Int
    get() = name

  /** The filter asset of this entry among the session's filters, if it is one of them. */
  fun getData(filters: Map<String, FilterConfig>): FilterConfig? = filters[id]

  // Its row in the filter list: a preview of the edited image through this filter (FilterViewHolder).
  override val layout: Int
    get() = ly.img.android.pesdk.ui.R.layout.imgly_list_item_filter

  override fun getViewHolderClass() = ly.img.android.pesdk.ui.viewholder.FilterViewHolder::class.java
}
