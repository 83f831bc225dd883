/*
 * Describes a custom audio category entry that holds the class of a CustomAudioFragment and passes
 * that class through a Parcel as a Serializable. Both public constructors default the preview to
 * the category icon, and the layout is always the icon category layout. writeToParcel appends the
 * class after the superclass fields, and the Parcel constructor reads it back from that position.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.custom.CustomAudioFragment

open class CustomAudioTrackCategoryItem : AbstractIdItem {

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  @JvmOverloads
  constructor(id: String,
              fragmentClass: Class<out CustomAudioFragment>,
              @StringRes name: Int,
              previewSource: ImageSource = ImageSource.create(R.drawable.imgly_icon_audio_category)) : super(id, name, previewSource) {
    this.fragmentClass = fragmentClass
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  @JvmOverloads
  constructor(id: String,
              fragmentClass: Class<out CustomAudioFragment>,
              name: String,
              previewSource: ImageSource = ImageSource.create(R.drawable.imgly_icon_audio_category)) : super(id, name, previewSource) {
    this.fragmentClass = fragmentClass
  }

  @Suppress("UNCHECKED_CAST")
  protected constructor(parcel: Parcel) : super(parcel) {
    // This cast is unchecked: the value read is only known to be Serializable, so its bound to
    // CustomAudioFragment is assumed from what writeToParcel stored.
    fragmentClass = parcel.readSerializable() as Class<out CustomAudioFragment>
  }

  override fun getLayout(): Int = R.layout.imgly_list_item_audio_category_icon

  override fun isSelectable(): Boolean = true

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeSerializable(fragmentClass)
  }

  /**
   * Declared without an initializer, so each constructor must assign it exactly once.
   */
  val fragmentClass: Class<out CustomAudioFragment>

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<CustomAudioTrackCategoryItem> {
      override fun createFromParcel(source: Parcel) = CustomAudioTrackCategoryItem(source)
      override fun newArray(size: Int) = arrayOfNulls<CustomAudioTrackCategoryItem>(size)
    }
  }
}
