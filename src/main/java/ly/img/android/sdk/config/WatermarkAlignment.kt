package ly.img.android.sdk.config

import java.io.IOException

/**
 * This is an helper enum representing the position of a watermark.
 */
enum class WatermarkAlignment(internal val serialName: String) {
    /**
     * Positions the watermark in the center of the image.
     */
    CENTER("center"),

    /**
     * Positions the watermark in the top left corner of the image.
     */
    TOP_LEFT("top-left"),

    /**
     * Positions the watermark in the top right corner of the image.
     */
    TOP_RIGHT("top-right"),

    /**
     * Positions the watermark in the bottom left corner of the image.
     */
    BOTTOM_LEFT("bottom-left"),

    /**
     * Positions the watermark in the bottom right corner of the image.
     */
    BOTTOM_RIGHT("bottom-right");

    companion object {
        /**
         * Unknown strings throw instead of falling back to a default.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun forValue(value: String): WatermarkAlignment {
            // Matching is exact and case-sensitive on serialName, not on the constant name, so
            // "TOP_LEFT" is rejected and "top-left" is accepted.
            return values().firstOrNull {
                it.serialName == value
            } ?: throw IOException("Cannot deserialize WatermarkAlignment")
        }
    }
}
