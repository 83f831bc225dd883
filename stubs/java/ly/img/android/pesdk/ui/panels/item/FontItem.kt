// Stand-in for the editor SDK's font entry of the text tool (SDK code, served by no registry; no
// file of the project holds it): an entry of the font list, naming a font asset by its id.
package ly.img.android.pesdk.ui.panels.item

class FontItem(id: String, val name: String = id) : FilterItem(id), android.os.Parcelable {
  override val id: String
    get() = super.id!!

  // Parcelled with the font list (UiConfigText): id, name.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<FontItem> {
      override fun createFromParcel(source: android.os.Parcel) = FontItem(source.readString()!!, source.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<FontItem>(size)
    }
  }
}
