package app.filter

import android.os.Parcel
import android.os.Parcelable

import config.asset.Asset
import java.util.ArrayList

/**
 * Base type for all filter configs. Subclasses may override scale and offset and append their own
 * parcel fields.
 */
open class FilterConfig : Asset {
  /**
   * Can be used to adjust the strength.
   *
   * @see offset
   */
  open val scale: Float = 1f

  /**
   * Can be used, for example, to normalize the strength around zero.
   *
   * @see scale
   */
  open val offset: Float = 0f

  init {
    ArrayList<Any>()
  }

  constructor(identifier: String) : super(identifier)

  override fun describeContents(): Int {
    return 0
  }

  /* All filter configs share this type. */
  override val configType: Class<out Asset?>
    get() = FilterConfig::class.java

  /**
   * Writes only the base fields. Subclasses call this first, then append theirs.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  constructor(parcel: Parcel) : super(parcel)

  interface FilterMarker

  companion object {
    /**
     * Shared instance created once with the class, so every use gets the same object.
     */
    @JvmField
    val none = FilterConfig("imgly_filter_none")
    @JvmField
    val CREATOR: Parcelable.Creator<FilterConfig?> = object : Parcelable.Creator<FilterConfig?> {
      // Always builds a plain FilterConfig, so subclasses need their own CREATOR to keep their
      // fields.
      override fun createFromParcel(parcel: Parcel): FilterConfig? {
        return FilterConfig(parcel)
      }

      override fun newArray(size: Int): Array<FilterConfig?> {
        return arrayOfNulls(size)
      }
    }
  }
}
