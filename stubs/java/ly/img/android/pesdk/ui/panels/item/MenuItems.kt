// Stand-in for the editor SDK's list items that the main menu uses (SDK code, served by no registry;
// no file of the project holds them): ListEntryItem (an entry of an item list), PanelItem (an
// option identified by a number: a quick option; the tree's ToggleOption and HistoryOption are the
// quick option buttons), SeparatorItem (a gap between option groups), EmptyItem (a blank entry),
// FilterItem (an entry identified by a string id), ToolItem (a tool of the main menu), FolderItem
// (an entry holding a list of entries) and MultiIdItem (an entry answering to several ids).
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

abstract class ListEntryItem : AdapterItem()

open class PanelItem(open val id: Int) : ListEntryItem()

/** A gap of the given width in dp between option groups. */
class SeparatorItem(val widthDp: Int) : PanelItem(-1), android.os.Parcelable {
  // Parcelled with its option list: its width.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeInt(widthDp)

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<SeparatorItem> {
      override fun createFromParcel(source: android.os.Parcel) = SeparatorItem(source.readInt())
      override fun newArray(size: Int) = arrayOfNulls<SeparatorItem>(size)
    }

    /** Adds the groups to the list, in order, with a separator between two groups. */
    @JvmStatic
    fun <T : PanelItem> addWithSeparators(list: MutableList<in PanelItem>, groups: List<List<T>>) {
      groups.forEachIndexed { index, group ->
        if (index > 0) list.add(SeparatorItem(0))
        list.addAll(group)
      }
    }
  }
}

open class FilterItem(open val id: String?) : ListEntryItem()

class ToolItem(id: String, @StringRes private val name: Int, val image: ImageSource?) : FilterItem(id), android.os.Parcelable {
  override val id: String
    get() = super.id!!

  // Parcelled with the tool list (UiConfigMainMenu): id, name, image.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(name)
    dest.writeParcelable(image, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<ToolItem> {
      override fun createFromParcel(source: android.os.Parcel) =
          ToolItem(source.readString()!!, source.readInt(), source.readParcelable(ImageSource::class.java.classLoader, ImageSource::class.java))
      override fun newArray(size: Int) = arrayOfNulls<ToolItem>(size)
    }
  }

  val toolId: String
    get() = id

  override val titleRes: Int
    get() = name
}

open class FolderItem(id: String?, val itemList: DataSourceIdItemList<FilterItem>) : FilterItem(id),
    ly.img.android.pesdk.ui.adapter.ItemAdapter.ViewHolderItem {
  // Its row in the filter list: a thumbnail of the edited image (FilterViewHolder).
  override val layout: Int
    get() = ly.img.android.pesdk.ui.R.layout.imgly_list_item_filter_folder

  override fun getViewHolderClass() = ly.img.android.pesdk.ui.viewholder.FilterViewHolder::class.java
}

interface MultiIdItem {
  val ids: Array<String?>
}

/** A blank entry of an option list (parcelled with its list, holding nothing). */
class EmptyItem : PanelItem(-1), android.os.Parcelable {
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<EmptyItem> {
      override fun createFromParcel(source: android.os.Parcel) = EmptyItem()
      override fun newArray(size: Int) = arrayOfNulls<EmptyItem>(size)
    }
  }
}
