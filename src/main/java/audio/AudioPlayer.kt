/*
 * Shared 48 kHz stereo 16-bit streaming player whose track set is guarded by a fair read-write
 * lock and mixed by PlaybackLoop using SampleMixer.
 */
package audio

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.roundToInt

class AudioPlayer {

    val minBufferSize = AudioTrack.getMinBufferSize(
            48000,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT)

    val audioTrack = AudioTrack(AudioManager.STREAM_MUSIC,
            48000,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize, AudioTrack.MODE_STREAM)


    object SampleMixer {
        // Volume shifts the balance: at 0 both samples add at full weight, positive values fade
        // sample1 and negative values fade sample2; 20000 plus 20000 at 0 gives 40000, clamped to
        // 32767.
        fun mixSample(sample1: Short, sample2: Short, sample2Volume: Float): Int {
            val sample1Volume = minOf(1f - sample2Volume, 1f)
            return (sample2 * minOf(sample2Volume + 1f, 1f) + sample1 * sample1Volume)
                    .roundToInt()
                    .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
        }

        // Mixes in place into result, element by element.
        fun mixSamples(result: ShortArray, samples2: ShortArray, sample2Volume: Float) {
            if (result.size != samples2.size) {
                throw IllegalArgumentException("array size must be equal")
            }

            for (index in result.indices) {
                result[index] =
                        mixSample(result[index], samples2[index], sample2Volume).toShort()
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
        val instance = AudioPlayer()
    }

    inner class Track {

    }

    /**
     * PlaybackLoop holds the read lock while iterating tracks, so changes to the set need the
     * write lock.
     */
    val lock = ReentrantReadWriteLock(true)
    val tracks = HashSet<Track>()


    private val loopHandler = PlaybackLoop(this)

    private val cuirrentPlaybackPosition = AtomicInteger(0)
}
