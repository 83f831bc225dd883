// Stand-in for the editor SDK's OptionItem (SDK code, served by no registry; no file of the project
// holds it): the base of the tree's option entries (AdjustOption, ToggleOption, HistoryOption): an
// option by number with a name (a string resource or a text) and an icon, shown on a row of its
// layout (label and icon), parcelled as id, name, text, icon before a subclass's own fields.
package ly.img.android.pesdk.ui.panels.item

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

abstract class OptionItem : PanelItem, Parcelable {
  @StringRes private var nameRes: Int = 0
  private var nameText: String? = null
  var iconSource: ImageSource? = null
    private set

  constructor(id: Int, @StringRes name: Int, iconSource: ImageSource?) : super(id) {
    nameRes = name
    this.iconSource = iconSource
  }

  constructor(id: Int, name: String?, iconSource: ImageSource?) : super(id) {
    nameText = name
    this.iconSource = iconSource
  }

  protected constructor(parcel: Parcel) : super(parcel.readInt()) {
    nameRes = parcel.readInt()
    nameText = parcel.readString()
    iconSource = parcel.readParcelable(ImageSource::class.java.classLoader, ImageSource::class.java)
  }

  override val titleRes: Int
    get() = nameRes

  override fun getTitle(context: Context): String = nameText?.takeIf { it.isNotEmpty() } ?: super.getTitle(context)

  /** The option's name, for messages. */
  fun getName(): String = nameText ?: ly.img.android.pesdk.ui.activity.EditorUiContext.get()?.getString(nameRes) ?: nameRes.toString()

  /** The layout of the option's row. */
  @LayoutRes
  abstract fun getLayout(): Int

  abstract fun isSelectable(): Boolean

  /** Shows the option on its row: the name on the label, the icon on the icon view. */
  open fun onBind(item: View) {
    item.findViewById<TextView>(R.id.label)?.text = getTitle(item.context)
    item.findViewById<ImageView>(R.id.icon)?.setImageDrawable(iconSource?.takeIf { it.hasResourceId() }?.getDrawable())
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeInt(nameRes)
    dest.writeString(nameText)
    dest.writeParcelable(iconSource, flags)
  }
}
