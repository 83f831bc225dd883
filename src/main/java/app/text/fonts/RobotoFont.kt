/*
 * Builds each line on a speech-bubble background. createLine asks candidateRows for the allowed
 * rows, picks one at random, then applies defaultAlign and pickBold. Because createLine and
 * isScaled are final, subclasses change the result only through those three open hooks. isScaled
 * returns false, so the base class never forces these lines square.
 */
package app.text.fonts

import android.graphics.Paint.Align
import android.os.Parcel
import android.os.Parcelable
import app.geometry.PooledRect
import app.text.lines.TextLine
import app.text.random.RandomBooleanPicker
import app.text.random.RandomSource
import app.text.rows.StyledLine
import app.text.style.LineStyle
import app.text.words.TextLineData

internal open class RobotoFont constructor(parcel: Parcel) : TextFont(parcel) {

  private val toggle = RandomBooleanPicker(1).also { pool.add(it) }
  private val picker = RandomSource(0).also { pool.add(it) }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RobotoFont> =
      object : Parcelable.Creator<RobotoFont> {
        override fun createFromParcel(source: Parcel): RobotoFont = RobotoFont(source)
        override fun newArray(size: Int): Array<RobotoFont?> = arrayOfNulls(size)
      }

    val fontNames3 = listOf(
      "imgly_font_roboto_black",
      "imgly_font_roboto_light",
      "imgly_font_roboto_black_italic",
      "imgly_font_roboto_light_italic",
    )

    private val rowTypes = listOf(
      RowType.SPEECH_BUBBLE_SMALL2,
      RowType.SPEECH_BUBBLE_SMALL,
    )
  }

  final override fun createLine(words: TextLineData, index: Int, scale: Float, style: LineStyle): TextLine {
    val rows = candidateRows(words)
    // candidateRows must return a non-empty list for this lookup to have a row to take.
    val row = rows[picker.nextInt(rows.size)]
    row.apply {
      style.align = defaultAlign()
      style.lineHeightFactor = 0.9F
      // minimumHeight grows with the layout scale. SPEECH_BUBBLE_SMALL's ratio of 0.7 at scale 2
      // gives 1.4, while SPEECH_BUBBLE_SMALL2, with ratio 0, gives 0.
      return StyledLine(
        words,
        scale,
        style,
        image,
        PooledRect.copyOf(relativeInsets).apply { scale(scale) },
        capInsets,
        sizeToFitContent,
        minimumHeight = minimumHeightRatio * scale
      ).apply {
        bold = pickBold()
      }
    }
  }

  final override fun isScaled(): Boolean {
    return false
  }

  open fun defaultAlign(): Align {
    return Align.LEFT
  }

  open fun pickBold(): Boolean {
    return toggle.next()
  }

  open fun candidateRows(words: TextLineData): List<RowType> {
    return rowTypes
  }

}
