/*
 * Holds two read-only canvas options as ImglySettings delegated values: moving sprites without
 * selecting them first, off by default, and selecting sprites automatically, on by default. The
 * no-argument constructor forwards null to the parcel constructor, and CREATOR rebuilds instances
 * from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CanvasSettings : ImglySettings {

  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  val moveSpritesWithoutSelection by ImglySettings.Value(
    false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )

  val autoSelectSprites by ImglySettings.Value(
    true, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CanvasSettings> {
      override fun createFromParcel(source: Parcel): CanvasSettings {
        return CanvasSettings(source)
      }

      override fun newArray(size: Int): Array<CanvasSettings?> {
        // The element type is inferred from the declared return type.
        return arrayOfNulls(size)
      }
    }
  }
}
