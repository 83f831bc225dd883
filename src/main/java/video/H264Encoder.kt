/*
 * Turns a series of RGBA int frames into an H.264 MP4. Each frame's buffer comes from freeFrames
 * and returns there once encodeFrame has converted it to NV12. Under lock, the converted frames
 * are fed to the codec in index order through the pending map. queue pushes input and drains
 * output to the muxer as it goes. finish waits until converted reaches running, sends end of
 * stream and stops the muxer; only release frees the codec and muxer, so it is still needed after
 * finish.
 */
package video

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.util.TreeMap
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService

// Frame buffers an encoder owns (VideoRecorderModule's MAX_PENDING).
private const val FRAME_BUFFERS = 3
/**
 * Each dequeue waits at most 10 ms, so queue alternates its waits for input with drains instead of
 * blocking.
 */
private const val TIMEOUT_US = 10_000L

/**
 * Encodes RGBA frames into an H.264 MP4 at [outputPath] with MediaCodec and MediaMuxer. Frames are
 * converted to YUV on [executor] (several at once); the codec takes them in frame index order.
 */
class H264Encoder(
  val outputPath: String,
  val width: Int,
  val height: Int,
  frameRate: Int,
  bitRate: Int,
  val executor: ExecutorService,
  workerCount: Int
) {
  /** Buffers of width * height pixels, one int per RGBA pixel, ready for append to fill. */
  val freeFrames: BlockingQueue<IntArray> =
    ArrayBlockingQueue<IntArray>(FRAME_BUFFERS).apply { repeat(FRAME_BUFFERS) { add(IntArray(width * height)) } }

  /** The first error of an encode; later frames are refused and finish throws it. */
  @Volatile var failure: Throwable? = null

  /** Frames appended; waitNanos and copyNanos are the time append spent waiting for a buffer and copying. */
  @Volatile var running = 0
  @Volatile var waitNanos = 0L
  @Volatile var copyNanos = 0L

  /**
   * Integer microseconds: 30 fps gives 33_333, so frame 3 is stamped 99_999; a frameRate of 0
   * throws ArithmeticException here.
   */
  private val frameDurationUs = 1_000_000L / frameRate
  private val lock = Object()
  // Converted frames waiting for their turn, by frame index.
  private val pending = TreeMap<Int, ByteArray>()
  /**
   * Frames through toNv12; once it equals running, no frame is still converting.
   */
  private var converted = 0
  /**
   * The frame index the codec expects next.
   */
  private var nextIndex = 0
  private var lastPtsUs = 0L
  /**
   * Stays -1 until the codec reports its output format; samples before that are not written.
   */
  private var track = -1
  private var released = false
  private val info = MediaCodec.BufferInfo()
  /**
   * The muxer opens the output file as soon as the encoder is built.
   */
  private val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
  private val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).apply {
    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
    // Must match toNv12's byte layout.
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
    format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
    format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
    configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    start()
  }

  /** Converts [frame] (RGBA, little-endian ints) and hands it to the codec once the frames before it are in. */
  fun encodeFrame(frame: IntArray, frameIndex: Int) {
    try {
      val yuv = toNv12(frame)
      // The RGBA buffer is no longer needed once converted, so it goes back before the codec work.
      freeFrames.offer(frame)
      synchronized(lock) {
        pending[frameIndex] = yuv
        converted++
        // A frame goes in when it is next, or when no frame is in flight (the index skipped one).
        while (pending.isNotEmpty() && failure == null && (pending.firstKey() == nextIndex || converted == running)) {
          // Trace with three frames handed in, finishing as 1, 0, 2: frame 1 waits, since
          // nextIndex is 0; frame 0 then queues 0 and 1; frame 2 queues itself.
          val entry = pending.pollFirstEntry()!!
          queue(entry.value, entry.key * frameDurationUs, 0)
          nextIndex = entry.key + 1
        }
        lock.notifyAll()
      }
    } catch (e: Throwable) {
      synchronized(lock) {
        // Only the first error is kept; once failure is set, the ordering loop stops queueing.
        if (failure == null) failure = e
        lock.notifyAll()
      }
      freeFrames.offer(frame)
    }
  }

  /** Waits for the appended frames, ends the stream and closes the file; returns its path. */
  fun finish(): String {
    synchronized(lock) {
      // Blocks until every frame handed in is converted or something fails; release also wakes it
      // by setting failure.
      while (converted < running && failure == null) lock.wait()
      failure?.let { throw it }
      while (pending.isNotEmpty()) {
        val entry = pending.pollFirstEntry()!!
        queue(entry.value, entry.key * frameDurationUs, 0)
      }
      // End of stream is an empty input stamped one frame after the latest timestamp.
      queue(ByteArray(0), lastPtsUs + frameDurationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
      drain(true)
      if (track < 0) throw IllegalStateException("The encoder wrote no frames")
      muxer.stop()
    }
    Log.i("YirVideo", "finish ${running} frames, waited ${waitNanos / 1_000_000} ms, copied ${copyNanos / 1_000_000} ms")
    return outputPath
  }

  /** Stops and frees the codec and the muxer; later calls do nothing. */
  fun release() {
    synchronized(lock) {
      if (released) return
      released = true
      // A waiting finish then throws, and encodeFrame queues nothing more.
      if (failure == null) failure = IllegalStateException("The encoder was released")
      lock.notifyAll()
      // Each step is guarded on its own, so a failing stop still lets both releases run.
      runCatching { codec.stop() }
      runCatching { codec.release() }
      runCatching { muxer.release() }
    }
  }

  private fun queue(data: ByteArray, ptsUs: Long, flags: Int) {
    // With no free input buffer, the output is drained so the codec can make room, and the dequeue
    // is tried again.
    var index = codec.dequeueInputBuffer(TIMEOUT_US)
    while (index < 0) {
      drain(false)
      index = codec.dequeueInputBuffer(TIMEOUT_US)
    }
    codec.getInputBuffer(index)!!.apply { clear(); put(data) }
    codec.queueInputBuffer(index, 0, data.size, ptsUs, flags)
    lastPtsUs = maxOf(lastPtsUs, ptsUs)
    // The end of stream is left for finish's drain(true) to take.
    if (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) drain(false)
  }

  // Moves encoded output to the muxer; at the end of the stream waits for the last buffer.
  private fun drain(endOfStream: Boolean) {
    while (true) {
      val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
      // Mid-stream, nothing ready means return; at end of stream it keeps waiting for the flagged
      // buffer.
      if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
        if (!endOfStream) return
      } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        // The muxer can start only after the track is added, and it takes samples only once
        // started.
        track = muxer.addTrack(codec.outputFormat)
        muxer.start()
      } else if (index >= 0) {
        val buffer = codec.getOutputBuffer(index)!!
        // The codec config data is already in the output format given to addTrack, so it is not
        // written as a sample.
        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
        if (info.size > 0 && track >= 0) {
          buffer.position(info.offset)
          buffer.limit(info.offset + info.size)
          muxer.writeSampleData(track, buffer, info)
        }
        codec.releaseOutputBuffer(index, false)
        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
      }
    }
  }

  // BT.601 RGB to YUV 4:2:0: the Y plane, then U and V interleaved for each 2x2 block.
  private fun toNv12(frame: IntArray): ByteArray {
    // Y takes width*height bytes and chroma half that, so 4x2 gives 8 + 4 = 12; the sizing assumes
    // even width and height.
    val out = ByteArray(width * height * 3 / 2)
    var uv = width * height
    for (y in 0 until height) {
      for (x in 0 until width) {
        val p = frame[y * width + x]
        // Red is in the low byte and blue in bits 16 to 23; alpha is ignored.
        val r = p and 0xff
        val g = (p shr 8) and 0xff
        val b = (p shr 16) and 0xff
        // Studio range: white gives Y 235 with U and V at 128, and black gives Y 16.
        out[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
        // Chroma comes from the top-left pixel of each 2x2 block, not an average.
        if (y % 2 == 0 && x % 2 == 0) {
          out[uv++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
          out[uv++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
        }
      }
    }
    return out
  }
}
