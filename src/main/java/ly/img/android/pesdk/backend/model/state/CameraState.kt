/*
 * Describes camera state: an output Uri plus state entries for HDR, flash mode and camera facing,
 * each keyed by a CameraStateKey constant. The enum pairs each key with its default value and its
 * own name, StateProperty and StateDefinition take those keys, and CREATOR rebuilds instances
 * through the parcel constructor.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.StateDefinition
import ly.img.android.pesdk.utils.StateProperty
import ly.img.android.pesdk.utils.StateTypes

open class CameraState : ImglySettings {
  final override val isGlobal = false

  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  var outputUri = null as Uri?

  private val hdrOn = StateDefinition(CameraStateKey.HDR_ON.stateKey, StateTypes.ValueType.BOOLEAN)

  val flashModeState = StateProperty<FlashMode>(CameraStateKey.FLASH_MODE)

  val cameraFacingState = StateProperty<CameraFacing>(CameraStateKey.CAMERA_FACING)

  final override fun describeContents() = 0

  /**
   * Defaults are HDR off, flash mode AUTO and facing BACK; stateKey is built once per constant
   * from that default and the constant's name, so stateKeyInfo returns the same object on every
   * call.
   */
  enum class CameraStateKey(defaultValue: Any) : StateTypes.HasStateKey {
    HDR_ON(false),
    FLASH_MODE(FlashMode.AUTO),
    CAMERA_FACING(CameraFacing.BACK),;

    val stateKey = StateTypes.StateKeyInfo(
      defaultValue = defaultValue,
      variableName = name
    )

    override fun stateKeyInfo() = stateKey

  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CameraState> {
      override fun createFromParcel(source: Parcel): CameraState {
        return CameraState(source)
      }

      override fun newArray(size: Int): Array<CameraState?> {
        return arrayOfNulls<CameraState?>(size)
      }
    }
  }
}
