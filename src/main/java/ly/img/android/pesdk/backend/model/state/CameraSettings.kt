/*
 * Holds camera-screen options as ImglySettings delegated values: whether to open the editor after
 * capture, a background color, a GPS location provider class, and the output folder, name, Uri and
 * type. Each option is a read-only val backed by ImglySettings.Value with a default, a class token
 * and RevertStrategy.PRIMITIVE. Instances come either from the no-argument constructor, which
 * forwards null to the parcel constructor, or from CREATOR when Android rebuilds one from a
 * Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import camera.CameraLifecycleHandler
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CameraSettings : ImglySettings {
  final override val isGlobal = false
  /**
   * Kept as a plain nullable field rather than through ImglySettings.Value like the options below,
   * and it stays null until something assigns it.
   */
  var stateBridge: CameraLifecycleHandler? = null

  /**
   * Forwarding a null Parcel lets both ways of building share the single super(parcel) path.
   */
  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  /**
   * Boolean::class.javaObjectType passes the boxed java.lang.Boolean class, not the primitive
   * boolean, to match the boxed default.
   */
  val doOpenEditorAfterCapture by ImglySettings.Value(
    true, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )
  val backgroundColor by ImglySettings.Value(
    floatArrayOf(0f, 0f, 0f, 1f), FloatArray::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(),
    null, null, null, null, null
  )
  val gpsLocationProviderClass by ImglySettings.Value<Class<*>?>(
    null, Class::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )
  /**
   * outputFolder, outputName and outputUri all default to null, while outputType defaults to
   * OutputType.TEMP, and being vals none of them has a setter here.
   */
  val outputFolder by ImglySettings.Value<String?>(
    null, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )
  val outputName by ImglySettings.Value<String?>(
    null, String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )
  val outputUri by ImglySettings.Value<Uri?>(
    null, Uri::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )
  val outputType by ImglySettings.Value(
    OutputType.TEMP, OutputType::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )

  /**
   * Returning 0 follows the Parcelable contract and declares no file descriptors in the parcel.
   */
  final override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CameraSettings> {
      override fun createFromParcel(source: Parcel): CameraSettings {
        return CameraSettings(source)
      }

      override fun newArray(size: Int): Array<CameraSettings?> {
        return arrayOfNulls<CameraSettings?>(size)
      }
    }
  }
}
