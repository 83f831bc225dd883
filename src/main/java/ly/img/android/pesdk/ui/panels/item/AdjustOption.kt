/*
 * Describes a selectable adjustment option that adds a numeric range (min and max) to the id, name
 * and icon handled by OptionItem, and carries that range through a Parcel. Both public
 * constructors set the range after the superclass is built. The Parcel constructor restores the
 * range in the same order that writeToParcel writes it.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

open class AdjustOption : OptionItem {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AdjustOption> = object : Parcelable.Creator<AdjustOption> {
      override fun createFromParcel(source: Parcel): AdjustOption = AdjustOption(source)
      override fun newArray(size: Int): Array<AdjustOption?> = arrayOfNulls(size)
    }

    /**
     * These are the default bounds, used both as the initial field values and as constructor
     * defaults, so an option built without bounds covers -1 to 1.
     */
    const val DEFAULT_MIN = -1f
    const val DEFAULT_MAX = 1f
  }

  /**
   * Minimal value
   */
  var min: Float = DEFAULT_MIN

  /**
   * Maximal value
   */
  var max: Float = DEFAULT_MAX

  /**
   * @see OptionItem.OptionItem
   */
  @JvmOverloads
  constructor(
      id: Int,
      @StringRes name: Int,
      iconSource: ImageSource,
      @FloatRange(from = Double.MIN_VALUE, to = 0.0, fromInclusive = false)
      min: Float = DEFAULT_MIN,
      @FloatRange(from = 0.0, to = Double.MAX_VALUE, fromInclusive = false, toInclusive = true)
      max: Float = DEFAULT_MAX) : super(id, name, iconSource) {
    this.min = min
    this.max = max
  }

  /**
   * @see OptionItem.OptionItem
   */
  @JvmOverloads
  constructor(
      id: Int,
      name: String,
      iconSource: ImageSource,
      @FloatRange(from = Double.MIN_VALUE, to = 0.0, fromInclusive = false)
      min: Float = DEFAULT_MIN,
      @FloatRange(from = 0.0, to = Double.MAX_VALUE, fromInclusive = false, toInclusive = true)
      max: Float = DEFAULT_MAX) : super(id, name, iconSource) {
    this.min = min
    this.max = max
  }

  /**
   * Reads the superclass fields first, then min, then max. This order must match writeToParcel
   * exactly, or the two floats land in the wrong fields.
   */
  protected constructor(parcel: Parcel) : super(parcel) {
    min = parcel.readFloat()
    max = parcel.readFloat()
  }

  override fun describeContents(): Int = 0

  override fun getLayout(): Int = R.layout.imgly_list_item_option

  override fun isSelectable() = true

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeFloat(min)
    dest.writeFloat(max)
  }
}
