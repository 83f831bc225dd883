/*
 * Lays out uppercase text as plain lines shifted by -0.1 and adds a punctuated box line above and
 * below them. Each box's type comes from its own draw among four BoxType values from typeSelector,
 * which joins the inherited pool.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import random.RandomTypePicker
import linestyle.LineStyle
import lines.PlainTextLine
import lines.TextLine
import punctuation.PunctuatedTextLine
import punctuation.PunctuatedTextLine.BoxType
import linedata.TextLineData
import java.util.Locale

class UppercaseTextStyle(parcel: Parcel) : TextLayoutAsset(parcel) {

    val typeSelector: RandomTypePicker<BoxType> = RandomTypePicker {
        arrayOf(
            BoxType.rect,
            BoxType.doubleRect,
            BoxType.doubleRectFirstPunctuated,
            BoxType.doubleRectSecondPunctuated
        )
    }.also { pool.add(it) }

    init {
        // Half of 0.0166666675, about 0.0083, which is a quarter of DecoratedTextStyle's spacing.
        lineSpacing = 0.5f * 0.0166666675f
        padding.top = 0.1f
        padding.right = 0f
        padding.bottom = 0f
        padding.left = 0f
    }

    override fun createLine(lineData: TextLineData, i: Int, width: Float, style: LineStyle): TextLine {
        // Every text line gets the same -0.1 offset, the same value passed to both box lines in
        // createLines.
        return PlainTextLine(lineData, width, style).apply { verticalOffset = -0.1f }
    }

    override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText).uppercase(Locale.ROOT)

    }

    override fun createLines(lines: ArrayList<TextLineData>, width: Float): ArrayList<TextLine> {
        val array: ArrayList<TextLine> = super.createLines(lines, width)
        // Two separate draws, so the top and bottom boxes can be different types.
        val firstStyle: PunctuatedTextLine.BoxType? = typeSelector.next()
        val lastStyle: PunctuatedTextLine.BoxType? = typeSelector.next()
        // Each box line is prepared before insertion: index 0 puts the first above the text, and
        // the second is appended after it.
        val first = PunctuatedTextLine(width, 30f * 1.0f, -0.1f, firstStyle)
        first.prepare()
        val last = PunctuatedTextLine(width, 30f * 1.0f, -0.1f, lastStyle)
        last.prepare()
        array.add(0, first)
        array.add(last)
        return array
    }

    companion object {
        val fontNames11: List<String> = listOf("imgly_font_outfit_bold")

        @JvmField
        val CREATOR =  object : Parcelable.Creator<UppercaseTextStyle>
        {
            override fun createFromParcel(source: Parcel?): UppercaseTextStyle
            {
                // A null parcel fails here with a NullPointerException from the !! operator.
                return UppercaseTextStyle(source!!)
            }
            override fun newArray(size: Int): Array<UppercaseTextStyle?> = arrayOfNulls(size)

        }
    }
}
