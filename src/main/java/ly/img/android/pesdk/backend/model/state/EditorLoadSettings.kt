/*
 * Editor load settings marked non-global, with a shared PREVIEW_IMAGE source built in the
 * companion object. The no-argument constructor and CREATOR.createFromParcel both run the same
 * lazy getStateModel blocks for LoadSettings and LoadState; the parcel constructor does not, so
 * CREATOR repeats them after building.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class EditorLoadSettings : ImglySettings {
  final override val isGlobal = false

  companion object {
    /**
     * Created when the companion object is first initialized and shared by every instance.
     */
    val PREVIEW_IMAGE: ImageSource  = ImageSource.create(2131231059)

    @JvmField
    val CREATOR = object : Parcelable.Creator<EditorLoadSettings> {
      override fun createFromParcel(source: Parcel): EditorLoadSettings {
        return EditorLoadSettings(source).apply {
          lazy { getStateModel(LoadSettings::class.java) }
          lazy { getStateModel(LoadState::class.java) }
        }
      }

      override fun newArray(size: Int): Array<EditorLoadSettings?> {
        return arrayOfNulls<EditorLoadSettings?>(size)
      }
    }
  }

  constructor() : super() {
    // init lazy loading
    lazy { getStateModel(LoadSettings::class.java) }
    lazy { getStateModel(LoadState::class.java) }
  }

  constructor(parcel: Parcel?) : super(parcel)

  final override fun describeContents() = 0
}
