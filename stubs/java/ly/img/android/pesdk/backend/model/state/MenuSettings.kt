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

  // The transform tool: straighten rotation, quarter turns, horizontal flip, the crop
  // aspect and the crop relative to the source. Changing the aspect crops the source to it, centred.
  /** Whether the transform tool works on these settings (its panel is open). */
  var isActive = false
    private set

  fun setActive(active: Boolean, @Suppress("UNUSED_PARAMETER") notify: Boolean) {
    isActive = active
  }

  /** Cleared on each change of the transformation: the transformation is to be computed again. */
  @JvmField val transformationValid = java.util.concurrent.atomic.AtomicBoolean(false)

  /** Straighten angle in degrees (-45 to 45). */
  var rotation: Float by Value(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TransformSettings.ROTATION"), null, null, null, null, null)

  /** Quarter-turn angle in degrees (0, 90, 180, 270). */
  var orientation: Int by Value(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TransformSettings.ROTATION"), null, null, null, null, null)

  var isHorizontalFlipped: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf(), null, null, null, null, null)

  /** The chosen crop aspect; none is a free crop. */
  var aspectAsset: config.asset.CropAspectAsset? by Value(null, config.asset.CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf(), null, null, null, null, null)

  /** Aspect ratio (width / height) the crop is held to; -1 for none. */
  var aspectRatio: Double by Value(-1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf(), null, null, null, null, null)

  /** Flags of the transformation that the transform tool's reset clears. */
  var isAspectForced: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf(), null, null, null, null, null)
  var isRotationLocked: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf(), null, null, null, null, null)
  var isCropLocked: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf(), null, null, null, null, null)

  /** The aspect in use: the chosen one, else a free crop. */
  fun getAspect(): config.asset.CropAspectAsset = aspectAsset ?: config.asset.CropAspectAsset.FREE_CROP

  /** The crop relative to the source size: the unit square is the whole image. */
  var relativeCropRect: geometry.CropRect
    get() {
      val size = getStateModel(LoadState::class.java).sourceSize
      val crop = cropRect ?: return geometry.CropRect(0.0, 0.0, 1.0, 1.0, size.width.toDouble() / size.height)
      return geometry.CropRect(crop.left.toDouble() / size.width, crop.top.toDouble() / size.height,
          crop.right.toDouble() / size.width, crop.bottom.toDouble() / size.height, size.width.toDouble() / size.height)
    }
    set(rect) {
      val size = getStateModel(LoadState::class.java).sourceSize
      cropRect = android.graphics.RectF((rect.minX * size.width).toFloat(), (rect.minY * size.height).toFloat(),
          (rect.maxX * size.width).toFloat(), (rect.maxY * size.height).toFloat())
    }

  /** Chooses a crop aspect: the crop becomes the largest centred area of the source with that aspect. */
  fun setAspect(asset: config.asset.CropAspectAsset) {
    aspectAsset = asset
    aspectRatio = if (asset.isFree) -1.0 else asset.aspect
    if (!asset.isFree) {
      val size = getStateModel(LoadState::class.java).sourceSize
      val width = minOf(size.width.toDouble(), size.height * asset.aspect)
      val height = width / asset.aspect
      val left = (size.width - width) / 2
      val top = (size.height - height) / 2
      cropRect = android.graphics.RectF(left.toFloat(), top.toFloat(), (left + width).toFloat(), (top + height).toFloat())
    }
    transformationValid.set(false)
    dispatchEvent("TransformSettings.ASPECT", false)
  }

  // The layers: the crop mapped through a stage transformation (the overlay layer's area).
  fun obtainMappedCropRect(transformation: android.graphics.Matrix): geometry.PooledRect =
      getCropRect(geometry.PooledRect.obtain()).also { transformation.mapRect(it) }

  // The layer combination: the transformation of the source into the output (the export
  // renders the source's pixels unmoved; the crop is the requested region), and the stage (the crop).
  fun obtainImageTransformation(): geometry.Matrix2 = geometry.Matrix2.obtain()

  fun fillStageRect(rect: android.graphics.RectF) {
    rect.set(getCropRect(geometry.PooledRect.obtain()))
  }

  // The frame layer: the crop (source pixels) obtained for the caller to recycle, and the
  // straighten angle read and set.
  fun obtainCropRect(): geometry.PooledRect = getCropRect(geometry.PooledRect.obtain())

  fun currentRotation(): Float = rotation

  fun rotateTo(angle: Float) {
    rotation = angle
  }
}
class FrameSettings : AbsLayerSettings() {
  // The frame: the frame FrameLayer draws over the image (none by default), its width
  // relative to the image's shorter side and its opacity. A frame set puts these settings into the
  // layer list (once), makes their layer (FrameLayer, over the whole image, taking no touches unless
  // the frame tool activates it) and has it load the frame.
  var frameAsset: config.asset.FrameAsset by FrameValue(config.asset.FrameAsset.NONE,
      config.asset.FrameAsset::class.java, arrayOf("FrameSettings.FRAME_CONFIG"))
  var frameWidth: Float by FrameValue(0.2f, Float::class.javaObjectType, arrayOf("FrameSettings.FRAME_WIDTH"))
  var frameOpacity: Float by FrameValue(1f, Float::class.javaObjectType, arrayOf("FrameSettings.FRAME_OPACITY"))

  private class FrameValue<T>(default: T, type: Class<*>, events: Array<String>) :
      Value<T>(default, type, RevertStrategy.PRIMITIVE, true, events, null, null, null, null, null) {
    override fun setValue(thisRef: ImglySettings, property: kotlin.reflect.KProperty<*>, value: T) {
      super.setValue(thisRef, property, value)
      val settings = thisRef as FrameSettings
      if (settings.settingsHandler == null) return
      val layers = settings.getLayerList()
      if (property.name == "frameAsset" && settings !in layers.layers) layers.addLayer(settings)
      // The layer is made now; once set up on the GL side it loads the new frame (before that, its setup
      // loads it, as setImageRect has it).
      (settings.getLayer() as? ly.img.android.pesdk.backend.layer.FrameLayer)?.takeIf { it.isSetupDone }?.loadFrame()
    }
  }

  override fun createLayer(): ly.img.android.pesdk.backend.layer.base.LayerCallback =
      ly.img.android.pesdk.backend.layer.FrameLayer(settingsHandler!!, this)

  companion object {
    @JvmField val CREATOR = ValuesCreator { FrameSettings() }
  }

  override fun getLayerName(): String? = null

  override fun isInteractive(): Boolean = false
}
class BrushSettings : AbsLayerSettings() {
  // The brush colour option: the colour of the next strokes.
  var brushColor: Int by Value(-1, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("BrushSettings.COLOR"), null, null, null, null, null)

  // The brush layer: the settings create and hold the BrushLayer; the brush size (relative
  // to the image's width) and hardness of the next strokes; the strokes (painting2) kept as a history
  // value, so the brush tool's cancel puts the strokes back as they were.
  var brushSize: Float by Value(0.05f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("BrushSettings.SIZE"), null, null, null, null, null)
  var brushHardness: Float by Value(0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("BrushSettings.HARDNESS"), null, null, null, null, null)
  var paintChunks: List<brush.PaintChunk> by Value(emptyList(), List::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("BrushSettings.PAINT_CHUNKS"), null, null, null, null, null)

  val painting2 = brush.Painting({ paintChunks }, { paintChunks = it })

  override fun createLayer(): ly.img.android.pesdk.backend.layer.base.LayerCallback =
      ly.img.android.pesdk.backend.layer.BrushLayer(settingsHandler!!, this)

  override fun isInteractive() = true

  override fun getLayerName() = "BrushLayer"

  companion object {
    @JvmField val CREATOR = ValuesCreator { BrushSettings() }
  }
}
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

  /** The trimmed range, in nanoseconds (an end below 0: the video's end, as the trim tool reads it). */
  var startTime: Long by Value(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TrimSettings.START_TIME"), null, null, null, null, null)
  var endTime: Long by Value(-1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TrimSettings.END_TIME"), null, null, null, null, null)

  // The sprite layers (issues 12/13): the trim's start under their name.
  val start: Long
    get() = startTime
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

  // The composition's selected part (the composition list selects it, its trim tool trims it;
  // null when none is selected or a new source is loaded).
  var selectedPart: video.CompositionPart? = null
    private set

  fun selectPart(part: video.CompositionPart?) {
    selectedPart = part
  }

  // The sprite layers (issues 12/13): the trim settings, and where playback stands from the trim's
  // start (the time shown is the trim start plus this offset).
  val trimSettings: TrimSettings
    get() = getStateModel(TrimSettings::class.java)

  val offset: Long
    get() = presentationTime - trimSettings.start
}
