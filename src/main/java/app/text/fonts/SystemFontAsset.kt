/*
 * Layout that draws every line in one font, picked afresh from the primary pool at the start of
 * each layout. Every line is rendered as plain text whatever mode is asked for. The parcel creator
 * sets the system font so the field holds a value before any layout runs.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import config.asset.FontAsset
import words.TextLineData
import layout.TextLayout
import lines.PlainTextLine
import style.LineStyle

class SystemFontAsset : BanderoleHolder {
    /**
     * lateinit: reading it before layout or the creator's assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultFont: FontAsset

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun getLineFont(index: Int, line: TextLineData) = defaultFont

    override fun layout(text: String): TextLayout {
        // The pick comes before super.layout, whose createLines calls getLineFont for every line.
        defaultFont = primaryPool.pick()
        return super.layout(text)
    }

    override fun createTypedLine(line: TextLineData, type: Mode, width: Float, style: LineStyle) =
        PlainTextLine(line, width, style)

    companion object {
        val fontNames = listOf(
            "imgly_font_ostrich_sans_heavy",
            "imgly_font_ostrich_sans_bold",
            "imgly_font_ostrich_sans_black"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemFontAsset> {
            override fun createFromParcel(parcel: Parcel) = SystemFontAsset(parcel).apply {
                defaultFont = FontAsset.SYSTEM_FONT
            }

            override fun newArray(size: Int) = arrayOfNulls<SystemFontAsset>(size)
        }
    }
}
