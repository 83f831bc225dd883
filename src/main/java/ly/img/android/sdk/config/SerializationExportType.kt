/*
 * Converts the two export types to and from the strings "file-url" and "object", with the two
 * methods as inverses.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class SerializationExportType {
    FILE_URL, OBJECT;

    fun toValue(): String =
        when (this) {
            FILE_URL -> "file-url"
            OBJECT -> "object"
        }

    companion object {
        /**
         * Any other string, including the constant name "FILE_URL", throws IOException instead of
         * returning null.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): SerializationExportType =
            when (value) {
                "file-url" -> FILE_URL
                "object" -> OBJECT
                else -> throw IOException("Cannot deserialize SerializationExportType")
            }
    }
}
