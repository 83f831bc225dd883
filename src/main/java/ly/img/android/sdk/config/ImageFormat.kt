/*
 * Converts image formats to MIME type strings and back, so IMAGE_PNG.toValue() gives "image/png"
 * and forValue("image/png") returns IMAGE_PNG.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class ImageFormat {
    IMAGE_HEIF, IMAGE_JPEG, IMAGE_PNG, IMAGE_TIFF;

    fun toValue(): String =
        when (this) {
            IMAGE_HEIF -> "image/heif"
            IMAGE_JPEG -> "image/jpeg"
            IMAGE_PNG -> "image/png"
            IMAGE_TIFF -> "image/tiff"
        }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "IMAGE/PNG" or the constant name "IMAGE_PNG"
         * throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): ImageFormat =
            when (value) {
                "image/heif" -> IMAGE_HEIF
                "image/jpeg" -> IMAGE_JPEG
                "image/png" -> IMAGE_PNG
                "image/tiff" -> IMAGE_TIFF
                else -> throw IOException("Cannot deserialize ImageFormat")
            }
    }
}
