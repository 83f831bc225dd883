/*
 * Holds twelve mutable color-adjustment values, each a Float delegated to ImglySettings.Value.
 * Every value lists its own key plus the shared ColorAdjustmentSettings.PREVIEW_DIRTY key, so each
 * adjustment is tied both to its own name and to one common preview key. Gamma starts at 1 and
 * every other adjustment starts at 0. Whether the adjustments have a UI is decided by a license
 * feature check rather than by a stored flag.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import editor.license.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class ColorAdjustmentSettings : ImglySettings {

  /**
   * Computed on every read, so it always follows the current result of
   * hasFeature(Feature.ADJUSTMENTS).
   */
  final override val hasUiRepresentation: Boolean
    get() = hasFeature(Feature.ADJUSTMENTS)

  /**
   * Calls super() directly, unlike the sibling settings classes that forward null to the parcel
   * constructor.
   */
  constructor() : super()

  constructor(parcel: Parcel?) : super(parcel)

  /**
   * Float::class.javaObjectType passes the boxed java.lang.Float class to match the boxed 1f
   * default; the key array pairs GAMMA with PREVIEW_DIRTY.
   */
  var gamma by ImglySettings.Value(1f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.GAMMA",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  /**
   * blacks through temperature follow the gamma pattern with a 0f default and differ only in their
   * own key name.
   */
  var blacks by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.BLACKS",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var whites by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.WHITES",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var shadow by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.SHADOW",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var clarity by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.CLARITY",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var exposure by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.EXPOSURE",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var contrast by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.CONTRAST",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var highlight by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.HIGHLIGHT",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var sharpness by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.SHARPNESS",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var saturation by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.SATURATION",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var brightness by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.BRIGHTNESS",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )
  var temperature by ImglySettings.Value(0f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(
      "ColorAdjustmentSettings.TEMPERATURE",
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
    ),
    null, null, null, null, null
  )

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ColorAdjustmentSettings> {
      // newArray returns an array of the given size filled with nulls.
      override fun createFromParcel(source: Parcel) = ColorAdjustmentSettings(source)

      override fun newArray(size: Int) = arrayOfNulls<ColorAdjustmentSettings?>(size)
    }
  }
}
