// Stand-ins for the editor SDK settings the main menu records in its history and toggles from its
// quick options (SDK core, served by no registry; no file of the project holds them): transform,
// filter, focus, frame, brush and audio-overlay settings (history only), background removal (on or
// off), trim (audio muted, and the trim range and mode the editor activity reads) and the video
// playback state.
// Each value change dispatches the events the menu's call registry listens to.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class TransformSettings : ImglySettings() {
  /** A forced crop aspect the current crop does not match; none is forced here. */
  fun isCropUnmatched(): Boolean = false

  // Export: the crop (in source pixels; none keeps the whole image) and a fixed export size.
  var cropRect: android.graphics.RectF? by Value(null, android.graphics.RectF::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("TransformSettings.CROP_RECT"), null, null, null, null, null)

  fun applyCropRect(rect: android.graphics.RectF) {
    cropRect = android.graphics.RectF(rect)
  }

  /** The crop into [rect]: the whole source image while no crop is set. */
  fun getCropRect(rect: geometry.PooledRect): geometry.PooledRect {
    val crop = cropRect
    if (crop != null) rect.set(crop)
    else getStateModel(LoadState::class.java).sourceSize.let { rect.set(0f, 0f, it.width.toFloat(), it.height.toFloat()) }
    return rect
  }

  /** An export size of [width] x [height] pixels; fixed when both are set. */
  class ExportSize(val width: Int = 0, val height: Int = 0) {
    val fixed: Boolean
      get() = width > 0 && height > 0
  }

  var exportSize = ExportSize()
}
class FrameSettings : ImglySettings()
class BrushSettings : ImglySettings()
class AudioOverlaySettings : ImglySettings() {
  /** The audio track laid over the video (none by default). */
  var audioOverlay: ly.img.android.pesdk.backend.model.config.AudioTrackAsset? by Value(null,
      ly.img.android.pesdk.backend.model.config.AudioTrackAsset::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("AudioOverlaySettings.AUDIO_OVERLAY"), null, null, null, null, null)

  /** The audio level slider's value, -1 to 1 (0 leaves the level as it is). */
  var volume: Float by Value(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("AudioOverlaySettings.VOLUME"), null, null, null, null, null)
}

class BackgroundRemovalSettings : ImglySettings() {
  var removeBackground: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("BackgroundRemovalSettings.REMOVE_BACKGROUND"), null, null, null, null, null)

  fun toggleRemoveBackground() {
    removeBackground = !removeBackground
  }
}

class TrimSettings : ImglySettings() {
  var isMuted: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TrimSettings.MUTE_STATE"), null, null, null, null, null)

  /** When the editor opens the trim tool first: always, or only for a video longer than maxDuration. */
  enum class Mode { ALWAYS, IF_NEEDED, SILENT }

  var trimMode: Mode by Value(Mode.IF_NEEDED, Mode::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /** Longest allowed video, in nanoseconds (no limit by default). */
  var maxDuration: Long by Value(Long.MAX_VALUE, Long::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /** The trimmed range, in nanoseconds. */
  var startTime: Long by Value(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TrimSettings.START_TIME"), null, null, null, null, null)
  var endTime: Long by Value(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TrimSettings.END_TIME"), null, null, null, null, null)
}

/** Whether the video plays; not part of the history. */
class VideoState : ImglyState(), video.VideoPartListener {
  /** The video's length in nanoseconds (0 until it is known). */
  var duration = 0L

  var isPlaying = false
    private set

  fun startVideoPlayback() {
    if (!isPlaying) {
      isPlaying = true
      dispatchEvent("VideoState.VIDEO_START", false)
    }
  }

  fun stopVideoPlayback() {
    if (isPlaying) {
      isPlaying = false
      dispatchEvent("VideoState.VIDEO_STOP", false)
    }
  }

  // The trim tool: where playback stands in the video, in nanoseconds.
  var presentationTime = 0L

  // The video composition: where its timeline ends (VideoCompositionSettings keeps it), and a
  // changed part moves what is shown at the playback position.
  var startTime = 0L

  override fun onPartChanged(part: video.CompositionPart) {
    dispatchEvent("VideoState.PRESENTATION_TIME", false)
  }
}
