/*
 * Renders Abril Fatface text in upper case, one styled line per row, with no background image and
 * zero insets. Alignment comes from the inherited random picker, so each line may be left,
 * centered or right, and bold is always off.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import app.geometry.PooledRect
import app.text.lines.TextLine
import app.text.rows.StyledLine
import app.text.style.LineStyle
import app.text.words.TextLineData
import java.util.Locale

internal class AbrilFatfaceFont constructor(parcel: Parcel) : TextFont(parcel) {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AbrilFatfaceFont> =
      object : Parcelable.Creator<AbrilFatfaceFont> {
        override fun createFromParcel(source: Parcel): AbrilFatfaceFont = AbrilFatfaceFont(source)
        override fun newArray(size: Int): Array<AbrilFatfaceFont?> = arrayOfNulls(size)
      }

    val fontNames8 = listOf("imgly_font_abril_fatface_regular")
  }

  final override fun normalizeText(
    inputText: String
  ): String {
    // The base call already lowercases, so this step decides the final case: "Hi" becomes "hi",
    // then "HI". Locale.ROOT keeps the mapping independent of the device language.
    return super.normalizeText(inputText).uppercase(Locale.ROOT)
  }

  final override fun createLine(
    words: TextLineData,
    index: Int,
    scale: Float,
    style: LineStyle
  ): TextLine {
    style.align = alignment.next()
    return StyledLine(
      words,
      scale,
      style,
      null,
      PooledRect.create(0F, 0F, 0F, 0F),
      sizeToFitContent = true,
      heightRatio = 0F,
      minimumHeight = 0F
    ).apply {
      canShrink = false
      bold = false
    }
  }
}
