// Stand-in for the editor SDK's frame image transform (SDK code, served by no registry; no file of
// the project holds it): the placement a FrameAsset carries and parcels with it. The tree's frames
// carry none (FrameAsset's only public constructor leaves it null), so it has no fields.
package config.asset

import android.os.Parcel
import android.os.Parcelable

class Transform : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {}

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Transform> {
      override fun createFromParcel(source: Parcel) = Transform()
      override fun newArray(size: Int) = arrayOfNulls<Transform>(size)
    }
  }
}
