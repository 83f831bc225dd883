// Stand-in for the editor SDK's AbstractIdItem (SDK code, served by no registry; no file of the
// project holds it): a list entry with a string id, a name (a string resource or a text) and a
// preview image, parcelled in that order; subclasses name the list layout they are shown with and
// whether they can be selected.
package ly.img.android.pesdk.ui.panels.item

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource

abstract class AbstractIdItem : FilterItem, Parcelable {
  @StringRes private val nameRes: Int
  private val nameText: String?
  val thumbnailSource: ImageSource?

  constructor(id: String, @StringRes name: Int, previewSource: ImageSource?) : super(id) {
    nameRes = name
    nameText = null
    thumbnailSource = previewSource
  }

  constructor(id: String, name: String, previewSource: ImageSource?) : super(id) {
    nameRes = 0
    nameText = name
    thumbnailSource = previewSource
  }

  constructor(parcel: Parcel) : super(parcel.readString()) {
    nameRes = parcel.readInt()
    nameText = parcel.readString()
    thumbnailSource = parcel.readParcelable(ImageSource::class.java.classLoader)
  }

  override val titleRes: Int
    get() = nameRes

  override fun getTitle(context: Context): String = nameText ?: super.getTitle(context)

  /** The layout the entry is shown with in its list. */
  abstract fun getLayout(): Int

  open fun isSelectable(): Boolean = true

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(nameRes)
    dest.writeString(nameText)
    dest.writeParcelable(thumbnailSource, flags)
  }
}
