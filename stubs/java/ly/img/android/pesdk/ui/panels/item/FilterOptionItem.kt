// Stand-in for the editor SDK's FilterOptionItem (SDK code, served by no registry; no file of the
// project holds it): an entry of the filter tool's list, naming a filter asset by its id.
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import app.filter.FilterConfig

class FilterOptionItem(id: String, @StringRes private val name: Int = 0) : FilterItem(id) {
  override val titleRes: Int
    get() = name

  /** The filter asset of this entry among the session's filters, if it is one of them. */
  fun getData(filters: Map<String, FilterConfig>): FilterConfig? = filters[id]
}
