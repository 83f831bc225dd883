/*
 * Decorative layout that draws no outline decoration. The parcel creator zeroes the padding that
 * the DecorativeFont constructor sets to a tenth per side, while a direct constructor call keeps
 * that padding.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import particles.Decoration

class UltraFont : DecorativeFont {
    constructor(parcel: Parcel) : super(parcel)

    override val outline: Decoration?
        get() = null

    companion object {
        val fontNames = listOf(
            "imgly_font_ultra",
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<UltraFont> {
            override fun createFromParcel(parcel: Parcel): UltraFont = UltraFont(parcel).apply {
                padding.set(0f, 0f, 0f, 0f)
            }

            override fun newArray(size: Int) = arrayOfNulls<UltraFont>(size)
        }
    }
}
