// Stand-in for the editor SDK's text style of a text layer (SDK core, served by no registry; no
// file of the project holds it): the text with its alignment, font and colours.
package config.asset

import android.graphics.Paint

class TextStyle2(
  @JvmField var text: String,
  @JvmField var alignment: Paint.Align,
  @JvmField var font: FontAsset,
  @JvmField var foregroundColor: Int,
  @JvmField var backgroundColor: Int
) : android.os.Parcelable {
  // Parcelled with its text layer: text, alignment, font and colours.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeString(alignment.name)
    dest.writeParcelable(font, flags)
    dest.writeInt(foregroundColor)
    dest.writeInt(backgroundColor)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<TextStyle2> {
      override fun createFromParcel(source: android.os.Parcel) = TextStyle2(source.readString()!!, Paint.Align.valueOf(source.readString()!!),
          source.readParcelable(FontAsset::class.java.classLoader, FontAsset::class.java)!!, source.readInt(), source.readInt())
      override fun newArray(size: Int) = arrayOfNulls<TextStyle2>(size)
    }
  }

  // The text layer (issues 12/13) names the text colour and alignment so.
  val textColor: Int
    get() = foregroundColor

  val align: Paint.Align
    get() = alignment
}
