// Stand-ins for the editor SDK's text design list items (SDK code, served by no registry; no file of
// the project holds them): TextDesignItem (an entry of the design list, naming a text design asset by
// its id) and InvertItem (the design options' invert toggle, option id 0, showing the layer's state).
package ly.img.android.pesdk.ui.panels.item

import config.asset.Asset

class TextDesignItem(id: String, val name: String = id) : FilterItem(id), android.os.Parcelable {
  override val id: String
    get() = super.id!!

  // Parcelled with the design list (UiConfigTextDesign): id, name.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<TextDesignItem> {
      override fun createFromParcel(source: android.os.Parcel) = TextDesignItem(source.readString()!!, source.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<TextDesignItem>(size)
    }
  }

  override fun getTitle(context: android.content.Context): String = name

  /** The asset of this entry's id in the given asset map, if it holds one. */
  fun <T : Asset> resolveAsset(assets: Map<String, T>): T? = assets[id]
}

class InvertItem : PanelItem(0) {
  /** Whether the text design is drawn inverted (text cut out of its background). */
  @JvmField var inverted = false
}
