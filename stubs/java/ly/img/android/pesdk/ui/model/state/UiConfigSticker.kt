// Stand-in for the editor SDK's UiConfigSticker (SDK code, served by no registry; no file of the
// project holds it): the sticker tool's configuration: its category list (categories of stickers,
// categories with their own fragment, the import entry), which tells the sticker tool of each entry
// added to it, and the colour list of the sticker colour options.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigSticker : ImglySettings {
  constructor() : super()
  constructor(parcel: Parcel?) : super(parcel) {
    @Suppress("UNCHECKED_CAST")
    parcel?.readArrayList(FilterItem::class.java.classLoader)?.let { categories.addAll(it as List<FilterItem>) }
  }

  val categories = CategoryList()

  // The settings' values, then the category list.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeList(categories)
  }

  val stickerColorList: DataSourceArrayList<ColorItem> by ImglySettings.Value(DataSourceArrayList(), DataSourceArrayList::class.java,
      RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /** The category list; each entry added is told to its listeners with its position. */
  class CategoryList : DataSourceArrayList<FilterItem>() {
    private val callbacks = ArrayList<DataSourceArrayList.Listener>()

    fun addCallback(listener: DataSourceArrayList.Listener) {
      callbacks.add(listener)
    }

    /** The entry with the id (an entry's own entries are not searched). */
    fun findById(id: String, @Suppress("UNUSED_PARAMETER") searchFolders: Boolean): FilterItem? = firstOrNull { it.id == id }

    override fun add(element: FilterItem): Boolean = super.add(element).also { added(size - 1) }

    override fun add(index: Int, element: FilterItem) {
      super.add(index, element)
      added(index)
    }

    private fun added(index: Int) = ArrayList(callbacks).forEach { it.onItemAdded(this, index) }
  }

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<UiConfigSticker> {
      override fun createFromParcel(source: Parcel) = UiConfigSticker(source)
      override fun newArray(size: Int): Array<UiConfigSticker?> = arrayOfNulls(size)
    }
  }
}
