/*
 * Lays out each line on one of four badge backgrounds chosen at random. Every line is centered,
 * forced square, and gets a random bold flag. Both pickers are added to the inherited pool, as the
 * base class pickers are.
 */
package app.text.fonts

import android.graphics.Paint.Align
import android.os.Parcel
import android.os.Parcelable
import app.geometry.PooledRect
import app.text.lines.TextLine
import app.text.random.RandomBooleanPicker
import app.text.random.RandomPicker
import app.text.rows.StyledLine
import app.text.style.LineStyle
import app.text.words.TextLineData

internal class OutfitFont constructor(parcel: Parcel) : TextFont(parcel) {

  private val rowPicker = RandomPicker { rowTypes }.also { pool.add(it) }
  private val spacing2 = RandomBooleanPicker(1).also { pool.add(it) }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OutfitFont> =
      object : Parcelable.Creator<OutfitFont> {
        override fun createFromParcel(source: Parcel): OutfitFont = OutfitFont(source)
        override fun newArray(size: Int): Array<OutfitFont?> = arrayOfNulls(size)
      }

    val fontNames6 = listOf("imgly_font_outfit_bold")

    private val rowTypes = listOf(
      RowType.BADGE_1,
      RowType.BADGE_2,
      RowType.BADGE_3,
      RowType.BADGE_4,
    )
  }

  final override fun createLine(
    words: TextLineData,
    index: Int,
    scale: Float,
    style: LineStyle
  ): TextLine {
    // A new badge is drawn for every line, so lines in one layout can differ. All four badges
    // share the same insets and differ only in image.
    val row = rowPicker.next()
    row.run {
      style.align = Align.CENTER
      return StyledLine(
        words,
        scale,
        style,
        image,
        PooledRect.copyOf(relativeInsets).apply { scale(scale) },
        capInsets,
        false
      ).apply {
        // Setting height to width makes each badge square regardless of how much text it holds.
        size.height = size.width
        bold = spacing2.next()
      }
    }
  }
}
