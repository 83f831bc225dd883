/*
 * Converts each editor tool to its lower-case string and back. toValue and forValue hold matching
 * tables of thirteen entries, so both must change together when a tool is added. The when in
 * toValue is exhaustive and will not compile without a new branch. forValue's else branch hides a
 * missing reverse entry until that string is read and throws.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class Tool {
    ADJUSTMENT, BRUSH, FILTER, FOCUS, FRAME, OVERLAY, STICKER, TEXT, TEXTDESIGN, TRANSFORM, TRIM, COMPOSITION, AUDIO;

    fun toValue(): String =
        when (this) {
            ADJUSTMENT -> "adjustment"
            BRUSH -> "brush"
            FILTER -> "filter"
            FOCUS -> "focus"
            FRAME -> "frame"
            OVERLAY -> "overlay"
            STICKER -> "sticker"
            TEXT -> "text"
            // Written as one word, "textdesign", with no separator.
            TEXTDESIGN -> "textdesign"
            TRANSFORM -> "transform"
            TRIM -> "trim"
            COMPOSITION -> "composition"
            AUDIO -> "audio"
        }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): Tool =
            when (value) {
                "adjustment" -> ADJUSTMENT
                "brush" -> BRUSH
                "filter" -> FILTER
                "focus" -> FOCUS
                "frame" -> FRAME
                "overlay" -> OVERLAY
                "sticker" -> STICKER
                "text" -> TEXT
                "textdesign" -> TEXTDESIGN
                "transform" -> TRANSFORM
                "trim" -> TRIM
                "composition" -> COMPOSITION
                "audio" -> AUDIO
                else -> throw IOException("Cannot deserialize Tool")
            }
    }
}
