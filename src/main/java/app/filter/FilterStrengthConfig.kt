package app.filter

import android.os.Parcel
import android.os.Parcelable

import config.asset.Asset

/**
 * Filter config with integer strength and sharpness. Both are parcelled after the base fields.
 */
class FilterStrengthConfig : FilterConfig, FilterConfig.FilterMarker {

  var strength: Int = 0
  var sharpness: Int = 0


  /** Your can use the scale and the offset if the real strength is not
   * from 0 to 1 but from -1 to 1.
   */
  override val scale: Float = 0.5f

  override val offset: Float = 0.5f


  override val configType: Class<out Asset?> = FilterConfig::class.java

  constructor(identifier: String) : super(identifier)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || FilterStrengthConfig::class.java != other.javaClass)
      return false
    /* Only the identical instance counts as equal. */
    return false
  }

  override fun hashCode(): Int {
    // Mixes the base hash with both ints. For example, a base hash of 1 with strength 2 and
    // sharpness 3 gives (31 + 2) * 31 + 3 = 1026.
    return (super.hashCode() * 31 + strength) * 31 + sharpness
  }

  /**
   * Base fields go first so the Parcel constructor can consume them before CREATOR reads the two
   * ints.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    /* Read back in the same order within CREATOR.createFromParcel. */
    dest.writeInt(strength)
    dest.writeInt(sharpness)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Reads only the base fields. CREATOR then fills strength and sharpness from the rest of the
   * parcel.
   */
  constructor(parcel: Parcel) : super(parcel)

  companion object {
    @JvmField
    @Suppress("unused")
    val CREATOR: Parcelable.Creator<FilterStrengthConfig?> = object :
      Parcelable.Creator<FilterStrengthConfig?> {
      override fun createFromParcel(parcel: Parcel): FilterStrengthConfig? {
        val config = FilterStrengthConfig(parcel)
        /* Same order as in writeToParcel. */
        config.strength = parcel.readInt()
        config.sharpness = parcel.readInt()
        return config
      }

      override fun newArray(size: Int): Array<FilterStrengthConfig?> {
        return arrayOfNulls(size)
      }
    }
  }
}
