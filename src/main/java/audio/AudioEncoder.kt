/*
 * Searches for an AAC encoder configuration the device accepts by trying combinations of fallback
 * values from the audio format rules. Each combination index builds a fresh MediaFormat from the
 * source format plus the chosen rule values. The lazy sequence stops at the first encoder that
 * configures, and construction throws if none does.
 */
package audio

import android.media.MediaCodec
import android.media.MediaFormat
import codecs.FormatRules
import errors.EncoderException

class AudioEncoder (val format: MediaFormat) {
    val codec: MediaCodec

    init {
        codec = FormatRules.AUDIO_FORMAT_RULES.let { rules ->
            val combinations = rules.indices.map { FormatRules.optionCount(it) + 1 }.fold(1, { a, b -> a * b })

            val encoder = (0 until combinations).asSequence().map encoderMap@{ i ->
                val encodeFormat = MediaFormat()
                try {
                    rules.forEachIndexed { index, (key, rule) ->
                        val count = FormatRules.optionCount(index) + 1
                        // Reads i as a mixed-radix number: divide by the product of the earlier
                        // counts, take the remainder, then subtract one. With counts 2 and 3, i =
                        // 4 keeps the source value for rule 0 and picks values[1] for rule 1.
                        var option = i.div(
                                (0 until index)
                                        .map { FormatRules.optionCount(it) + 1 }
                                        .fold(1, { a, b -> a * b }))
                        option = (option % count) - 1
                        if (rule.type == String::class) {
                            val value = if (option == -1) {
                                format.getString(key)
                            } else {
                                rule.values[option]
                            }
                            if (value != null) {
                                encodeFormat.setString(key, value as String)
                            }
                        } else if (rule.type == Int::class) {
                            val value = if (option == -1) {
                                format.getInteger(key)
                            } else {
                                rule.values[option]
                            }
                            if (value != null) {
                                encodeFormat.setInteger(key, value as Int)
                            }
                        } else {
                            throw EncoderException("AutoFallbackRule type is not implemented.")
                        }
                    }
                    encodeFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
                    encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)
                    val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
                    // A codec that rejects the format is released before the failure propagates,
                    // and the outer catch turns that failure into a skipped combination.
                    try {
                        encoder.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    } catch (e: Exception) {
                        encoder.release()
                        throw e
                    }
                    return@encoderMap encoder
                } catch (ignore: Exception) {
                }
                null
            }.filterNotNull().firstOrNull()

            if (encoder == null) {
                throw IllegalStateException("AudioEncoder not supported")
            } else {
                encoder
            }
        }
    }
}
