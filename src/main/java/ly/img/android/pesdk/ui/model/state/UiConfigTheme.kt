/*
 * Stores an Android theme resource id for the editor UI as a parcelable setting, with a default of
 * 0. Two constructors cover building a fresh instance and restoring one from a Parcel, which
 * CREATOR does.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class UiConfigTheme : ImglySettings {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigTheme> {
      override fun createFromParcel(parcel: Parcel) = UiConfigTheme(parcel)
      override fun newArray(size: Int): Array<UiConfigTheme?> = arrayOfNulls(size)
    }
  }

  /**
   * Builds the settings with no parcel.
   */
  constructor() : super()

  /**
   * Accepts a nullable parcel; CREATOR always passes a non-null one.
   */
  constructor(parcel: Parcel?) : super(parcel)

  /**
   * Define a resource ID of your Android theme.
   */
  var theme: Int by SettingsProperty(
      0, Int::class.javaObjectType, RevertStrategy.NONE, false, arrayOf<String>(), null, null, null, null, null
  )
}
