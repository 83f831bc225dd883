// Stand-in for the editor SDK's DefaultViewHolder (SDK code, served by no registry; no file of the
// project holds it): the view holder of a named list item (PanelItem2), told the item it shows
// (an item list's holder: the ItemAdapter binds it).
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.PanelItem2

open class DefaultViewHolder(v: View) : ItemAdapter.ItemViewHolder<PanelItem2?, Any?>(v) {
  var boundItem: PanelItem2? = null
    private set

  /**
   * Only stores the item here; the SDK's holder displays it.
   */
  override fun bindData(data: PanelItem2?) {
    boundItem = data
  }
}
