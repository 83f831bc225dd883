package video

import android.util.Log
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.typedarray.Uint8Array
import java.io.File
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

// Number of frame buffers an encoder owns; those missing from freeFrames are still in flight.
private const val MAX_PENDING = 3

class VideoRecorderModule : Module() {
  private val videoSessions = ConcurrentHashMap<Int, H264Encoder>()
  private val nextSessionId = AtomicInteger(0)
  private val encoderWorkerCount =
    (Runtime.getRuntime().availableProcessors() - 2).coerceIn(1, 4)
  /**
   * Pool size is one less than the worker count, but at least 1, so 4 workers give 3 threads and 1
   * or 2 workers give 1.
   */
  private val encoderExecutor: ExecutorService =
    Executors.newFixedThreadPool((encoderWorkerCount - 1).coerceAtLeast(1))

  // Single background worker that runs finish() calls one at a time.
  private val finishExecutor: ExecutorService = Executors.newSingleThreadExecutor()

  override fun definition() =
    ModuleDefinition {
      Name("YirVideo")

      /**
       * Function to start a new video
       * @param outputPath - Path where the video will be saved
       * @param width - Video width
       * @param height - Video height
       * @param frameRate - Frames per second
       * @param bitRate - Video bitrate in bits per second
       * @return Video id
       */
      Function("begin") { outputPath: String, width: Int, height: Int, frameRate: Int, bitRate: Int ->
        val id = nextSessionId.incrementAndGet()
        val encoder = H264Encoder(outputPath, width, height, frameRate, bitRate, encoderExecutor, encoderWorkerCount)
        videoSessions[id] = encoder
        Log.i("YirVideo", "begin $id ${File(outputPath).name}")
        return@Function id
      }

      /**
       * Function to append a frame to the video
       * @param videoId - The id returned by begin
       * @param sourceView - Source pixels, 4 bytes per pixel
       * @param frameIndex - index of the frame in the output
       */
      Function("append") { videoId: Int, sourceView: Uint8Array, frameIndex: Int ->
        val encoder = videoSessions[videoId]
          ?: throw CodedException("No video $videoId is being made")
        // Once the encoder has a failure, every later frame is refused.
        encoder.failure?.let { throw CodedException(it.message ?: "The encoder failed") }
        val expectedBytes = encoder.width * encoder.height * 4

        // A frame needs at least width * height * 4 bytes, so 1920x1080 needs 8,294,400.
        if (sourceView.byteLength < expectedBytes) {
          throw CodedException("A frame is ${sourceView.byteLength} bytes, not $expectedBytes")
        }

        // Time spent waiting for a buffer and time spent copying are added to separate totals.
        val waitStart = System.nanoTime()
        // Waits up to 5 seconds for a free frame buffer.
        val frameBuffer = encoder.freeFrames.poll(5, TimeUnit.SECONDS) ?: throw CodedException(
          "The encoder stopped taking frames"
        )
        val copyStart = System.nanoTime()
        // Little-endian order makes each group of 4 source bytes become one int in the same byte
        // order.
        val sourceBuffer = sourceView.toDirectBuffer().order(ByteOrder.LITTLE_ENDIAN).asIntBuffer()
        sourceBuffer.get(frameBuffer)
        encoder.running++
        encoder.waitNanos += copyStart - waitStart
        encoder.copyNanos += System.nanoTime() - copyStart
        encoder.executor.execute { encoder.encodeFrame(frameBuffer, frameIndex) }
      }

      /**
       * Function to finish the video
       */
      AsyncFunction("finish") { videoId: Int, promise: Promise ->
        val encoder = videoSessions.remove(videoId)
          ?: throw CodedException("No video $videoId is being made")

        // Run finish() off the caller thread so the caller isn't blocked.
        finishExecutor.execute(Runnable {
          // runCatching makes sure release() runs and the promise is settled even when finish()
          // throws.
          val result = runCatching { encoder.finish() }
          encoder.release()
          result.fold(
            { promise.resolve(it) },
            { promise.reject(CodedException(it.message ?: "The video wasn't finished")) }
          )
        })
      }

      /**
       * Function to cancel in-progress video recording and delete any saved file
       */
      Function("cancel") { videoId: Int ->
        val encoder = videoSessions.remove(videoId) ?: return@Function null
        // In-flight frames are the buffers missing from freeFrames, which is MAX_PENDING minus the
        // free ones.
        Log.i(
          "YirVideo",
          "cancel $videoId ${File(encoder.outputPath).name}: ${encoder.running} frames appended, " +
            "${MAX_PENDING - encoder.freeFrames.size} in flight"
        )
        encoder.release()
        File(encoder.outputPath).delete()
        Log.i("YirVideo", "cancel $videoId released")
      }

      OnDestroy {
        // Release every open encoder and stop the workers when the module is torn down.
        videoSessions.values.forEach { it.release() }
        videoSessions.clear()
        // shutdownNow interrupts running encodes, while shutdown lets queued finish() calls
        // complete.
        encoderExecutor.shutdownNow()
        finishExecutor.shutdown()
      }
    }
}
