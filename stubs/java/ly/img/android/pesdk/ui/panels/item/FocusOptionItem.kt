// Stand-in for the editor SDK's FocusOptionItem (SDK code, served by no registry; no file of the
// project holds it): an entry of the focus tool's option list, by the index of its focus type
// (0 none, 1 radial, 2 mirrored, 3 linear, 4 gaussian).
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.model.state.FocusSettings

class FocusOptionItem(id: Int) : PanelItem(id), android.os.Parcelable {
  val focusType: FocusSettings.FocusType = FocusSettings.FocusType.values()[id]

  // Parcelled with the focus tool's option list (UiConfigFocus): its index.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeInt(id)

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<FocusOptionItem> {
      override fun createFromParcel(source: android.os.Parcel) = FocusOptionItem(source.readInt())
      override fun newArray(size: Int) = arrayOfNulls<FocusOptionItem>(size)
    }
  }
}
