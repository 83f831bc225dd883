/*
 * Holds one mutable integer radius for the crop mask as an ImglySettings delegated value,
 * defaulting to 0 and listing only its own CropMaskSettings.RADIUS key. Instances are built
 * directly or rebuilt from a Parcel through CREATOR, and both paths end in the parcel constructor.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CropMaskSettings : ImglySettings {

  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  var radius by ImglySettings.Value(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
    arrayOf("CropMaskSettings.RADIUS"), null, null, null, null, null)

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CropMaskSettings> {
      override fun createFromParcel(source: Parcel): CropMaskSettings {
        return CropMaskSettings(source)
      }

      override fun newArray(size: Int): Array<CropMaskSettings?> {
        return arrayOfNulls<CropMaskSettings?>(size)
      }
    }
  }
}
