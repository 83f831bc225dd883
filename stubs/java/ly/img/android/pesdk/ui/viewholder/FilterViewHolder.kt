// Stand-in for the editor SDK's view holder of the filter tool's rows (SDK code, served by no
// registry; no file of the project holds one): a filter entry (FilterOptionItem) is shown by the
// tree's FilterPreviewView, drawing the edited image through that filter (the plain image where the
// session has no such filter), a folder of filters (FolderItem) by the tree's ThumbnailView of the
// edited image; both above the entry's name.
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView
import app.filter.FilterConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.FilterPreviewView
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem

class FilterViewHolder(view: View) : ItemAdapter.ItemViewHolder<FilterItem, Any>(view) {
  private val label: TextView? = view.findViewById(R.id.label)
  private val preview: View? = view.findViewById(R.id.iconView)

  override fun bindData(item: FilterItem) {
    label?.text = item.getTitle(itemView.context)
    if (item is FilterOptionItem) {
      val filters = stateHandler[AssetConfig::class.java].getAssetMap(FilterConfig::class.java)
      (preview as? FilterPreviewView)?.setFilter(item.getData(filters) ?: FilterConfig.none)
    }
  }
}
