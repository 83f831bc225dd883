/*
 * Lays out uppercased text with a tenth of padding on each side, fonts picked at random per line
 * and a randomly picked corner decoration as the outline. The petitShown flag ties layout to
 * getLineFont: layout clears it for each new text, and getLineFont sets it the first time the
 * script font is chosen. Lines drawn in that script font get the line's script variant in
 * createLine.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import app.react2.ConfigResolver
import random.RandomTypePicker
import config.asset.FontAsset
import layout.TextLayout
import style.LineStyle
import lines.PlainTextLine
import lines.TextLine
import particles.CornerDecoration
import particles.Decoration
import words.TextLineData

open class DecorativeFont : TextLayoutAsset {
    var petitShown = false
    val decorationPool: RandomTypePicker<CornerDecoration>

    constructor(parcel: Parcel) : super(parcel) {
        // 0.4 / 16 gives a line spacing of 0.025.
        lineSpacing = 0.4f / 16f
        padding.setLeftSide(6.4f / 64f)
        padding.setTopSide(6.4f / 64f)
        padding.setRightSide(6.4f / 64f)
        padding.setBottomSide(6.4f / 64f)
        // The picker draws from every CornerDecoration through DecorationsProvider and joins the
        // shared pool.
        decorationPool = RandomTypePicker(DecorationsProvider).also { pool.add(it) }
    }

    // The script font is used only once per layout; later picks fall back to the inline font
    final override fun getLineFont(index: Int, line: TextLineData): FontAsset =
        primaryPool.pick().let { font ->
            if (font.id == "imgly_font_petit_formal_script") {
                if (petitShown) {
                    ConfigResolver.resolve(defaultLayoutLazy.value, FontAsset::class, "imgly_font_bungee_inline")
                } else {
                    petitShown = true
                    font
                }
            } else {
                font
            }
        }

    final override fun layout(text: String): TextLayout {
        // Clearing happens before super.layout, which calls getLineFont for every line through
        // createLines. Without it, the script font could appear in only the first layout.
        petitShown = false
        return super.layout(text)
    }

    /**
     * Each read picks a decoration anew; the base layout reads outline once when it builds the
     * TextLayout.
     */
    override val outline: Decoration?
        get() = decorationPool.pick()

    final override fun createLine(line: TextLineData, index: Int, width: Float, style: LineStyle): TextLine {
        // Because getLineFont hands out the script font at most once per layout, at most one line
        // per layout takes the script variant.
        val updatedLine = if (style.font.id == "imgly_font_petit_formal_script") line.scriptVariant() else line
        return PlainTextLine(updatedLine, width, style)
    }

    /**
     * Uppercasing runs after the base has turned newlines and tabs into spaces.
     */
    final override fun normalizeText(inputText: String): String = super.normalizeText(inputText).uppercase()

    companion object {
        val fontNames4 = listOf(
            "imgly_font_ultra",
            "imgly_font_bungee_inline",
            "imgly_font_petit_formal_script",
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<DecorativeFont> {
            override fun createFromParcel(parcel: Parcel) = DecorativeFont(parcel)
            override fun newArray(size: Int) = arrayOfNulls<DecorativeFont>(size)
        }
    }
}
