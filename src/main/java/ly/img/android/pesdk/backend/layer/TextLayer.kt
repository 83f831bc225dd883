/*
 * Renders an editable text sprite as an OpenGL layer and turns touch gestures into position, size,
 * rotation and box-width changes in its TextLayerSettings. updateTextConfig applies the settings'
 * text, font, alignment and width to a TextMetricsHolder. refreshTextTexture then decides whether
 * the texture must be redrawn, and TextureUpdater draws the text into a GlCanvasTexture under
 * renderLocker before queuing renderTask. onDrawLayer draws that cached texture in preview mode,
 * or for export re-renders the text straight into a region-sized texture. The flags
 * textureUpdated, needsWriteBack and textUpdatedAndValid coordinate the UI thread and the worker,
 * and setImageRect must run before anything else takes effect because it sets isSetupReady.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.opengl.GLES20
import config.asset.TextStyle2
import geometry.Matrix2
import geometry.MatrixPool
import geometry.PooledRect
import handles.DraggableTouchTarget
import handles.SpriteTouchHandler
import app.media3.ImageSize
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.textures.GlCanvasTexture
import ly.img.android.pesdk.backend.layer.base.GlLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.pesdk.utils.CheckedLazy
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.utils.TransformInfo
import ly.img.android.pesdk.utils.distanceFromPoint
import snapping.SnapGuideRenderer
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import request.OperationRequest
import typography.TextMetricsHolder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A SpriteLayer bound to one TextLayerSettings; it registers itself as that settings' callback
 * only while attached to the UI, and reacts to its events in onStateChangeEvent.
 */
@SuppressLint("ViewConstructor")
class TextLayer(
  stateHandler: StateHandler,
  val settings: TextLayerSettings
) : SpriteLayer(stateHandler, settings), SpriteLayerSettings.Callback {

  /**
   * Screen position of the sprite centre at gesture start; while dragging it is forced back in as
   * the event's start point on every move, so the transform diff is measured from the sprite
   * centre rather than from the finger.
   */
  var startW = 0f
  var startH = 0f
  /**
   * isRotating is set when a gesture starts on the scale/rotate handle, and then moves change the
   * text box width instead of the pose; isDraggingSprite also enables rotation snapping and the
   * fixed start point.
   */
  var isRotating = false
  var isDraggingSprite = false
  /**
   * Set only at the end of setImageRect; until then updateTextConfig returns at once and glSetup
   * reports failure.
   */
  var isSetupReady = false
  var textUpdatedAndValid = false // Becomes true after the text is rendered into the texture

  /**
   * Set when updateTextConfig is asked for a non-forced update while a texture update is still
   * pending; renderTask clears it and replays the update, so the latest config is not dropped.
   * Volatile because the worker thread and the UI thread both touch these flags.
   */
  @Volatile
  var needsWriteBack = false

  /**
   * True from updateTextConfig until the worker finishes or refreshTextTexture decides no redraw
   * is needed; while true, non-forced config updates are deferred.
   */
  @Volatile
  var textureUpdated = false // Becomes false after text update is rendered into texture

  // True if the text contains characters that are rendered with an extra outline bitmap.
  var isComplex = false

  /**
   * Looked up from the state handler once, on first use.
   */
  val transformSettings by lazy { this.stateHandler.getStateModel(TransformSettings::class.java) }
  val loadState by lazy { this.stateHandler.getStateModel(LoadState::class.java) }

  /**
   * Reusable poses for gestures: movePoseState is the snapshot at gesture start, worldTouchPos is
   * rebuilt from it on each move, and rotatePoseState anchors the scale/rotate handle.
   */
  val worldTouchPos = TransformInfo(0)
  val movePoseState = TransformInfo(0)
  val rotatePoseState = TransformInfo(0)

  /**
   * Set by setImageRect so that spriteSizeLazy re-reads loadState.sourceSize on its next access.
   */
  var dirty = true

  // Source size of the sprite, reloaded when marked dirty or invalid
  val spriteSizeLazy = CheckedLazy<ImageSize>({ dirty || it.isEmpty() }, initializer = {
    dirty = false
    loadState.sourceSize
  })

  /**
   * tempRenderSize passes the chosen texture size from refreshTextTexture to TextureUpdater;
   * texBounds holds the last chosen size, and zero in either slot means "not sized yet", which
   * forces the next refresh to redraw.
   */
  val tempRenderSize = intArrayOf(0, 0)
  val texBounds = intArrayOf(0, 0)
  val textMetricsHolder = TextMetricsHolder()
  /**
   * Fills the text background rectangle with config.backgroundColor in drawTextToCanvas.
   */
  val clearPaint = Paint()
  val spriteController = SpriteTouchHandler()
  /**
   * The snap settings are read from the companion fields once, here; reassigning those fields
   * later does not affect this instance.
   */
  val uiRenderer = SnapGuideRenderer(
    SNAP_RANGE,
    SNAP_PADDING_TOP,
    SNAP_PADDING_LEFT,
    SNAP_PADDING_RIGHT,
    SNAP_PADDING_BOTTOM,
    SNAP_TO_VERTICAL_CENTER,
    SNAP_TO_HORIZONTAL_CENTER,
    SNAP_ANGLES,
    stateHandler
  )

  /**
   * Linear filtering smooths the text when the quad is scaled, and clamp-to-edge keeps the texture
   * from wrapping at its borders.
   */
  private val glTexture: GlCanvasTexture by GlLayerBase.SetupBlock {
    GlCanvasTexture(0).apply {
      setBehave(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }
  private val glLayerRect: GlLayerRect by GlLayerBase.SetupBlock(::GlLayerRect)
  private val glProgramSticker: GlProgramStickerDraw by GlLayerBase.SetupBlock(::GlProgramStickerDraw)

  /**
   * Serialises TextureUpdater runs so that two updates never resize or draw into the texture at
   * the same time.
   */
  val renderLocker = ReentrantLock()

  /**
   * Used to run the expensive texture update on a background thread
   */
  val textUpdaterThread = TextureUpdater(
    "TextRenderer" + System.identityHashCode(this) + System.identityHashCode(null)
  )

  /**
   * Queued from the worker's finally block. At that point textureUpdated is already false, so the
   * replayed updateTextConfig goes through instead of deferring again.
   */
  val renderTask = object : ThreadUtils.UiThreadTask() {
    override fun run() {
      render()
      if (needsWriteBack) {
        needsWriteBack = false
        updateTextConfig(false)
      }
    }
  }

  /**
   * Invoked after each preview draw so the texture size is re-checked against the on-screen size;
   * a redraw starts only when the size drifted by more than 128 pixels.
   */
  val uiThreadTextureUpdateRunnable = object : ThreadUtils.UiThreadTask() {
    override fun run() {
      refreshTextTexture(false)
    }
  }

  init {
    // Loads the typeface off the UI thread, then reapplies the config on the UI thread so the text
    // is laid out with the loaded font; if setImageRect has not run yet, that call returns
    // immediately.
    val fontLoader = object : ThreadUtils.NamedThreadTask(
      "FontLoader_" + System.identityHashCode(this@TextLayer) + System.identityHashCode(null)
    ) {
      override fun run() {
        settings.config.font?.loadTypeface()

        object : ThreadUtils.UiThreadTask() {
          override fun run() {
            updateTextConfig(false)
          }
        }.invoke()
      }
    }

    willDrawUi = true // we need this to make sure onDrawUI gets called.
    fontLoader.start()
  }

  /**
   * Filtering smooths the quarter-size outline bitmap when drawTextToCanvas stretches it back over
   * the text rectangle.
   */
  val bitmapPaint = Paint().apply {
    isFilterBitmap = true
  }

  /**
   * Renders the text into the texture on a background thread.
   */
  inner class TextureUpdater(name: String) : ThreadUtils.NamedThreadTask(name) {
    /**
     * Runs only after GL setup. It refreshes the worker-side metrics, clamps the size to 1..2048,
     * resizes and clears the texture, and scales the canvas so the text bounds fill it. For
     * example, bounds of 400x100 with a render size of 800x200 give a scale of 2 on both axes.
     */
    override fun run() {
      renderLocker.withLock {
        try {
          if (isSetupDone) {
            val workerSafe = textMetricsHolder.workerSafe
            workerSafe.update()
            val maxTextBounds = workerSafe.obtainBounds()
            val newTextureWidth = tempRenderSize[0].coerceIn(1, 2048)
            val newTextureHeight = tempRenderSize[1].coerceIn(1, 2048)
            if (newTextureWidth >= 1 && newTextureHeight >= 1) {
              val canvasTexture = glTexture
              canvasTexture.changeSize(newTextureWidth, newTextureHeight)
              val targetCanvas = canvasTexture.lockCanvas()
              // lockCanvas can return null; drawing is then skipped.
              if (targetCanvas != null) {
                try {
                  targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                  targetCanvas.scale(
                    newTextureWidth / maxTextBounds.width(),
                    newTextureHeight / maxTextBounds.height()
                  )
                  drawTextToCanvas(targetCanvas, settings.config, workerSafe)
                } finally {
                  canvasTexture.unlockCanvas()
                }
              }

              textUpdatedAndValid = true
            }

            // The bounds come from a pool and go back to it here.
            maxTextBounds.recycle()
          }
        } finally {
          // Runs even when setup is not done or drawing throws, so textureUpdated never stays
          // stuck at true and a render is always queued.
          textureUpdated = false
          // Trigger Rendering
          renderTask.invoke()
        }
      }
    }
  }

  /**
   * Size of the loaded source image, used as the reference size for every TransformInfo; cached
   * until marked dirty or found empty.
   */
  val spriteSize: ImageSize
    get() = spriteSizeLazy.value

  /**
   * Passes true, so the config is applied and the texture drawn synchronously, bypassing the
   * pending-update deferral right after GL setup.
   */
  override fun afterGlSetupDone() {
    updateTextConfig(true)
  }

  /**
   * Hit test: the sprite rectangle, grown by 10 times uiDensity, is tested in screen space through
   * the sprite matrix composed with the image-to-screen transform. Every pooled object is linked
   * onto bin, so one recycle call frees them all.
   */
  override fun doRespondOnClick(event: TouchEvent): Boolean {
    val bin = MatrixPool.pool.obtain()

    val spriteRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
    spriteRect.expand(uiDensity * 10)
    bin.chainTail.linkNext(spriteRect)
    bin.chainTail = spriteRect

    val spriteMatrix = obtainSpriteMatrix()
    spriteMatrix.postConcat(imageToScreenUITransformation)
    bin.chainTail.linkNext(spriteMatrix)
    bin.chainTail = spriteMatrix

    val response = event.hitsRect(spriteRect, spriteMatrix)
    bin.recycle()
    return response
  }

  /**
   * Resets texBounds so that the first refresh after setup redraws into the newly created texture.
   */
  override fun glSetup(): Boolean {
    if (!isSetupReady) {
      return false
    }
    textureUpdated = false
    texBounds[0] = 0
    texBounds[1] = 0
    return true
  }

  /**
   * Renders the text
   */
  @Synchronized
  fun drawTextToCanvas(
    canvas: Canvas,
    config: TextStyle2,
    workerSafe: TextMetricsHolder.WorkerSafe
  ) {
    // Shifts the canvas by the bounds' top-left, so text at the bounds origin lands at (0,0), then
    // paints the background. @Synchronized stops the worker and onDrawLayer's export path from
    // mutating the shared textPaint at the same time.
    val textPaint = workerSafe.paint
    clearPaint.color = config.backgroundColor
    val textRect = workerSafe.obtainBounds()

    canvas.save()
    try {
      canvas.translate(-textRect.left, -textRect.top)
      canvas.drawRect(textRect, clearPaint)
      // Only taken when isComplex is set. The bitmap is a quarter of the text rectangle (e.g.
      // 400x100 becomes 100x25), and its canvas is scaled by 0.25 so text coordinates fit it; the
      // paint style and xfermode are reset afterwards so the final draw is a plain fill.
      if (isComplex) {
        val outlineSize = 4f
        val outlineBitmap = Bitmap.createBitmap(
          (textRect.width() / outlineSize).roundToInt(),
          (textRect.height() / outlineSize).roundToInt(),
          Bitmap.Config.ARGB_8888
        ).also {
          val bitmapCanvas = Canvas(it)
          bitmapCanvas.save()
          val scale = 1f / outlineSize
          bitmapCanvas.scale(scale, scale)
          bitmapCanvas.translate(-textRect.left, -textRect.top)
          // draw white text to bitmap
          textPaint.color = Color.WHITE
          workerSafe.draw(bitmapCanvas, true)
          // cut out the stroked text
          textPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
          textPaint.style = Paint.Style.FILL_AND_STROKE
          textPaint.strokeWidth = outlineSize * 2
          workerSafe.draw(bitmapCanvas, false)
          // Reset paint
          textPaint.style = Paint.Style.FILL
          textPaint.xfermode = null
          bitmapCanvas.restore()
        }

        // A null source rectangle means the whole bitmap is stretched over textRect.
        canvas.drawBitmap(outlineBitmap, null, textRect, bitmapPaint)
      }
      // The rectangle is no longer needed, so it goes back to the pool before the final draw.
      textRect.recycle()

      // Set after the outline pass, because that pass left the paint white.
      textPaint.color = config.textColor
      workerSafe.draw(canvas, false)
    } finally {
      canvas.restore()
    }
  }

  /**
   * Starts a texture update when the rendered size changed noticeably.
   */
  fun refreshTextTexture(nowOnThisThread: Boolean) {
    // Returns early when GL is not set up (unless forced) or when rendering headless. Otherwise it
    // takes the sprite's on-screen size, clamps it to 128..2048, and redraws only if texBounds is
    // unset or either side moved by more than 128 pixels. For example, with a stored 600x200, a
    // new 700x250 (diffs 100 and 50) just clears textureUpdated, while 800x250 redraws at 800x250.
    if ((!nowOnThisThread && !isSetupDone) || isHeadlessRenderer) {
      textureUpdated = false
      return
    }
    val tempRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
    val newWidth = tempRect.width().roundToInt()
    val newHeight = tempRect.height().roundToInt()
    if ((nowOnThisThread || isSetupDone) && !isHeadlessRenderer) {
      // texBounds receives the clamped size while comparisons use the unclamped one; for example,
      // a 50 px wide sprite stores 128, and later widths up to 256 do not trigger a redraw.
      val textureWidth = newWidth.coerceIn(128, 2048)
      val textureHeight = newHeight.coerceIn(128, 2048)
      val pixelChange = 128

      val notInitYet = (texBounds[0] == 0 || texBounds[1] == 0)
      val widthChanged = pixelChange < abs(newWidth - texBounds[0])
      val heightChanged = pixelChange < abs(newHeight - texBounds[1])

      if (!notInitYet && !widthChanged && !heightChanged) {
        textureUpdated = false
      } else {
        texBounds[0] = textureWidth
        texBounds[1] = textureHeight
        tempRenderSize[0] = textureWidth
        tempRenderSize[1] = textureHeight

        // When forced, the update runs synchronously on the caller's thread; otherwise it runs in
        // the background.
        if (nowOnThisThread) {
          textUpdaterThread.run()
        } else {
          textUpdaterThread.start()
        }
      }
    }
    tempRect.recycle()
  }

  /**
   * Applies the current text config to the text metrics and updates the texture.
   */
  fun updateTextConfig(nowOnThisThread: Boolean) {
    // Returns early before setup. A non-forced call while an update is pending only sets
    // needsWriteBack; otherwise the update is marked pending and texBounds is zeroed to force a
    // redraw. If font and text are unchanged, only the width is re-flowed; otherwise the font
    // metrics cache is cleared and the text is re-measured. The order at the end matters: the
    // worker copy is updated before the texture refresh, which reads it.
    if (!isSetupReady) {
      return
    }
    if (textureUpdated && !nowOnThisThread) {
      needsWriteBack = true
      return
    }
    textureUpdated = true
    texBounds[0] = 0
    texBounds[1] = 0

    val textPaint = textMetricsHolder.textPaint
    val typeface = textPaint.typeface
    val font = settings.config.font
    // A null font means the default typeface; loadTypeface is called here just for the comparison.
    val typefaceUnchanged = typeface == (if (font == null) Typeface.DEFAULT else font.loadTypeface())
    val textUnchanged = textMetricsHolder.text == settings.config.text
    // Recomputed only when the text changed. With CHECK_SPECIAL_CHARACTERS false, isComplex stays
    // false; otherwise any surrogate code unit (such as the halves of emoji) or OTHER_SYMBOL
    // character sets it.
    if (!textUnchanged) {
      val text = settings.config.text
      isComplex = CHECK_SPECIAL_CHARACTERS && text.any {
        val type = Character.getType(it)
        type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()
      }
    }
    textPaint.textAlign = settings.config.align
    if (typefaceUnchanged && textUnchanged) {
      // A negative width means the box has no width yet, so it is fitted to the frame; otherwise
      // the stored width drives the layout.
      if (settings.width < 0.0) {
        fitTextToFrame()
      } else {
        applyFontSize()
      }
    } else {
      val newFont = settings.config.font
      textPaint.typeface = if (newFont == null) Typeface.DEFAULT else newFont.loadTypeface()
      val recalculate = RECALCULATE_WIDTH_ON_CHANGE
      textMetricsHolder.fontMetrics = null
      textMetricsHolder.invalidate(recalculate)
      textMetricsHolder.text = settings.config.text
      textMetricsHolder.invalidate(recalculate)
      if (recalculate) {
        fitTextToFrame()
      } else {
        applyFontSize()
      }
    }
    // TextureUpdater and non-UI callers read textMetricsHolder.workerSafe rather than the UI-side
    // holder, so it must be brought up to date before the refresh below.
    textMetricsHolder.updateWorker()
    refreshTextTexture(nowOnThisThread)
    render()
  }

  /**
   * Returns a pooled rectangle in sprite-local units, centred on the origin, that the caller must
   * recycle. On the UI thread it reads the holder directly, and on other threads the worker-safe
   * copy. For example, bounds 0,0,500,100 offset to -250,-50,250,50, and after padding they are
   * multiplied by sourceSize/1000 (0.2 for a size of 200).
   */
  fun obtainSpriteDestinationRect(transformation: Matrix): PooledRect {
    val spriteVector = obtainSpriteVector(transformation)
    val scale = spriteVector.sourceSize / 1000f
    val spriteDst: PooledRect
    if (ThreadUtils.thisIsUiThread()) {
      spriteDst = PooledRect.obtain()
      textMetricsHolder.getBounds(spriteDst)
    } else {
      val workerSafe = textMetricsHolder.workerSafe
      spriteDst = PooledRect.obtain()
      spriteDst.setFrom(workerSafe.bounds)
    }
    // Halving right and bottom centres the rectangle on the origin when its left and top are zero.
    spriteDst.offset(-spriteDst.right / 2, -spriteDst.bottom / 2)
    // Font metrics are cached on the holder and rebuilt from textPaint after a font or text change
    // clears them.
    val metrics = textMetricsHolder.fontMetrics
      ?: textMetricsHolder.textPaint.fontMetrics.also { textMetricsHolder.fontMetrics = it }
    // text with extra padding, so it does not clip
    spriteDst.expand((metrics.bottom - metrics.top) / 5)
    spriteDst.scale(scale)
    spriteVector.recycle()
    return spriteDst
  }

  /**
   * Maps sprite-local coordinates to image coordinates. The translation comes first, so the mirror
   * and the rotation both pivot on the sprite centre.
   */
  fun obtainSpriteMatrix(): Matrix2 {
    val info = obtainSpriteVector(null)
    val result = Matrix2.obtain()

    result.postTranslate(info.sourceX, info.sourceY)

    if (settings.isHorizontalFlipped) {
      result.postScale(-1f, 1f, info.sourceX, info.sourceY)
    }

    result.postRotate(info.sourceRotation, info.sourceX, info.sourceY)
    info.recycle()
    return result
  }

  /**
   * Builds the same padded rectangle as obtainSpriteDestinationRect but scales it by the on-screen
   * destination size. It moves the rectangle to the screen position, optionally mirrors and
   * rotates it, and maps it to its axis-aligned bounding box. onDrawUI asks for both the unrotated
   * and the rotated version for snapping.
   */
  fun obtainSpriteScreenBounds(calcRotation: Boolean): PooledRect {
    val tmpSpriteDstWorld = obtainSpriteVector(imageToScreenUITransformation)

    val spriteDst: PooledRect
    if (ThreadUtils.thisIsUiThread()) {
      spriteDst = PooledRect.obtain()
      textMetricsHolder.getBounds(spriteDst)
    } else {
      val workerSafe = textMetricsHolder.workerSafe
      spriteDst = PooledRect.obtain()
      spriteDst.setFrom(workerSafe.bounds)
    }
    val scale = tmpSpriteDstWorld.destinationSize / 1000f

    spriteDst.offset(-spriteDst.right / 2, -spriteDst.bottom / 2)
    val metrics = textMetricsHolder.fontMetrics
      ?: textMetricsHolder.textPaint.fontMetrics.also { textMetricsHolder.fontMetrics = it }
    // text with extra padding, so it does not clip
    spriteDst.expand((metrics.bottom - metrics.top) / 5)
    spriteDst.scale(scale)
    // Re-centres the rectangle exactly on the origin, so the translation below puts its centre on
    // the sprite's screen position.
    spriteDst.offset(-spriteDst.centerX(), -spriteDst.centerY())

    val imageTransformation = Matrix2.obtain()
    imageTransformation.postTranslate(
      tmpSpriteDstWorld.destinationX,
      tmpSpriteDstWorld.destinationY
    )

    if (settings.isHorizontalFlipped) {
      imageTransformation.postScale(
        -1f, 1f,
        tmpSpriteDstWorld.destinationX,
        tmpSpriteDstWorld.destinationY
      )
    }
    if (calcRotation) {
      imageTransformation.postRotate(
        tmpSpriteDstWorld.destinationRotation,
        tmpSpriteDstWorld.destinationX,
        tmpSpriteDstWorld.destinationY
      )
    }

    imageTransformation.mapRect(spriteDst)
    imageTransformation.recycle()
    tmpSpriteDstWorld.recycle()
    return spriteDst
  }

  /**
   * Returns a pooled pose that the caller must recycle; the image source size is the reference,
   * and the size is clamped to MIN_SIZE..MAX_SIZE. A null transformation yields image-space
   * destination values, as obtainSpriteMatrix needs.
   */
  fun obtainSpriteVector(worldTransformation: Matrix?): TransformInfo {
    val textPositionVector = TransformInfo.obtain()

    textPositionVector.updateTransformation(
      worldTransformation, spriteSize.width, spriteSize.height
    )

    textPositionVector.setSource(
      settings.positionX,
      settings.positionY,
      settings.width,
      settings.size.coerceIn(TextLayerSettings.MIN_SIZE, TextLayerSettings.MAX_SIZE),
      settings.rotation
    )

    return textPositionVector
  }

  /**
   * Registration here is paired with removal in onDetachedFromUI, so settings callbacks reach this
   * layer only while it is attached.
   */
  override fun onAttachedToUI(stateHandler: StateHandler) {
    super.onAttachedToUI(stateHandler)
    settings.addCallback(this)
  }

  override fun onDetachedFromUI(stateHandler: StateHandler) {
    super.onDetachedFromUI(stateHandler)
    settings.removeCallback(this)
  }

  /**
   * Preview draws only once the cached texture is valid, mapping its quad through the sprite
   * matrix, then queues a size re-check. Any other request draws even when no preview texture
   * exists, re-rendering the text at the region's resolution. Either way the quad is drawn with
   * the sticker program, and the crop rectangle is passed in region-normalised units. A missing
   * canvas or texture marks the result incomplete.
   */
  override fun onDrawLayer(requested: OperationRequest) {
    val bin = MatrixPool.pool.obtain()
    val isPreview = requested.isPreviewMode && !isHeadlessRenderer
    val region = requested.regionRect
    val spriteRect = obtainSpriteDestinationRect(requested.transformation)
    bin.chainTail.linkNext(spriteRect)
    bin.chainTail = spriteRect

    if (textUpdatedAndValid || !isPreview) {
      val cropRect = transformSettings.obtainMappedCropRect(requested.transformation)
      bin.chainTail.linkNext(cropRect)
      bin.chainTail = cropRect
      val spriteMatrix = obtainSpriteMatrix()
      bin.chainTail.linkNext(spriteMatrix)
      bin.chainTail = spriteMatrix
      spriteMatrix.postConcat(requested.transformation)

      if (isPreview) {
        glLayerRect.setShape(spriteRect, spriteMatrix, region)
        glLayerRect.setTextureRegion(spriteRect, spriteMatrix, cropRect)
        uiThreadTextureUpdateRunnable.invoke()
      } else {
        // Render the text directly in the requested region
        val workerSafe = textMetricsHolder.workerSafe
        workerSafe.update()
        glLayerRect.setShape(region, null, region)
        glLayerRect.setTextureRegion(region, null, cropRect)
        // The starting values only size the arrays to four points; copyCornerPoints overwrites
        // them.
        val srcPoints = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
        val dstPoints = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
        val textMatrix: Matrix = Matrix2.obtainIn(bin)
        val textBounds = workerSafe.obtainBounds()
        bin.chainTail.linkNext(textBounds)
        bin.chainTail = textBounds
        textBounds.offset(-textBounds.left, -textBounds.top)
        textBounds.copyCornerPoints(srcPoints, false)
        spriteRect.copyCornerPoints(dstPoints, false)
        // Maps the text bounds' corners onto the sprite rectangle's corners. For example, 500x100
        // onto a 110x30 rectangle gives scales of 0.22 and 0.3.
        textMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4)
        textMatrix.postConcat(spriteMatrix)
        textMatrix.postTranslate(-region.left, -region.top)
        // The text is re-rendered only when the region is larger than one pixel in at least one
        // dimension.
        if (region.width() > 1f || region.height() > 1f) {
          val canvasTexture = glTexture
          canvasTexture.changeSize(region.width().roundToInt(), region.height().roundToInt())
          val canvas = canvasTexture.lockCanvas()
          if (canvas != null) {
            try {
              canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
              canvas.setMatrix(textMatrix)
              drawTextToCanvas(canvas, settings.config, workerSafe)
            } finally {
              canvasTexture.unlockCanvas()
            }
          } else {
            flagAsIncomplete()
            // The bin is recycled here because this early return skips the recycle at the end.
            bin.recycle()
            return
          }
        }
      }

      // Crop values are normalised to the region. For example, a region of 1000x500 with a crop of
      // 800 wide centred at 500,250 gives a centre of 0.5,0.5, a width of 0.8 and an aspect of 2.
      val rangeCenterX = cropRect.centerX() / region.width()
      val rangeCenterY = cropRect.centerY() / region.height()
      val aspect = region.width() / region.height()
      val rangeWidth = cropRect.width() / region.width()
      val rangeHeight = cropRect.height() / region.height()

      if (!glTexture.isReady()) {
        flagAsIncomplete()
        // Clearing the flag makes preview skip this layer until the worker redraws the texture.
        textUpdatedAndValid = false
      } else {
        glProgramSticker.setUseExternalTexture(glTexture.isExternalTexture())
        val layerRect = glLayerRect
        val program = glProgramSticker
        layerRect.enable(program)
        val texture = glTexture
        // Uniform locations are cached on the program; -1 means not yet looked up.
        if (program.uImageHandle == -1) {
          program.uImageHandle = program.getUniform("u_image")
        }
        texture.bindTexture(program.uImageHandle, GLES20.GL_TEXTURE0)
        program.setUniformColorMatrix(settings.colorMatrix)
        if (program.uOutsideLineColorHandle == -1) {
          program.uOutsideLineColorHandle = program.getUniform("u_outsideLineColor")
        }
        GLES20.glUniform4fv(program.uOutsideLineColorHandle, 1, OUTSIDE_LINE_COLOR, 0)
        if (program.uOutsideLineAspectHandle == -1) {
          program.uOutsideLineAspectHandle = program.getUniform("u_outsideLineAspect")
        }
        GLES20.glUniform1f(program.uOutsideLineAspectHandle, aspect)
        if (program.uOutsideRangeRectHandle == -1) {
          program.uOutsideRangeRectHandle = program.getUniform("u_outsideRangeRect")
        }
        GLES20.glUniform4f(program.uOutsideRangeRectHandle, rangeCenterX, rangeCenterY, rangeWidth, rangeHeight)
        // Four vertices in a triangle strip form the textured quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        layerRect.disable()
      }
    }
    bin.recycle()
  }

  /**
   * Draws only in edit mode. Snap guides need the unrotated and rotated screen bounds, the sprite
   * pose and the visible stage; afterwards the handles are synced to the current text size and
   * drawn.
   */
  override fun onDrawUI(canvas: Canvas) {
    super.onDrawUI(canvas)
    if (settings.isInEditMode) {
      val bin = MatrixPool.pool.obtain()

      val screenBounds = obtainSpriteScreenBounds(false)
      bin.chainTail.linkNext(screenBounds)
      bin.chainTail = screenBounds

      val rotatedScreenBounds = obtainSpriteScreenBounds(true)
      bin.chainTail.linkNext(rotatedScreenBounds)
      bin.chainTail = rotatedScreenBounds

      val localWorldVector = obtainSpriteVector(imageToScreenUITransformation)
      bin.chainTail.linkNext(localWorldVector)
      bin.chainTail = localWorldVector

      val stageRect = showState.obtainVisibleStageRect()
      bin.chainTail.linkNext(stageRect)
      bin.chainTail = stageRect

      uiRenderer.drawSnapGuides(canvas, localWorldVector, screenBounds, rotatedScreenBounds, stageRect)
      bin.recycle()

      syncHandles()
      spriteController.draw(canvas)
    }
  }

  /**
   * Ignored unless the layer is movable. At gesture start it snapshots the pose from settings and
   * picks either handle resizing or move/scale/rotate. A release resets snapping. Each move
   * rebuilds the pose from the snapshot plus the cumulative diff, so changes do not compound, and
   * writes it back to settings.
   */
  override fun onMotionEvent(event: TouchEvent) {
    val bin = MatrixPool.pool.obtain()

    if (isMovable()) {
      syncHandles() // sync handles with current size of text
      movePoseState.updateTransformation(imageToScreenUITransformation, spriteSize.width, spriteSize.height)
      worldTouchPos.updateTransformation(imageToScreenUITransformation, spriteSize.width, spriteSize.height)
      rotatePoseState.updateTransformation(imageToScreenUITransformation, spriteSize.width, spriteSize.height)

      val screenBounds = obtainSpriteScreenBounds(true)
      bin.chainTail.linkNext(screenBounds)
      bin.chainTail = screenBounds

      val editorShowState = showState
      val uiTransformation = imageToScreenUITransformation
      val stageRect = PooledRect.obtainIn(bin)
      editorShowState.transformRect(stageRect, uiTransformation)

      if (event.isGestureStart) {
        movePoseState.setSource(
          settings.positionX,
          settings.positionY,
          settings.width,
          settings.size.coerceIn(TextLayerSettings.MIN_SIZE, TextLayerSettings.MAX_SIZE),
          settings.rotation
        )

        // A gesture starting on the scale/rotate handle resizes the box; any other draggable
        // target moves the sprite.
        val handle = spriteController.findHandle(event.screenEvent.startPoints)
        if (handle != null && handle.type == SpriteTouchHandler.SCALE_ROTATE_HANDLE) {
          isRotating = true
          isDraggingSprite = true
          val handlePoint = TransformInfo.obtain()
          handlePoint.updateTransformation(spriteController.getUiTransformation(), 1, 1)
          handlePoint.setSourcePoint(handle.position[0], handle.position[1])
          rotatePoseState.setDestinationPoint(handlePoint.destinationX, handlePoint.destinationY)
          handlePoint.recycle()

          // The source width is the relative settings width converted to pixels of the reference
          // size.
          rotatePoseState.setSourceWidth((settings.width * rotatePoseState.referenceSize).toFloat())
        } else {
          isRotating = false
          isDraggingSprite = handle is DraggableTouchTarget
        }

        if (isDraggingSprite) {
          startW = movePoseState.destinationX
          startH = movePoseState.destinationY
          // Uses the sprite centre as the start point, so the diff's distance and angle are
          // measured from it.
          event.screenEvent.setStartPoint(startW, startH)
        }

        val diff = event.screenEvent.obtainTransformDiff()
        bin.chainTail.linkNext(diff)
        bin.chainTail = diff

        // Snapping is seeded from the snapshot pose, then its per-gesture state is reset.
        movePoseState.setDestinationPoint(
          uiRenderer.startSnapX(movePoseState.destinationX, stageRect, screenBounds),
          uiRenderer.startSnapY(movePoseState.destinationY, stageRect, screenBounds),
          rotation = uiRenderer.startSnapRotation(movePoseState.destinationRotation, diff.angle)
        )
        uiRenderer.resetSnapping()
      } else if (event.isRelease()) {
        uiRenderer.resetSnapping()
      } else {
        if (isDraggingSprite) {
          // Keep the start point fixed while dragging
          event.screenEvent.setStartPoint(startW, startH)
        }

        if (isRotating) {
          val diff = event.screenEvent.obtainTransformDiff()
          val widthOffset = rotatePoseState.destinationWidthOffset
          // Doubled because the box extends equally on both sides of the centre.
          val newWidth = distanceFromPoint(diff, rotatePoseState.destinationX, rotatePoseState.destinationY) * 2f + widthOffset

          val metrics = textMetricsHolder.fontMetrics
            ?: textMetricsHolder.textPaint.fontMetrics.also { textMetricsHolder.fontMetrics = it }
          val fontHeight = metrics.bottom - metrics.top

          // the text box is never narrower than one line of text
          worldTouchPos.setDestinationTextWidth(Math.max(newWidth, movePoseState.sourceSize * fontHeight / 1000f))
          settings.width = worldTouchPos.relativeWidth
          // onStateChangeEvent handles BOUNDING_BOX by calling updateTextConfig and
          // PLACEMENT_INVALID by calling render; applyFontSize then re-flows the text immediately.
          settings.dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
          settings.dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
          diff.recycle()

          applyFontSize()
        } else {
          worldTouchPos.setDestination(
            movePoseState.destinationX,
            movePoseState.destinationY,
            movePoseState.destinationWidth,
            movePoseState.destinationSize,
            movePoseState.destinationRotation
          )

          val diff = event.screenEvent.obtainTransformDiff()
          bin.chainTail.linkNext(diff)
          bin.chainTail = diff

          worldTouchPos.translateDestination(diff.xDiff, diff.yDiff)
          worldTouchPos.setDestinationWidth(worldTouchPos.destinationWidth * diff.scale)
          worldTouchPos.setDestinationSize(worldTouchPos.destinationSize * diff.scale)
          // Rotation snapping is enabled for multi-touch gestures or sprite drags.
          worldTouchPos.setDestinationRotation(
            uiRenderer.snapRotation(
              worldTouchPos.destinationRotation + diff.angleDiff,
              diff.angle,
              event.motionEvent.pointerCount > 1 || isDraggingSprite
            )
          )
          worldTouchPos.setDestinationPosition(
            uiRenderer.snapX(worldTouchPos.destinationX, stageRect, screenBounds),
            uiRenderer.snapY(worldTouchPos.destinationY, stageRect, screenBounds)
          )
          // keep the text inside the stage
          worldTouchPos.setDestinationPosition(
            worldTouchPos.destinationX.coerceIn(stageRect.left, stageRect.right),
            worldTouchPos.destinationY.coerceIn(stageRect.top, stageRect.bottom)
          )

          // Size and width are stored relative to the reference size.
          settings.setPosition(
            worldTouchPos.relativeX,
            worldTouchPos.relativeY,
            (worldTouchPos.sourceSize / worldTouchPos.referenceSize).toDouble(),
            (worldTouchPos.sourceWidth / worldTouchPos.referenceSize).toDouble(),
            worldTouchPos.sourceRotation
          )
        }
      }

      // Trigger Rendering
      render()
    }

    bin.recycle()
  }

  /**
   * Clears the pending flag and texBounds so the next refresh redraws the texture from scratch.
   */
  override fun onRebound() {
    super.onRebound()
    textureUpdated = false
    texBounds[0] = 0
    texBounds[1] = 0
    render()
  }

  /**
   * Events are ignored before GL setup. Config, box or revert events re-lay out the text; colour,
   * position, edit-mode and placement events only re-render.
   */
  override fun onStateChangeEvent(event: String) {
    if (isSetupDone) {
      when (event) {
        "TextLayerSettings.CONFIG", "TextLayerSettings.BOUNDING_BOX", "TextLayerSettings.STATE_REVERTED" -> updateTextConfig(false)

        "TextLayerSettings.SpriteLayer.COLOR_FILTER", "TextLayerSettings.SpriteLayer.POSITION", "TextLayerSettings.EDIT_MODE", "TextLayerSettings.SpriteLayer.PLACEMENT_INVALID" -> render()
      }
    }
  }

  override fun onWorldTransformationChanged(showState: EditorShowState) {
    super.onWorldTransformationChanged(showState)
  }

  /**
   * Limits the text box width to the visible stage and writes it to the settings.
   */
  fun fitTextToFrame() {
    // The widest box, in text units, is the stage width divided by sourceSize/1000, and the box
    // takes the smaller of that and the text's natural width. For example, a 1000 px stage at
    // scale 0.2 allows 5000; a natural width of 3000 gives a maxWidth of 3000 and a source width
    // of 600.
    val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
    worldTouchPos.updateTransformation(imageToScreenUITransformation, spriteSize.width, spriteSize.height)
    val stageRect = showState.obtainVisibleStageRect()
    val scale = spriteVector.sourceSize / 1000f
    val maxWidth = (stageRect.width() / scale).roundToInt()
    textMetricsHolder.maxWidth = Math.min(textMetricsHolder.computeTextWidth(), maxWidth)
    worldTouchPos.setSourceWidth(textMetricsHolder.maxWidth * scale)
    stageRect.recycle()

    // If these events reach onStateChangeEvent while textureUpdated is set, updateTextConfig only
    // flags needsWriteBack.
    settings.width = worldTouchPos.relativeWidth
    settings.dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
    settings.dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
    spriteVector.recycle()
  }

  /**
   * Inverse of fitTextToFrame: converts the stored box width back to text units. For example, a
   * source width of 600 at a size of 200 gives 600*1000/200 = 3000.
   */
  fun applyFontSize() {
    val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
    val textWidth = (spriteVector.sourceWidth * 1000f / spriteVector.sourceSize).roundToInt()
    textMetricsHolder.maxWidth = textWidth
    textMetricsHolder.relayout()
    spriteVector.recycle()
  }

  /**
   * Syncs the touch handles with the current position and size of the text.
   */
  fun syncHandles() {
    obtainSpriteDestinationRect(imageToScreenUITransformation)

    // The handle centre and rotation come from the source pose, and the handle size from the
    // padded on-screen rectangle.
    val spriteVector = TransformInfo.obtain()
    spriteVector.updateTransformation(imageToScreenUITransformation, spriteSize.width, spriteSize.height)
    spriteVector.setSource(
      settings.positionX,
      settings.positionY,
      settings.width,
      settings.size.coerceIn(TextLayerSettings.MIN_SIZE, TextLayerSettings.MAX_SIZE),
      settings.rotation
    )

    val tempRect = PooledRect.obtain()
    spriteController.setUiTransformation(imageToScreenUITransformation)
    spriteController.setCenterX(spriteVector.sourceX)
    spriteController.setCenterY(spriteVector.sourceY)
    spriteController.rotation = spriteVector.sourceRotation
    tempRect.recycle()

    val dstRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
    spriteController.setSize(dstRect.width(), dstRect.height())
    dstRect.recycle()
    spriteVector.recycle()
  }

  /**
   * Resets the screen transform, marks the sprite size for reload and rebuilds the paint and text
   * from config. Text without a stored position is centred in the visible stage, matched to the
   * image's flip and fitted to the frame. On the first call isSetupReady is still false at the
   * updateTextConfig call below, so that call returns immediately.
   */
  override fun setImageRect(rect: Rect) {
    setImageToScreenUITransformation(showState.getTransformation())
    dirty = true
    val config = settings.config
    val text = config.text
    val textPaint = textMetricsHolder.textPaint
    val font = config.font
    textPaint.typeface = if (font == null) Typeface.DEFAULT else font.loadTypeface()
    textPaint.textAlign = config.align
    textMetricsHolder.text = text
    textMetricsHolder.fontMetrics = null
    textMetricsHolder.textPaint = textPaint
    textMetricsHolder.invalidate(false)

    isComplex = CHECK_SPECIAL_CHARACTERS && text.any {
      val type = Character.getType(it)
      type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()
    }

    if (settings.hasPosition) {
      applyFontSize()
    } else {
      // Place the text in the center of the visible stage
      val bin = MatrixPool.pool.obtain()

      val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
      bin.chainTail.linkNext(spriteVector)
      bin.chainTail = spriteVector

      val stageRect = showState.obtainVisibleStageRect()
      bin.chainTail.linkNext(stageRect)
      bin.chainTail = stageRect

      // The box width is 75% of the stage's shorter side and the text size 5% of it; for example,
      // a 1080x1920 stage gives a width of 810 and a size of 54.
      spriteVector.setDestination(
        stageRect.centerX(),
        stageRect.centerY(),
        Math.min(stageRect.width(), stageRect.height()) * 0.75f,
        0.05f * Math.min(stageRect.width(), stageRect.height()),
        0f
      )

      settings.setPosition(
        spriteVector.relativeX,
        spriteVector.relativeY,
        (spriteVector.sourceSize / spriteVector.referenceSize).toDouble(),
        (spriteVector.sourceWidth / spriteVector.referenceSize).toDouble(),
        spriteVector.sourceRotation
      )

      // A new text takes the image's current horizontal flip, so it does not appear mirrored.
      if (transformSettings.isHorizontalFlipped != settings.isHorizontalFlipped) {
        // Update transformation flip
        settings.flipHorizontal()
      }

      fitTextToFrame()

      bin.recycle()
    }
    textMetricsHolder.updateWorker()
    updateTextConfig(false)
    isSetupReady = true
    render()
  }

  /**
   * False, so the text is placed relative to the whole image rather than the crop.
   */
  override fun isRelativeToCrop(): Boolean {
    return false
  }

  companion object {
    @JvmField
    var CHECK_SPECIAL_CHARACTERS = false

    @JvmField
    val RECALCULATE_WIDTH_ON_CHANGE = true

    @JvmField
    val OUTSIDE_LINE_COLOR = floatArrayOf(0.09411765f, 0.09411765f, 0.09411765f, 1.0f)

    @JvmField
    var SNAP_RANGE = 10.0f

    @JvmField
    var SNAP_PADDING_LEFT = 0.05f

    @JvmField
    var SNAP_PADDING_TOP = 0.05f

    @JvmField
    var SNAP_PADDING_RIGHT = 0.05f

    @JvmField
    var SNAP_PADDING_BOTTOM = 0.05f

    @JvmField
    var SNAP_TO_HORIZONTAL_CENTER = true

    @JvmField
    var SNAP_TO_VERTICAL_CENTER = true

    @JvmField
    var SNAP_ANGLES = floatArrayOf(0.0f, 45.0f, 90.0f, 135.0f, 180.0f, 225.0f, 270.0f, 315.0f, 360.0f)
  }
}
