// Stand-in for the editor SDK's DefaultViewHolder (SDK code, served by no registry; no file of the
// project holds it): the view holder of a named list item (PanelItem2), told the item it shows.
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.pesdk.ui.panels.item.PanelItem2

open class DefaultViewHolder(v: View) : RecyclerView.ViewHolder(v) {
  var boundItem: PanelItem2? = null
    private set

  open fun bindData(data: PanelItem2?) {
    boundItem = data
  }
}
