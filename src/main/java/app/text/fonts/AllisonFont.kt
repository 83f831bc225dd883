/*
 * Lays out text as a background image line followed by Handycheera-style lines, some of them drawn
 * in masked mode. Two random pickers join the shared pool: one picks among three background images
 * and one gives a yes or no for masking each line. Short lines have their style switched to the
 * Rasa font before the line is built.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import app.react2.ConfigResolver
import random.RandomBooleanPicker
import random.RandomPicker
import config.asset.FontAsset
import style.LineStyle
import lines.TextLine
import decorated.DecoratedLine
import ly.img.android.pesdk.backend.decoder.ImageSource
import words.TextLineData

class AllisonFont : HandycheeraFont {
    val imageSources: List<ImageSource>
    val imagePool: RandomPicker<ImageSource>
    val maskPool: RandomBooleanPicker

    constructor(parcel: Parcel) : super(parcel) {
        padding.set(0f, 0f, 0f, 0f)
        imageSources = listOf(DecoratedLine.backgroundOne, DecoratedLine.backgroundTwo, DecoratedLine.backgroundThree)
        imagePool = RandomPicker { imageSources }.also { pool.add(it) }
        maskPool = RandomBooleanPicker(2).also { pool.add(it) }
    }

    override fun createLines(lines: ArrayList<TextLineData>, width: Float): ArrayList<TextLine> {
        val imageChoice = imagePool.pick()
        // The background line takes the full width and half of it, e.g. 1000 and 500. It is
        // prepared here because it bypasses createLine, and inserting it at index 0 places it
        // before every text line.
        val mask = DecoratedLine(width, width * 0.5f, imageChoice, true).apply { prepare() }
        val list = super.createLines(lines, width)
        list.add(0, mask)
        return list
    }

    override fun createLine(line: TextLineData, index: Int, width: Float, style: LineStyle): TextLine {
        val wordCount = line.wordCount()
        // The style object passed in is changed in place, so the Rasa font applies whichever
        // branch builds the line below.
        if (wordCount < 4) style.font = ConfigResolver.resolve(defaultLayoutLazy.value, FontAsset::class, "imgly_font_rasa_regular")
        // The mask picker advances once for every line, even when the word count or alternate
        // rules out masking.
        val maskChoice = maskPool.pick()
        // Masking needs fewer than 13 words, alternate unset and a true pick. A 12-word line can
        // be masked, but a 13-word line always goes to the superclass.
        if (wordCount < 13 && !alternate && maskChoice) return createTypedLine(line, Mode.masked, width, style)
        return super.createLine(line, index, width, style)
    }

    companion object {
        val fontNames = listOf("imgly_font_allison_regular", "imgly_font_rasa_regular")

        @JvmField
        val CREATOR = object : Parcelable.Creator<AllisonFont> {
            override fun createFromParcel(parcel: Parcel) = AllisonFont(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AllisonFont>(size)
        }
    }
}
