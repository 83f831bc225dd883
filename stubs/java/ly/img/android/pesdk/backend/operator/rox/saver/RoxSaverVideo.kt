// Stand-in for the editor SDK's video saver (SDK core, served by no registry; the save operation
// builds it by reflection for a video source). Without a GL context no frame is re-rendered: it
// copies the source's tracks within the trim range into the export's output Uri as an MP4
// (MediaExtractor -> MediaMuxer), one chunk of samples per call.
package ly.img.android.pesdk.backend.operator.rox.saver

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.os.ParcelFileDescriptor
import editor.license.SdkUtils
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

class RoxSaverVideo(operation: RoxSaveOperation) : AbstractRoxSaver(operation) {
  private var extractor: MediaExtractor? = null
  private var muxer: MediaMuxer? = null
  private var output: ParcelFileDescriptor? = null
  private val tracks = HashMap<Int, Int>()
  private val buffer = ByteBuffer.allocate(1 shl 20)
  private var endUs = Long.MAX_VALUE

  override fun startExport() {
    val context = SdkUtils.getContext()
    val source = stateHandler.getStateModel(LoadSettings::class.java).source ?: return
    val target = stateHandler.getStateModel(EditorSaveState::class.java).outputUri ?: return
    val trim = stateHandler.getStateModel(TrimSettings::class.java)
    val extractor = MediaExtractor().also { it.setDataSource(context, source, null) }
    val output = context.contentResolver.openFileDescriptor(target, "rwt")!!
    val muxer = MediaMuxer(output.fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    for (i in 0 until extractor.trackCount) {
      extractor.selectTrack(i)
      tracks[i] = muxer.addTrack(extractor.getTrackFormat(i))
    }
    muxer.start()
    // Trim times are nanoseconds; the extractor counts microseconds.
    extractor.seekTo(trim.startTime / 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    if (trim.endTime > trim.startTime) endUs = trim.endTime / 1000
    this.extractor = extractor
    this.muxer = muxer
    this.output = output
  }

  override fun processChunk(chunkIndex: Int): ChunkResult {
    val extractor = extractor ?: return ChunkResult.DONE
    val info = MediaCodec.BufferInfo()
    repeat(64) {
      val size = extractor.readSampleData(buffer, 0)
      if (size < 0 || extractor.sampleTime > endUs) return ChunkResult.DONE
      info.set(0, size, extractor.sampleTime, if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
      // Each sample is written with its encoded bytes and its time as the source holds them, so
      // the session's edits (filters, overlays, crop) do not reach the exported video, unlike the
      // SDK's own video saver, whose exported video shows them.
      muxer!!.writeSampleData(tracks[extractor.sampleTrackIndex]!!, buffer, info)
      extractor.advance()
    }
    return ChunkResult.PROCESSING
  }

  override fun finishingExport() {
    muxer?.apply { stop(); release() }
    extractor?.release()
    output?.close()
    muxer = null
    extractor = null
    output = null
  }

  override fun startChunkBench() {}
  override fun interruptChunkBench() {}
}
