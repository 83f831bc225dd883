// Stand-ins for the editor SDK's overlay tool list items (SDK code, served by no registry; no file of
// the project holds them): OverlayItem (an overlay of the overlay list, by the id of its OverlayAsset;
// the panel names it OverlayFilterItem) and BlendModeItem (a blend mode of the blend mode list).
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import blend.BlendMode

class OverlayItem(id: String, @StringRes private val name: Int) : FilterItem(id), Parcelable {
  /** The id of the overlay asset this item selects. */
  val overlayAssetSource: String
    get() = id!!

  override val titleRes: Int
    get() = name

  // Parcelled with the overlay list (UiConfigOverlay): id and name.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(name)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<OverlayItem> {
      override fun createFromParcel(source: Parcel) = OverlayItem(source.readString()!!, source.readInt())
      override fun newArray(size: Int) = arrayOfNulls<OverlayItem>(size)
    }
  }
}

class BlendModeItem(id: String, @StringRes private val name: Int) : FilterItem(id), Parcelable {
  @JvmField
  var blendMode: BlendMode = BlendMode.NORMAL

  override val titleRes: Int
    get() = name

  // Parcelled with the blend mode list (UiConfigOverlay): id, name and blend mode.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(name)
    dest.writeString(blendMode.name)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<BlendModeItem> {
      override fun createFromParcel(source: Parcel) =
          BlendModeItem(source.readString()!!, source.readInt()).apply { blendMode = BlendMode.valueOf(source.readString()!!) }
      override fun newArray(size: Int) = arrayOfNulls<BlendModeItem>(size)
    }
  }
}
