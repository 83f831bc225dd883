/*
 * Describes a toggle option built from a drawable and an enabled flag. It is parcelled entirely
 * through ToggleOption because it adds no fields.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

open class HistoryOption : ToggleOption {
  /**
   * @see ToggleOption.ToggleOption
   */
  constructor(id: Int, @DrawableRes drawable: Int, enabled: Boolean) : super(id, drawable, enabled) {
    // Applies the enabled flag again through setEnabled after the superclass constructor has run.
    setEnabled(enabled)
  }

  protected constructor(parcel: Parcel) : super(parcel)

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HistoryOption> = object : Parcelable.Creator<HistoryOption> {
      override fun createFromParcel(source: Parcel): HistoryOption = HistoryOption(source)
      override fun newArray(size: Int): Array<HistoryOption?> = arrayOfNulls(size)
    }
  }
}
