package ly.img.android.sdk.config

import java.io.IOException

/**
 * If the video trimming should be forced.
 */
enum class ForceTrimMode constructor(@get:JvmName("toValue") val `value`: String) {
    ALWAYS("always"),

    SILENT("silent"),

    IF_NEEDED("ifneeded");

    companion object {
        /**
         * @param value Serialized string value.
         * @return An instance of [ForceTrimMode].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(`value`: String): ForceTrimMode {
            // Tries an exact match first, then retries with underscores removed, so "if_needed"
            // maps to IF_NEEDED. Anything else throws IOException.
            val replacement = values().find { it.`value` == `value` }
            if (replacement == null) {
                return values().find { it.`value` == `value`.replace("_", "") }
                        ?: throw IOException("Cannot deserialize ForceTrimMode")
            } else {
                return replacement
            }
        }
    }
}
