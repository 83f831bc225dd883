/*
 * Holds the Giphy picker's settings as delegated settings properties on ImglySettings, each with a
 * default value and a primitive revert strategy, and makes the object Parcelable. An instance is
 * created either empty through the no-argument constructor, which passes a null Parcel to the base
 * class, or from a Parcel through CREATOR, so both paths go through the same base-class
 * constructor.
 */
package ly.img.android.pesdk.giphy.model.state

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class GiphySettings
/**
 * Constructor called from the class's static Parcelable.Creator member.
 */
constructor(parcel: Parcel?) : ImglySettings(parcel) {

  constructor() : this(null)

  var apiKey: String? by ImglySettings.SettingsProperty<String?>(
      null, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
      null, null, null, null, null
  )

  var rating: String by ImglySettings.SettingsProperty<String>(
      "g", String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
      null, null, null, null, null
  )

  // The default is read from the device locale when the instance is created, so later locale
  // changes do not alter it.
  var language: String by ImglySettings.SettingsProperty<String>(
      Locale.getDefault().language, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
      null, null, null, null, null
  )

  /**
   * The ratio between the width and the height of a assetItem / cell
   */
  var internalGridCellRatio: Float by ImglySettings.SettingsProperty<Float>(
      1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
      null, null, null, null, null
  )

  // Defaults to five columns; together with the cell ratio of 1 above, cells start out with equal
  // width and height.
  var internalGridColumnCount: Int by ImglySettings.SettingsProperty<Int>(
      5, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
      null, null, null, null, null
  )

  // A plain field rather than a delegated settings property, so none of the delegate's default or
  // revert handling applies to it; it starts as an empty string.
  @JvmField
  var placeholder: String = ""

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GiphySettings> {
      // Rebuilds the settings through the primary constructor, so the base class reads its state
      // from the Parcel.
      override fun createFromParcel(source: Parcel) = GiphySettings(source)

      override fun newArray(size: Int) = arrayOfNulls<GiphySettings>(size)
    }
  }

}
