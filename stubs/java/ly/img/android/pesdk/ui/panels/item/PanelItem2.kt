// Stand-in for the editor SDK's named list item (SDK code, served by no registry; no file of the
// project holds it): an entry of an item list with a name and a preview image, the layout and view
// holder it is shown with, and whether it can be selected. The composition list's entries
// (VideoComposerView) and the label items extend it; the list shows its name, on a row of its layout
// held by its view holder (DefaultViewHolder unless it names another).
package ly.img.android.pesdk.ui.panels.item

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder

abstract class PanelItem2 @JvmOverloads constructor(
    val name: String?,
    val itemPreviewImage: ImageSource? = null
) : AdapterItem(), Parcelable, ItemAdapter.ViewHolderItem {
  /**
   * Fixed at 0 in this stub, no layout resource, whereas the SDK's items name the row layout the
   * list inflates.
   */
  override open val layout: Int
    get() = 0

  override fun getViewHolderClass(): Class<out ItemAdapter.ItemViewHolder<*, *>> = DefaultViewHolder::class.java

  open fun isSelectable(): Boolean = true

  override fun getTitle(context: Context): String = name ?: ""

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  override fun describeContents(): Int = 0
}
