/*
 * Builds an uppercase text layout where each line's font depends on its word count and at most one
 * text line gets a random pair of side images. Unless the instance is a ParticleTextStyle, it also
 * adds decorated rows above and below the text. layout clears the per-layout decoration flag
 * before it hands off to the inherited layout. balanceLines records the line count that createLine
 * later reads to find the outer lines, and createLines wraps the lines the inherited code builds.
 * Each random picker joins the inherited pool when an instance is built.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import random.RandomBooleanPicker
import random.RandomIntPicker
import random.RandomPicker
import config.asset.Asset
import config.asset.FontAsset
import layout.TextLayout
import linestyle.LineStyle
import lines.PlainTextLine
import lines.TextLine
import decoration.DecoratedLine
import decoration.DoubleSourceLine
import ly.img.android.pesdk.backend.decoder.ImageSource
import linedata.TextLineData
import java.util.Locale

open class DecoratedTextStyle(parcel: Parcel) : TextLayoutAsset(parcel) {
    /**
     * Fraction of the layout width used as spacing for the top and bottom decorated rows; for an
     * 800-wide layout, 800 × 0.0625 gives 50.
     */
    val spacingRatio = defaultSpacing

    /**
     * Draws 0 or 1 from variantRandom and returns that pair of images, left image first and right
     * image second; subclasses override it to offer other pairs.
     */
    open fun randomDecorativeSources(): Array<ImageSource> {
        return when (variantRandom.next()) {
            0 -> arrayOf(
                    ImageSource.create(2131231523),
                    ImageSource.create(2131231524))
            1 -> arrayOf(
                    ImageSource.create(2131231527),
                    ImageSource.create(2131231528))
            else -> throw RuntimeException("RandomOutOfRange")
        }
    }

    val coinFlip = RandomBooleanPicker(1).also { pool.add(it) }
    var decorationsDrawn = false
    val variantRandom = RandomIntPicker { 0 until 2 }
            .also { pool.add(it) }

    /**
     * Lines of up to three words use only the montserrat light and cookie fonts, four-word lines
     * use only montserrat light, and longer lines may use any font. The index i cycles through the
     * filtered list in the asset's own order. For example, a two-word line at i = 2, with two
     * matching fonts, gets index 2 % 2 = 0, the first match.
     */
    override fun getLineFont(i: Int, line: TextLineData): FontAsset {
        val fonts: List<Asset> = when (line.wordCount()) {
            in 0 until 4 -> fonts.filter { it.id in pairFontNames }
            4 -> fonts.filter { it.id in montserratFonts }
            else -> fonts.toList()
        }
        return fonts[(i % fonts.size)] as FontAsset
    }

    override fun layout(text: String): TextLayout {
        // Cleared here so each new layout can place its one pair of side images again.
        decorationsDrawn = false
        return super.layout(text)
    }

    var lineCount = 0
    /**
     * Returns the lines unchanged; createLine's outer-line test reads the stored count, so that
     * test is only right once this has run for the current lines.
     */
    override fun balanceLines(lines: ArrayList<TextLineData>): ArrayList<TextLineData> {
        lineCount = lines.size
        return lines
    }

    override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText).uppercase(Locale.ROOT)
    }

    override fun createLine(textLine: TextLineData, i: Int, width: Float, style: LineStyle): TextLine {
        val line: TextLineData = when (style.font.id) {
            "imgly_font_cookie_regular" -> textLine.withCookieStyle()
            "imgly_font_permanent_marker" -> textLine.withMarkerStyle()
            else -> textLine
        }
        val isLast = this is ParticleTextStyle && (i == 0 || i == (lineCount - 1))
        // At most one line per layout gets the two side images; particle styles skip their outer lines
        return when {
            // coinFlip is evaluated first, so it advances on every line, even after the side
            // images have been placed.
            coinFlip.next() || decorationsDrawn || isLast -> PlainTextLine(line, width, style)
            else -> {
                decorationsDrawn = true
                // The pair is unpacked by position: index 0 becomes the left image and index 1 the
                // right.
                val (leftImage, rightImage) = randomDecorativeSources()
                DoubleSourceLine(line, width, style).apply {
                    firstSource = leftImage
                    secondSource = rightImage
                    side = DoubleSourceLine.Side.left
                }
            }

        }
    }

    val rowTypePicker = RandomPicker { rowTypes }.also { pool.add(it) }

    override fun createLines(lines: ArrayList<TextLineData>, width: Float): ArrayList<TextLine> {
        val array: ArrayList<TextLine> = super.createLines(lines, width)
        if (this !is ParticleTextStyle) {
            // Two separate draws, so the top and bottom rows can differ.
            val firstStyle = rowTypePicker.next()
            val lastStyle = rowTypePicker.next()
            val defLineStyle = DecoratedLine.rowType1
            val spacing = width * spacingRatio
            val first = DecoratedLine(width, spacing, firstStyle, false).apply { prepare() }
            val last = DecoratedLine(width, spacing, lastStyle, false).apply { prepare() }
            // Index 0 puts the first row above all text lines, and add without an index appends
            // the other row below them.
            array.add(0, first)
            array.add(last)
        }
        return array
    }

    companion object {
        val fontNames9: List<String> = listOf(
                "imgly_font_permanent_marker",
                "imgly_font_cookie_regular",
                "imgly_font_cookie_regular",
                "imgly_font_montserrat_light")
        val montserratFonts = listOf("imgly_font_montserrat_light")
        val pairFontNames = listOf(
                "imgly_font_montserrat_light",
                "imgly_font_cookie_regular")
        val rowTypes: List<ImageSource> = listOf(
                DecoratedLine.rowType1,
                DecoratedLine.rowType2,
                DecoratedLine.rowType3,
                DecoratedLine.rowType4)
        val defaultSpacing = 0.0625f
        @JvmField val CREATOR: Parcelable.Creator<DecoratedTextStyle> = object : Parcelable.Creator<DecoratedTextStyle> {
            override fun createFromParcel(source: Parcel): DecoratedTextStyle = DecoratedTextStyle(source)
            override fun newArray(size: Int): Array<DecoratedTextStyle?> = arrayOfNulls(size)
        }
    }

    init {
        // Twice 0.0166666675, about 0.0333.
        lineSpacing = 0.0166666675f * 2f
        padding.top = 0.0f
        padding.right = 0.0f
        padding.bottom = 0.0f
        padding.left = 0.0f
    }
}
