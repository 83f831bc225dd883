// Stand-ins for the editor SDK's colour list items (SDK code, served by no registry; no file of the
// project holds them): ColorItem (a named colour of a colour option list) and PipetteColorItem (the
// entry that takes its colour from the image with the pipette, at the position it was last used).
package ly.img.android.pesdk.ui.panels.item

import config.asset.ColorAsset
import ly.img.android.pesdk.ui.adapter.AdapterItem

open class ColorItem(val name: String?, val colorData: ColorAsset) : AdapterItem(), android.os.Parcelable {
  override fun getTitle(context: android.content.Context): String = name ?: ""

  // Parcelled with its colour list (UiConfigTextDesign, UiConfigSticker): name, colour.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeInt(colorData.colorValue)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<ColorItem> {
      override fun createFromParcel(source: android.os.Parcel) = ColorItem(source.readString(), ColorAsset(source.readInt()))
      override fun newArray(size: Int) = arrayOfNulls<ColorItem>(size)
    }
  }
}

class PipetteColorItem : ColorItem(null, ColorAsset(0)) {
  /** Where the pipette was last placed; 0 or less is unset. */
  @JvmField var posX = -1f
  @JvmField var posY = -1f

  // Parcelled as the entry alone; it takes its colour from the image again.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {}

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<PipetteColorItem> {
      override fun createFromParcel(source: android.os.Parcel) = PipetteColorItem()
      override fun newArray(size: Int) = arrayOfNulls<PipetteColorItem>(size)
    }
  }
}
