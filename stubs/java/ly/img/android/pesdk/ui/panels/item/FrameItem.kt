// Stand-in for the editor SDK's FrameItem (SDK code, served by no registry; no file of the project
// holds it; app/presets and sdk/config/FrameClass make them): an entry of the frame tool's frame list
// (UiConfigFrame), naming a frame asset by its id, shown on a row by its name.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource

class FrameItem : AbstractIdItem {
  constructor(id: String, @StringRes name: Int, previewSource: ImageSource? = null) : super(id, name, previewSource)

  private constructor(parcel: Parcel) : super(parcel)

  /**
   * A fixed 0 here; the SDK's FrameItem returns the layout resource of its row.
   */
  override fun getLayout(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<FrameItem> {
      override fun createFromParcel(source: Parcel) = FrameItem(source)
      override fun newArray(size: Int) = arrayOfNulls<FrameItem>(size)
    }
  }
}
