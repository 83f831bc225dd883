/*
 * Roboto-based layout that offers the same three watercolour row types for every line, centers
 * text by default and always chooses bold. Its font list names the cookie font in two entries.
 */
package app.text.fonts

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import words.TextLineData

class PermanentMarkerFont : RobotoFont {
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        val fontNames = listOf(
            "imgly_font_permanent_marker",
            "imgly_font_cookie_regular",
            "imgly_font_cookie_regular",
        )

        val rowTypes = listOf(Title.RowType.WATERCOLOR_1, Title.RowType.WATERCOLOR_2, Title.RowType.WATERCOLOR_3)

        @JvmField
        val CREATOR = object : Parcelable.Creator<PermanentMarkerFont> {
            override fun createFromParcel(parcel: Parcel) = PermanentMarkerFont(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PermanentMarkerFont>(size)
        }
    }

    /**
     * The line's content is ignored, so every line chooses among the same row types.
     */
    override fun candidateRows(line: TextLineData) = rowTypes

    override fun defaultAlign() = Paint.Align.CENTER

    override fun pickBold() = true
}
