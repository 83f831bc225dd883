/*
 * Converts video codecs to the strings "h264", "hevc" and "vp8" and back.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class VideoCodec {
    H264, HEVC, VP8;

    fun toValue(): String =
        when (this) {
            H264 -> "h264"
            HEVC -> "hevc"
            VP8 -> "vp8"
        }

    companion object {
        /**
         * Names are matched exactly, so "H264" or "h.264" throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): VideoCodec =
            when (value) {
                "h264" -> H264
                "hevc" -> HEVC
                "vp8" -> VP8
                else -> throw IOException("Cannot deserialize VideoCodec")
            }
    }
}
