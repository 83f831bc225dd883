/*
 * Converts tint modes to the strings "none", "solid", "colorized" and "adjustments" and back, so
 * each constant round-trips through toValue and forValue.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class TintMode {
    NONE, SOLID, COLORIZED, ADJUSTMENTS;

    /**
     * Every branch yields a string, so the result is non-null in practice even though the declared
     * return type is nullable.
     */
    fun toValue(): String? =
        when (this) {
            NONE -> "none"
            SOLID -> "solid"
            COLORIZED -> "colorized"
            // ADJUSTMENTS maps to "adjustments", the string that forValue accepts.
            ADJUSTMENTS -> "adjustments"
        }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): TintMode =
            when (value) {
                "none" -> NONE
                "solid" -> SOLID
                "colorized" -> COLORIZED
                "adjustments" -> ADJUSTMENTS
                else -> throw IOException("Cannot deserialize TintMode")
            }
    }
}
