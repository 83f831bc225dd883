/*
 * Converts video container formats to MIME type strings and back, for example VIDEO_MP4 to
 * "video/mp4".
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class VideoFormat {
    VIDEO_MP4, VIDEO_QUICKTIME;

    fun toValue(): String =
        when (this) {
            VIDEO_MP4 -> "video/mp4"
            VIDEO_QUICKTIME -> "video/quicktime"
        }

    companion object {
        /**
         * Any other MIME type, such as "video/webm", throws IOException rather than returning a
         * default.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): VideoFormat =
            when (value) {
                "video/mp4" -> VIDEO_MP4
                "video/quicktime" -> VIDEO_QUICKTIME
                else -> throw IOException("Cannot deserialize VideoFormat")
            }
    }
}
