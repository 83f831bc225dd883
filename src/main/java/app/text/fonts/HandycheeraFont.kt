/*
 * Base layout with no padding that assigns fonts by cycling through them by line index and draws
 * the Handycheera and Allison fonts with the line's script variant. Before each layout it sets
 * line spacing to one thirtieth. It also lowers the line count, capping it at one line per five
 * words and cutting the target to 70 percent.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import config.asset.FontAsset
import layout.TextLayout
import layout.TextLayoutStyle
import style.LineStyle
import lines.PlainTextLine
import lines.TextLine
import words.TextLineData

open class HandycheeraFont : BanderoleHolder {
    constructor(parcel: Parcel) : super(parcel) {
        padding.set(0f, 0f, 0f, 0f)
    }

    final override fun getLineFont(index: Int, line: TextLineData): FontAsset =
        fontAssets()[index % fontAssets().size]

    final override fun layout(text: String): TextLayout {
        lineSpacing = 0.1f / 3f
        return super.layout(text)
    }

    /**
     * Integer division: 9 words allow 1 line, 10 allow 2, and fewer than 5, including 0, still
     * allow 1.
     */
    final override fun maxLines(words: TextLineData) = Math.max(words.wordCount() / 5, 1)

    /**
     * For 16 words the base target is 4; 4 times 0.7 is 2.8, truncated to 2.
     */
    final override fun targetLineCount(words: TextLineData) = Math.max((super.targetLineCount(words) * 0.7f).toInt(), 1)

    open override fun createLine(
        line: TextLineData,
        index: Int,
        width: Float,
        style: LineStyle
    ): TextLine {
        val updatedLine = when (style.font.id) {
            "imgly_font_handycheera_regular", "imgly_font_allison_regular" -> line.scriptVariant()
            else -> line
        }
        return PlainTextLine(updatedLine, width, style)
    }

    companion object {
        val fontNames = listOf("imgly_font_handycheera_regular", "imgly_font_rasa_regular")

        val styles = listOf(TextLayoutStyle.PRIMARY, TextLayoutStyle.SECONDARY)

        @JvmField
        val CREATOR = object : Parcelable.Creator<HandycheeraFont> {
            override fun createFromParcel(parcel: Parcel) = HandycheeraFont(parcel)

            override fun newArray(size: Int) = arrayOfNulls<HandycheeraFont>(size)
        }
    }
}
