/*
 * Runs while loop.a is true and at least one track exists, mixing a sample buffer on each pass and
 * writing it to the player's AudioTrack only while that track is playing.
 */
package audio

import android.media.AudioTrack
import ly.img.android.pesdk.utils.K_2
import kotlin.concurrent.read
import kotlin.math.ceil
import kotlin.math.floor

internal class PlaybackLoop(private val player: AudioPlayer) : (K_2) -> Unit {
    override fun invoke(loop: K_2) {
        while (loop.a && player.tracks.size > 0) {
            if (player.audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
                // The minimum size is in bytes and each 16-bit sample takes two, so halving gives
                // the number of shorts.
                val minBufferSize = player.minBufferSize / 2
                val sampleBufferLeft = ShortArray(minBufferSize)
                val sampleBufferRight = ShortArray(minBufferSize)
                player.lock.read {
                    for (track in player.tracks) {
                        // With trackLocalTime at 0, the offset, the scaled offset, floor and ceil
                        // are all 0, so neither throw is reached.
                        val trackLocalTime = 0f


                        val trackSampleOffset = trackLocalTime / 48000
                        if (minBufferSize > 0) {
                            if (trackSampleOffset == 1f) throw NullPointerException()

                            val trackSampleOffsetScaled =
                                    trackLocalTime * trackSampleOffset

                            val readPosition =
                                    floor(trackSampleOffsetScaled.toDouble())
                            val readNextPosition =
                                    ceil(trackSampleOffsetScaled.toDouble())

                            if (trackSampleOffsetScaled.toInt() < 0) throw NullPointerException()
                        }
                        AudioPlayer.SampleMixer.mixSamples(sampleBufferLeft, sampleBufferRight, 0f)
                    }
                }

                // Only the left buffer, into which the right was mixed, is written.
                player.audioTrack.write(sampleBufferLeft, 0, minBufferSize)
            }
        }
    }
}
