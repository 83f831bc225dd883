// Stand-in for the editor SDK's FilterOptionItem (SDK code, served by no registry; no file of the
// project holds it): an entry of the filter tool's list, naming a filter asset by its id.
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import app.filter.FilterConfig

class FilterOptionItem(id: String, @StringRes private val name: Int = 0) : FilterItem(id),
    ly.img.android.pesdk.ui.adapter.ItemAdapter.ViewHolderItem {
  override val titleRes: Int
    get() = name

  /** The filter asset of this entry among the session's filters, if it is one of them. */
  fun getData(filters: Map<String, FilterConfig>): FilterConfig? = filters[id]

  // Its row in the filter list: a preview of the edited image through this filter (FilterViewHolder).
  override val layout: Int
    get() = ly.img.android.pesdk.ui.R.layout.imgly_list_item_filter

  override fun getViewHolderClass() = ly.img.android.pesdk.ui.viewholder.FilterViewHolder::class.java
}
