/*
 * Converts each sticker action to its lower-case string and back. A new constant will not compile
 * until toValue has a branch for it, because that when is exhaustive. forValue ends in an else
 * branch, so the compiler will not flag a missing reverse case.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class StickerAction {
    BRIGHTNESS, COLOR, CONTRAST, OPACITY, REPLACE, SATURATION, STRAIGHTEN, REMOVE_BACKGROUND, DURATION;

    fun toValue(): String =
        when (this) {
            BRIGHTNESS -> "brightness"
            COLOR -> "color"
            CONTRAST -> "contrast"
            OPACITY -> "opacity"
            REPLACE -> "replace"
            SATURATION -> "saturation"
            STRAIGHTEN -> "straighten"
            // The string drops the underscore, so forValue accepts "removebackground" and throws
            // IOException for "remove_background".
            REMOVE_BACKGROUND -> "removebackground"
            DURATION -> "duration"
        }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): StickerAction =
            when (value) {
                "brightness" -> BRIGHTNESS
                "color" -> COLOR
                "contrast" -> CONTRAST
                "opacity" -> OPACITY
                "replace" -> REPLACE
                "saturation" -> SATURATION
                "straighten" -> STRAIGHTEN
                "removebackground" -> REMOVE_BACKGROUND
                "duration" -> DURATION
                else -> throw IOException("Cannot deserialize StickerAction")
            }
    }
}
