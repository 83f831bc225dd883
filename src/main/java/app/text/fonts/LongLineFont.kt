/*
 * Frames the base text lines between two punctuated decorative lines and draws every typed line as
 * plain text, whatever mode is asked for.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import style.LineStyle
import lines.PlainTextLine
import lines.TextLine
import punctuated.PunctuatedTextLine
import words.TextLineData

class LongLineFont : BanderoleHolder {
    constructor(parcel: Parcel) : super(parcel)

    override fun createLines(lines: ArrayList<TextLineData>, width: Float): ArrayList<TextLine> {
        val toppings = super.createLines(lines, width)
        // The top line takes 3.2 percent of the width as its second size and the bottom line takes
        // 8 percent, e.g. 32 and 80 for width 1000.
        val longLine = PunctuatedTextLine(
            width,
            width * 0.032f,
            0f,
            PunctuatedTextLine.BoxType.longLine
        ).apply { prepare() }
        val longAndShort = PunctuatedTextLine(
            width,
            width * 0.08f,
            0f,
            PunctuatedTextLine.BoxType.longAndShortLine
        ).apply { prepare() }
        // Index 0 puts the long line above every text line, and the plain add appends the
        // long-and-short line after them.
        toppings.add(0, longLine)
        toppings.add(longAndShort)
        return toppings
    }

    override fun createTypedLine(line: TextLineData, type: Mode, width: Float, style: LineStyle) =
        PlainTextLine(line, width, style)

    companion object {
        val fontNames = listOf("imgly_font_sue_ellen_francisco")

        @JvmField
        val CREATOR = object : Parcelable.Creator<LongLineFont> {
            override fun createFromParcel(parcel: Parcel) = LongLineFont(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LongLineFont>(size)
        }
    }
}
