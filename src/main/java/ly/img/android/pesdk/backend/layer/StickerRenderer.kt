/*
 * Lays out the text of a TextDesignLayerSettings into a Canvas-backed GL texture and draws it as
 * an outlined quad, with an optional solid background when the settings are inverted. It also
 * turns touch gestures into new position, scale, rotation and padding values. glSetup creates the
 * GL objects and forces a first texture render. After that, scheduleRender decides whether a new
 * texture size is needed and runs a RenderTask either on the calling thread or on a new thread.
 * The RenderTask lays out the text and draws it into glTexture, and onDrawLayer draws the finished
 * texture. The volatile flags textDesignDirty, renderScheduled and textureReady are shared between
 * the drawing thread and the render threads, and settings events reach onStateChangeEvent only
 * between onAttachedToUI and onDetachedFromUI.
 */
package ly.img.android.pesdk.backend.layer

import states.Renderable
import states.StateHandler
import programs.InvertCutProgram
import programs.StickerProgram
import geometry.MatrixPool
import geometry.Matrix2
import geometry.PooledRect
import regions.RequestedRegion
import app.text.fonts.TextLayoutAsset
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.utils.TransformInfo
import ly.img.android.pesdk.utils.TouchUtils
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt
import shapes.GlClearScissor
import shapes.GlRect
import textures.CanvasTexture
import gestures.TouchTransformer
import controls.TextDesignController
import controls.ControlHit
import textrender.TextRenderer

/**
 * GL layer that renders the text design of a [TextDesignLayerSettings] as a sprite texture.
 */
@SuppressLint("ViewConstructor")
class StickerRenderer(stateHandler: StateHandler, val settings: TextDesignLayerSettings) : SpriteLayer(stateHandler, settings), Renderable {
    /**
     * Tuning values handed to the TouchTransformer when gestureHandler is initialised, so changing
     * them affects only renderers constructed afterwards.
     */
    companion object {
        /**
         * RGBA components in the 0..1 range, uploaded as the u_outsideLineColor uniform each time
         * the sticker quad is drawn.
         */
        val OUTLINE_COLOR: FloatArray = floatArrayOf(24 / 255f, 24 / 255f, 24 / 255f, 1f)

        var DEFAULT_TOUCH_THRESHOLD = 10f
        var MIN_ROTATE_STEP = 0.05f
        var MIN_ROTATE_DELTA = 0.05f
        var MIN_SCALE_X_STEP = 0.05f
        var MIN_SCALE_Y_STEP = 0.05f
        var IS_SCALE_ENABLED = true
        var IS_ROTATION_ENABLED = true

        /**
         * Nine angles in 45-degree steps from 0 through 360 inclusive, passed to gestureHandler
         * with the other tuning values.
         */
        var ROTATION_SNAP_ANGLES = floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)
    }

    /**
     * The identity hash makes the name differ per renderer instance, and RenderTask uses this name
     * for its thread.
     */
    private val tag = "StickerRenderer" + System.identityHashCode(this)

    // -- RENDERING ----------------------------------------------------------------------------------------------------

    private lateinit var glLayerRect: GlRect
    /**
     * The lateinit GL objects are only created in glSetup, and reading any of them earlier throws,
     * which is why scheduleRender checks ::glTexture.isInitialized.
     */
    private lateinit var glInvertCutRect: GlRect

    private lateinit var glTexture: CanvasTexture
    private lateinit var glProgramInvertCut: InvertCutProgram
    private lateinit var glProgramSticker: StickerProgram
    private lateinit var glClearScissor: GlClearScissor
    private val paint: Paint = Paint()

    /**
     * Set by glSetup and by text-affecting settings events, and cleared by renderTexture after it
     * rebuilds the layout; volatile because the render thread reads it.
     */
    @Volatile
    private var textDesignDirty: Boolean = false

    /**
     * True from the moment scheduleRender accepts a request until the RenderTask's finally block
     * runs; while true, both scheduleRender and updateSpriteBounds return without doing anything.
     */
    @Volatile
    private var renderScheduled: Boolean = false

    /**
     * Chooses between the not-ready branch and the drawing branch of onDrawLayer; renderTexture
     * sets it, and onDrawLayer and onRebound clear it.
     */
    @Volatile
    private var textureReady: Boolean = false

    /**
     * Multiplies pendingArea in renderTexture; at 1 the requested area passes through unchanged.
     */
    private val pixelScale: Float = 1f
    /**
     * A negative value means nothing has been scheduled yet, which makes the next scheduleRender
     * bypass its change threshold; glSetup, onRebound and text events reset it to -1 for that
     * reason.
     */
    private var lastScheduledArea: Long = -1
    private var pendingArea: Long = -1

    /**
     * At Long.MAX_VALUE the last clamp in scheduleRender never lowers the area.
     */
    private val maxArea: Long = Long.MAX_VALUE

    // -- RECTANGLES ---------------------------------------------------------------------------------------------------

    private val imageRect = Rect()
    /**
     * screenWidth and screenHeight stay 0 until setImageRect reads the metrics, and a 0 screen
     * size would clamp any scheduled area to 0.
     */
    private val displayMetrics = resources.displayMetrics
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Size of the texture from the last successful render; the sprite-rect helpers use it as their
     * base size, and it is 0 before the first render.
     */
    private var textureWidth: Int = 0
    private var textureHeight: Int = 0

    /**
     * Stores the image rect and derives sizeRatio from it, then places the sprite the first time
     * the layer gets a rect, and finally requests a redraw.
     */
    override fun setImageRect(rect: Rect) {
        imageRect.set(rect)

        val max = maxOf(imageRect.width(), imageRect.height())
        val min = minOf(imageRect.width(), imageRect.height())
        // Integer division, the ratio is truncated to a whole number
        sizeRatio = (max * 2 / min).toFloat()

        paint.alpha = 255
        paint.isFilterBitmap = true
        paint.isAntiAlias = true

        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels

        // Default placement happens only while isPositionSet is false, so a sprite that has
        // already been placed keeps its position on later rect changes.
        if (!settings.isPositionSet) {
            val matrix = MatrixPool.obtain()
            val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
            matrix.last.chain(spriteVector)
            matrix.last = spriteVector
            val mappingRect = showState.obtainVisibleRect()
            matrix.last.chain(mappingRect)
            matrix.last = mappingRect

            // Centers the sprite in the visible rect, with rotation 0 and a size of 0.75 times the
            // shorter side; for example, a 1000x600 visible rect gives a size of 450.
            spriteVector.copyFrom(mappingRect.centerX(), mappingRect.centerY(), minOf(mappingRect.width(), mappingRect.height()) * 0.75f, 0f)
            val x = spriteVector.spriteX()
            val y = spriteVector.spriteY()
            val rotation = spriteVector.rotation
            val scale = spriteVector.spriteScale()
            settings.isPositionSet = true
            settings.posX = x
            settings.posY = y
            settings.scale = scale
            settings.rotation = rotation
            // Because the layer listens to its settings while attached, these notifications come
            // back through onStateChangeEvent and trigger render().
            settings.notifyStateChange("TextDesignLayerSettings.SpriteLayer.POSITION", false)
            settings.notifyStateChange("TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
            // Placement is reset when the flip state of the transform settings differs from the
            // layer's own flip flag.
            if (transformSettings.isFlipped != settings.isFlipped) {
                settings.resetPlacement()
            }
            matrix.recycle()
        }
        render()
    }

    /**
     * Supplies the flip state compared in setImageRect and the transformed image area that
     * onDrawLayer uses for the scissor and the outline range.
     */
    val transformSettings: TransformSettings = settings.getSetting(TransformSettings::class.java)

    // -- MANUAL TRANSFORM ---------------------------------------------------------------------------------------------

    private val baseVector = TransformInfo()
    private val scaleVector = TransformInfo()
    private val rotationVector = TransformInfo()

    /**
     * This single instance is run synchronously when runNow is true, while the background path in
     * scheduleRender creates a new RenderTask for every request.
     */
    private val renderTask = RenderTask()

    // -- TEXT DESIGN ASSETS --------------------------------------------------------------------------------------------

    private val gestureHandler: TouchTransformer = TouchTransformer(
            DEFAULT_TOUCH_THRESHOLD,
            MIN_ROTATE_DELTA,
            MIN_ROTATE_STEP,
            MIN_SCALE_X_STEP,
            MIN_SCALE_Y_STEP,
            IS_ROTATION_ENABLED,
            IS_SCALE_ENABLED,
            ROTATION_SNAP_ANGLES,
            stateHandler
    )

    /**
     * Overlay controller whose hit test in onMotionEvent decides between a padding drag and a
     * normal move, scale and rotate gesture.
     */
    private val textDesign = TextDesignController()
    /**
     * Keeps the default of 2 until setImageRect derives it from the image rect; it scales padding
     * both in the overlay and in the padding drag.
     */
    private var sizeRatio: Float = 2f
    /**
     * Holds the current layout and its scale across renders, so the layout is rebuilt only when
     * textDesignDirty is set or no layout exists yet.
     */
    private val textRenderer: TextRenderer = TextRenderer(stateHandler)

    init {
        setWillDrawUi(true)
    }

    // -- RENDER METHODS -----------------------------------------------------------------------------------------------

    fun scheduleRender(area: Long, runNow: Boolean) {
        // The area is kept between 128*128 = 16384 and the screen's pixel count; for example, on a
        // 1080x1920 screen a request of 5000 becomes 16384 and a request of 3,000,000 becomes
        // 2,073,600.
        var a = max(area, 128L * 128)
        a = min(a, (screenHeight * screenWidth).toLong())
        a = min(a, maxArea)

        // Don't schedule if a render has already been scheduled or the texture doesn't exist
        if (!renderScheduled && ::glTexture.isInitialized) {
            val texW = glTexture.width
            val texH = glTexture.height

            // Lets calculate how much the texture's width and height will change
            // if it is rendered with this requested area (if it changes much you have to rerender)
            val newArea = (texW + 2) * (texH + 2) - texW * texH
            val areaThreshold = if (newArea < 128 * 128) 128 * 128 else newArea

            // If no previous scheduling happened, lastScheduledArea is negative,
            // otherwise schedule only if the area changed enough
            if (lastScheduledArea < 0 || abs(a - lastScheduledArea) >= areaThreshold) {
                // Set before the render starts so that overlapping calls made while it runs are
                // rejected.
                renderScheduled = true
                pendingArea = a
                lastScheduledArea = a
                // A runNow render happens on the calling thread and has finished when
                // scheduleRender returns; otherwise the work moves to a newly started thread.
                if (runNow) {
                    renderTask.run()
                    return
                }
                RenderTask().start()
            }
        }
    }


    // A render thread.
    // It is holding all information needed to be thread safe
    inner class RenderTask : ThreadUtils.NamedThread(tag) {
        /** Fields to pass over from the UI thread to the Render Thread */
        lateinit var text: String
        lateinit var textDesign: TextLayoutAsset
        val renderLock = ReentrantLock()

        /**
         * This is the renderThread run method, dont call this manually.
         */
        @Synchronized
        override fun run() {
            renderLock.lock()
            try {
                // Copies text and font settings at the start of the run, so the whole render uses
                // one snapshot of them.
                this@RenderTask.text = settings.text
                this@RenderTask.textDesign = settings.fontSettings
                renderTexture()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                /** A new Texture has been rendered and you can now trigger a requestRender() */
                renderScheduled = false
                render()
            }
            renderLock.unlock()
        }

        /**
         * This method draws the text design into the texture
         */
        fun renderTexture() {
            // With pixelScale 1, the pending area is only rounded by Math.rint and then used as
            // the target pixel count.
            val croppedArea = pendingArea
            val cropWidth = croppedArea * pixelScale
            val areaInPixel = Math.rint(cropWidth.toDouble()).toFloat()
            val targetArea = areaInPixel.toDouble()

            if (textDesignDirty || textRenderer.layout == null) {

                /**
                 * First we take a layout word pool and create text layout based on the given text
                 * Then we give the text layout and text setting (the current style)
                 * to the text design renderer that creates the rendering nodes to render the
                 * the style
                 */

                val textDesign = textDesign
                val text = text
                // The same seed is given to the renderer and to every word asset in the pool
                // before the layout is built.
                val seed = settings.seed
                textRenderer.seed = seed
                textDesign.typeface = textRenderer.typeface
                textDesign.pool.forEach { wordAsset ->
                    wordAsset.setSeed(seed)
                }
                textRenderer.layout = textDesign.layout(text)

                textDesignDirty = false
            }

            val scale = textRenderer.scale
            // The width is chosen so that width * height is close to the target area while width /
            // height equals the layout scale; for example, an area of 40000 with scale 4 gives
            // 400x100.
            var exportWidth = sqrt(targetArea * scale).roundToInt()
            exportWidth = max(exportWidth, 1)
            var exportHeight = (exportWidth / scale).roundToInt()

            // Caps each side at 2048 pixels and keeps the aspect ratio; for example, scale 0.25
            // with an area of 20,000,000 gives a width of 2236, which is capped to 2048x8192 and
            // then to 512x2048 by the second check.
            val maxAreaLimit = 2048
            if (exportWidth > maxAreaLimit) {
                exportHeight = (maxAreaLimit / scale).roundToInt()
                exportWidth = maxAreaLimit
            }

            if (exportHeight > maxAreaLimit) {
                exportWidth = (maxAreaLimit * scale).roundToInt()
                exportHeight = maxAreaLimit
            }

            // A large scale can round the height to 0, for example a width of 1 with scale 4; the
            // render then gives up early and textureReady is left unchanged.
            if (exportWidth < 1 || exportHeight < 1) {
                flagAsIncomplete()
                return
            }

            val texture = glTexture
            // The resize happens before locking; unlockCanvasAndPost sits in the finally block, so
            // every successful lock is paired with an unlock even if drawing throws.
            texture.resize(exportWidth, exportHeight)
            val canvas = texture.lockCanvas()
            if (canvas != null) {
                try {
                    // Clears to fully transparent so that nothing from the previous, differently
                    // sized texture remains.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    textureWidth = exportWidth
                    textureHeight = exportHeight

                    val textScale = textRenderer.scale
                    // Runs only when lastScale is negative and the text scale is below 1; the
                    // clamped scale is divided by the text scale, so a scale of 1 with a text
                    // scale of 0.5 becomes 2. Since lastScale is stored next, the adjustment does
                    // not repeat unless textScale is itself negative.
                    if (settings.lastScale < 0 && textScale < 1f) {
                        val currentScale = min(max(settings.scale, TextDesignLayerSettings.MIN_SCALE), TextDesignLayerSettings.MAX_SCALE)
                        settings.scale = currentScale / textScale
                        settings.notifyStateChange("TextDesignLayerSettings.SpriteLayer.POSITION", false)
                        settings.notifyStateChange("TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
                    }
                    settings.lastScale = textScale.toDouble()
                    render()
                    textRenderer.draw(canvas, exportWidth, settings.color, settings.isInverted)
                } finally {
                    texture.unlockCanvasAndPost()
                }
            } else {
                flagAsIncomplete()
            }

            // This is reached both after drawing and after a null canvas, but not after the early
            // return for a zero-sized texture.
            textureReady = true
        }
    }

    // -- LAYER METHODS ------------------------------------------------------------------------------------------------

    override fun doRespondOnClick(event: TouchEvent): Boolean {
        // Hit-tests the first touch point against the unpadded sprite rect, grown by 10
        // density-scaled pixels so that touches slightly outside still count.
        val rect = obtainSpriteDestinationRect(imageToScreenUITransformation)
        rect.inflateBy(uiDensity * 10)
        val points = event.points
        // Map the touch points into the unrotated sprite space
        val inverted = obtainSpriteMatrix().obtainInverted()
        inverted.mapPoints(points)
        inverted.recycle()
        // points[0] and points[1] are the x and y of the first pointer after the inverse mapping.
        val contains = rect.contains(points[0], points[1])
        rect.recycle()
        return contains
    }

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.addListener(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeListener(this)
    }

    /**
     * Creates the GL objects and forces a full re-layout whose render bypasses the area threshold.
     * It returns false when the image rect is still empty or a render is pending, because
     * updateSpriteBounds does nothing in those cases.
     */
    override fun glSetup(): Boolean {
        glLayerRect = GlRect()
        glInvertCutRect = GlRect()

        glTexture = CanvasTexture()
        // Linear filtering smooths the texture when it is scaled, and clamp-to-edge stops the
        // edges from wrapping.
        glTexture.setParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)

        glProgramSticker = StickerProgram().apply {
            setUseOutline(true)
        }

        glProgramInvertCut = InvertCutProgram()
        glClearScissor = GlClearScissor()

        textDesignDirty = true
        lastScheduledArea = -1

        return updateSpriteBounds(true)
    }

    /**
     * Computes the padded sprite area and passes it to scheduleRender; for example, a 300x120
     * padded rect requests 36000. It returns true whenever it got that far, even if scheduleRender
     * then skips the request because of the threshold.
     */
    fun updateSpriteBounds(runNow: Boolean): Boolean {
        if (renderScheduled || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return false
        }

        val rect = obtainScaledSpriteRect(imageToScreenUITransformation)
        val width = rect.width()
        val spriteArea = (rect.height() * width).roundToLong()

        scheduleRender(spriteArea, runNow)
        rect.recycle()
        return true
    }

    /**
     * Returns the same centred rect as obtainSpriteDestinationRect, grown by padding times the
     * sprite size; the caller must recycle it.
     */
    fun obtainScaledSpriteRect(transformation: Matrix2): PooledRect {
        val spriteVector = obtainSpriteVector(transformation)
        val rect = PooledRect.obtain(textureWidth, textureHeight, spriteVector.size, spriteVector.size)
        rect.offset(-rect.centerX(), -rect.centerY())
        rect.inflateBy((settings.padding * spriteVector.size).toFloat())
        spriteVector.recycle()

        return rect
    }


    /**
     * Copies the sprite's center, rotation and clamped scale into the overlay controller. The
     * controller's scale is padding / sizeRatio, so a padding of 0.3 with a sizeRatio of 3 gives
     * 0.1.
     */
    fun updateTextDesignTransform() {
        val spriteVector = TransformInfo.obtain()
        spriteVector.update(imageToScreenUITransformation, imageRect.width(), imageRect.height())
        spriteVector.set(
                settings.posX,
                settings.posY,
                min(max(settings.scale, TextDesignLayerSettings.MIN_SCALE), TextDesignLayerSettings.MAX_SCALE),
                settings.rotation
        )

        textDesign.setTransform(imageToScreenUITransformation)
        with(textDesign) {
            centerX = spriteVector.centerX()
            centerY = spriteVector.centerY()
            rotation = spriteVector.rotation
            val isInverted = settings.isInverted
            // The controls' enabled and visible flags are touched only when isInverted differs
            // from the controller's current state, and they then follow isInverted.
            if (isEnabled != isInverted) {
                controls.forEach { controlHit ->
                    controlHit.enabled = isInverted
                    controlHit.visible = isInverted
                }
            }
            isEnabled = isInverted
            scale = (settings.padding / sizeRatio).toFloat()

            if (settings.isInverted) {
                setColor(settings.color)
            } else {
                clearColor()
            }

        }

        val rect = obtainSpriteDestinationRect(imageToScreenUITransformation)
        textDesign.setSize(rect.width(), rect.height())
        rect.recycle()
        spriteVector.recycle()
    }

    /**
     * Returns a rect of the sprite size centred on the origin, without padding; the caller must
     * recycle it.
     */
    fun obtainSpriteDestinationRect(transformation: Matrix2): PooledRect {

        val spriteVector = obtainSpriteVector(transformation)

        val rect = PooledRect.obtain(textureWidth, textureHeight,
                spriteVector.size,
                spriteVector.size)
        rect.offset(-rect.centerX(), -rect.centerY())
        spriteVector.recycle()
        return rect
    }

    /**
     * Translates to the sprite center, optionally mirrors horizontally about that center, then
     * rotates about it. Mirroring before rotating keeps the rotation in the displayed orientation.
     * The vector is built with a null transformation.
     */
    fun obtainSpriteMatrix(): Matrix2 {
        val spriteVector = obtainSpriteVector(null)
        val matrix = Matrix2.obtain()
        matrix.postTranslate(spriteVector.centerX(), spriteVector.centerY())
        if (settings.isFlipped) {
            matrix.postScale(-1f, 1f, spriteVector.centerX(), spriteVector.centerY())
        }
        matrix.postRotate(spriteVector.rotation, spriteVector.centerX(), spriteVector.centerY())
        spriteVector.recycle()
        return matrix
    }

    /**
     * Returns screen-space bounds of the scaled sprite, centred on its screen position, with the
     * rotation applied only when rotated is true; the caller must recycle the rect.
     */
    fun obtainSpriteScreenBounds(rotated: Boolean): PooledRect {
        val spriteVector = obtainSpriteVector(imageToScreenUITransformation)
        val rect = PooledRect.obtain(textureWidth, textureHeight, spriteVector.scaledSize, spriteVector.scaledSize)
        rect.offset(-rect.centerX(), -rect.centerY())
        val matrix = Matrix2.obtain()
        matrix.postTranslate(spriteVector.screenX, spriteVector.screenY)
        if (settings.isFlipped) {
            matrix.postScale(-1f, 1f, spriteVector.screenX, spriteVector.screenY)
        }
        if (rotated) {
            matrix.postRotate(spriteVector.screenRotation, spriteVector.screenX, spriteVector.screenY)
        }
        matrix.mapRect(rect)
        matrix.recycle()
        spriteVector.recycle()
        return rect
    }

    /**
     * Scale is clamped to the range from MIN_SCALE to MAX_SCALE, even though settings.scale itself
     * can lie outside it. The returned vector comes from the pool, and every caller here either
     * recycles it or chains it.
     */
    fun obtainSpriteVector(transformation: Matrix2?): TransformInfo {
        val spriteVector = TransformInfo.obtain()
        spriteVector.update(transformation, imageRect.width(), imageRect.height())
        spriteVector.set(
                settings.posX,
                settings.posY,
                min(max(settings.scale, TextDesignLayerSettings.MIN_SCALE), TextDesignLayerSettings.MAX_SCALE),
                settings.rotation
        )
        return spriteVector
    }

    /**
     * Requests a redraw after the base class handles activation; onDeactivated below does the
     * same.
     */
    override fun onActivated() {
        super.onActivated()
        render()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        render()
    }

    /**
     * This is the main method for all rendering on a particular layer.
     */
    override fun onDrawLayer(requested: RequestedRegion) {
        val matrixList = MatrixPool.obtain()

        // Check if all assets are ready or dont draw the text design
        if (!textureReady) {
            // While no texture is ready, only final requests start a background render, and the
            // layer always reports this draw as incomplete.
            if (requested.isFinal) {
                updateSpriteBounds(false)
            }
            flagAsIncomplete()
        } else {
            val requestedArea = requested.area
            val spriteMatrix = obtainSpriteMatrix()
            spriteMatrix.postConcat(requested.matrix)

            // The transformed image area; it limits the inverted background through the scissor
            // and feeds the outline range uniform.
            val finalRect = transformSettings.getTransformedArea(requested.matrix)
            matrixList.last.chain(finalRect)
            matrixList.last = finalRect

            val baseRect = obtainSpriteDestinationRect(requested.matrix)
            // Shrinks the unpadded destination rect by 1 on each side; it is used as the transform
            // target of the invert-cut quad.
            baseRect.inflateBy(-1f)
            matrixList.last.chain(baseRect)
            matrixList.last = baseRect

            // The padded rect sizes the invert-cut quad, while the unpadded destination rect
            // obtained next sizes the texture quad.
            val scaledRect = obtainScaledSpriteRect(requested.matrix)
            matrixList.last.chain(scaledRect)
            matrixList.last = scaledRect
            val scaledRectMatrix = obtainSpriteDestinationRect(requested.matrix)
            matrixList.last.chain(scaledRectMatrix)
            matrixList.last = scaledRectMatrix

            glLayerRect.bindRect(scaledRectMatrix, spriteMatrix, requested.area)
            glLayerRect.setTransform(scaledRectMatrix, spriteMatrix, finalRect)

            glInvertCutRect.bindRect(scaledRect, spriteMatrix, requested.area)
            glInvertCutRect.setTransform(scaledRect, null, baseRect)

            // These are the center and size of the image area as fractions of the requested area;
            // for example, a 1000x500 request with an 800x400 area centred at (500, 250) gives
            // (0.5, 0.5, 0.8, 0.8) and an aspect of 2.
            val ux1 = finalRect.centerX() / requestedArea.width()
            val ux2 = finalRect.centerY() / requestedArea.height()
            val ux3 = finalRect.width() / requestedArea.width()
            val ux4 = finalRect.height() / requestedArea.height()
            val aspect = requestedArea.width() / requestedArea.height()

            // Clear background with the background color
            if (settings.isInverted) {
                glClearScissor.set(finalRect, requestedArea)
                glClearScissor.enable()
                val settingsColor: Int = settings.color

                glInvertCutRect.bindProgram(glProgramInvertCut)
                // Each ARGB channel is converted to the 0..1 range; for example, 0x80FF0000
                // becomes (1, 0, 0, about 0.502).
                val clearRed: Float = Color.red(settingsColor).toFloat() / 255f
                val clearGreen: Float = Color.green(settingsColor).toFloat() / 255f
                val clearBlue: Float = Color.blue(settingsColor).toFloat() / 255f
                val clearAlpha: Float = Color.alpha(settingsColor).toFloat() / 255f
                // Uniform locations are looked up once and cached, with -1 as the "not looked up"
                // marker; a location that GL cannot find stays at -1, so it is looked up again on
                // every draw.
                if (glProgramInvertCut.backgroundColorLocation == -1) {
                    glProgramInvertCut.backgroundColorLocation = glProgramInvertCut.uniformLocation("u_background_color")
                }
                GLES20.glUniform4f(glProgramInvertCut.backgroundColorLocation, clearRed, clearGreen, clearBlue, clearAlpha)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                glInvertCutRect.unbind()
                glClearScissor.disable()
            }

            if (!requested.isFinal) {
                val spriteRect = obtainSpriteDestinationRect(requested.matrix)

                val targetNewArea = spriteRect.width()
                scheduleRender((spriteRect.height() * targetNewArea).roundToLong(), true)
                spriteRect.recycle()
            }
            // If the texture has no content yet, the layer is flagged incomplete and textureReady
            // is cleared, so the next draw goes through the not-ready branch.
            if (!glTexture.isReady()) {
                flagAsIncomplete()
                textureReady = false
            } else {
                // Render the text design texture
                glLayerRect.bindProgram(glProgramSticker)
                if (glProgramSticker.imageLocation == -1) {
                    glProgramSticker.imageLocation = glProgramSticker.uniformLocation("u_image")
                }
                // The texture is bound to texture unit 0 and wired to u_image.
                glTexture.bind(glProgramSticker.imageLocation, GLES20.GL_TEXTURE0)
                glProgramSticker.setOutlineWidth(settings.outline)
                if (glProgramSticker.outlineColorLocation == -1) {
                    glProgramSticker.outlineColorLocation = glProgramSticker.uniformLocation("u_outsideLineColor")
                }
                GLES20.glUniform4fv(glProgramSticker.outlineColorLocation, 1, OUTLINE_COLOR, 0)
                if (glProgramSticker.outlineAspectLocation == -1) {
                    glProgramSticker.outlineAspectLocation = glProgramSticker.uniformLocation("u_outsideLineAspect")
                }
                GLES20.glUniform1f(glProgramSticker.outlineAspectLocation, aspect)
                if (glProgramSticker.outlineRangeLocation == -1) {
                    glProgramSticker.outlineRangeLocation = glProgramSticker.uniformLocation("u_outsideRangeRect")
                }
                GLES20.glUniform4f(glProgramSticker.outlineRangeLocation, ux1, ux2, ux3, ux4)
                // A triangle strip with 4 vertices draws the bound rectangle as one quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                glLayerRect.unbind()
            }
        }
        matrixList.recycle()
        if (requested.isFinal) {
            // After each final draw, a background render is requested at the current padded sprite
            // size.
            updateSpriteBounds(false)
        }
    }

    /**
     * Draws the gesture overlay and the text-design controls only when debug drawing is enabled in
     * the settings.
     */
    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)
        if (settings.isDebugDrawing) {
            val matrixList = MatrixPool.obtain()
            val left: PooledRect = obtainSpriteScreenBounds(false)
            matrixList.last.chain(left)
            matrixList.last = left
            val vector: TransformInfo = obtainSpriteVector(imageToScreenUITransformation)
            matrixList.last.chain(vector)
            matrixList.last = vector
            val scaledRect: PooledRect = obtainSpriteScreenBounds(true)
            matrixList.last.chain(scaledRect)
            matrixList.last = scaledRect
            val right: PooledRect = PooledRect.fromPool(matrixList)
            // Fills this rect through showState with the image-to-screen transformation; it is
            // passed as the last bounds argument to drawOverlay.
            showState.transform(right, imageToScreenUITransformation)

            gestureHandler.drawOverlay(canvas, vector, left, scaledRect, right)
            matrixList.recycle()

            updateTextDesignTransform()
            textDesign.draw(canvas)
        }
    }

    override fun isRelativeToCrop(): Boolean {
        return false
    }

    /**
     * The sprite's screen position at touch-down, reapplied as the drag start on every move while
     * isTouchingSprite is set.
     */
    private var dragStartX = 0f
    private var dragStartY = 0f
    private var isTouchingSprite = false
    /**
     * Set when the touch-down hit the controller's ROTATE_HIT control; moves then change padding
     * instead of position, scale and rotation.
     */
    private var isScaleHandleActive = false
    /**
     * Only movable layers react. A touch-down snapshots the sprite and picks the gesture mode from
     * the controller's hit test. Later moves either resize the padding or recompute position,
     * scale and rotation, and every event ends with render().
     */
    override fun onMotionEvent(event: TouchEvent) {
        val matrixPool = MatrixPool.obtain()
        if (isMovable) {
            updateTextDesignTransform()

            baseVector.update(imageToScreenUITransformation, imageRect.width(), imageRect.height())
            scaleVector.update(imageToScreenUITransformation, imageRect.width(), imageRect.height())
            rotationVector.update(imageToScreenUITransformation, imageRect.width(), imageRect.height())
            val scaledScreenBounds: PooledRect = obtainSpriteScreenBounds(true)
            matrixPool.last.chain(scaledScreenBounds)
            matrixPool.last = scaledScreenBounds


            val maximalScreenBounds: PooledRect = PooledRect.fromPool(matrixPool)
            // Fills this rect through showState with the image-to-screen transformation; it serves
            // as the snapping bounds and as the clamp range for the sprite center.
            showState.transform(maximalScreenBounds, imageToScreenUITransformation)

            if (event.isDown) {
                baseVector.set(
                        settings.posX,
                        settings.posY,
                        min(max(settings.scale, TextDesignLayerSettings.MIN_SCALE), TextDesignLayerSettings.MAX_SCALE),
                        settings.rotation
                )

                val points = event.touch.points
                val hit = textDesign.findHit(points)
                if (hit != null && hit.type == TextDesignController.ROTATE_HIT) {
                    isTouchingSprite = true
                    isScaleHandleActive = true
                    val screenPoint: TransformInfo = TransformInfo.obtain()
                    screenPoint.update(textDesign.transform, 1, 1)
                    screenPoint.setPoint(hit.points[0], hit.points[1])

                    rotationVector.setScreenTransform(screenPoint.screenX, screenPoint.screenY)
                    screenPoint.recycle()
                    val scaleFactor = settings.padding
                    // For example, a scale of 2, a padding of 0.3 and a sizeRatio of 3 give 0.2,
                    // which multiplies the handle radius.
                    val scale = settings.scale * scaleFactor / sizeRatio
                    rotationVector.radius = (rotationVector.radius * scale).toFloat()
                    // The handle size becomes the handle's own scaled size plus the sprite's base
                    // scaled size, and the padding drag measures against this sum.
                    rotationVector.scaledSize += baseVector.scaledSize
                } else {
                    isScaleHandleActive = false
                    // A null hit, or any hit that is not a ControlHit, leaves isTouchingSprite
                    // false.
                    isTouchingSprite = hit is ControlHit
                }

                if (isTouchingSprite) {
                    dragStartX = baseVector.screenX
                    dragStartY = baseVector.screenY
                    event.touch.setDragStart(dragStartX, dragStartY)
                }

                val pointer = event.touch.pointer
                matrixPool.last.chain(pointer)
                matrixPool.last = pointer
                baseVector.setScreenTransform(
                        gestureHandler.initialSnapX(baseVector.screenX, maximalScreenBounds, scaledScreenBounds),
                        gestureHandler.initialSnapY(baseVector.screenY, maximalScreenBounds, scaledScreenBounds),
                        rotation = gestureHandler.initialSnapRotation(baseVector.screenRotation, pointer.radius)
                )
                // The gesture handler is reset after the initial snapping at every touch-down, and
                // again on cancel.
                gestureHandler.reset()


            } else if (event.isCancelled) {
                gestureHandler.reset()
            } else {
                // Touching the sprite counts as multi-touch for the rotation snapping even with a
                // single pointer.
                val isMultiTouch = event.motionEvent.pointerCount > 1 || isTouchingSprite
                if (isTouchingSprite) {
                    event.touch.setDragStart(dragStartX, dragStartY)
                }
                if (isScaleHandleActive) {
                    val pointer = event.touch.pointer
                    val handleSize = rotationVector.scaledSize
                    // For example, a pointer 50 away from the handle, with a handle size of 300
                    // and a base size of 200, gives 150; the max(0) keeps the size from going
                    // negative.
                    scaleVector.scaledSize = max(TouchUtils.distance(pointer, rotationVector.screenX, rotationVector.screenY) + handleSize - baseVector.scaledSize, 0f)

                    // The new padding is the scale implied by the drag, times sizeRatio, divided
                    // by the current sprite scale.
                    val newPadding = scaleVector.spriteScale() * sizeRatio / settings.scale
                    settings.padding = newPadding
                    pointer.recycle()
                } else {

                    // Each move starts again from the touch-down snapshot, so the pointer's
                    // translation, scale factor and angle difference are applied to the down-time
                    // state rather than to the previous move's result.
                    scaleVector.copyFrom(baseVector.screenX, baseVector.screenY, baseVector.scaledSize, baseVector.screenRotation)

                    val pointer = event.touch.pointer
                    matrixPool.last.chain(pointer)
                    matrixPool.last = pointer
                    scaleVector.setPosition(pointer.translateX, pointer.translateY)
                    scaleVector.scaledSize *= pointer.scaleFactor
                    scaleVector.screenRotation = gestureHandler.snapRotation(scaleVector.screenRotation + pointer.angleDiff, pointer.radius, isMultiTouch)
                    scaleVector.setScreenPosition(
                            gestureHandler.snapX(scaleVector.screenX, maximalScreenBounds, scaledScreenBounds),
                            gestureHandler.snapY(scaleVector.screenY, maximalScreenBounds, scaledScreenBounds)
                    )
                    // The clamp comes after snapping, so no snap can move the sprite center
                    // outside the screen bounds of the image.
                    scaleVector.setScreenPosition(
                            scaleVector.screenX.coerceIn(maximalScreenBounds.left, maximalScreenBounds.right),
                            scaleVector.screenY.coerceIn(maximalScreenBounds.top, maximalScreenBounds.bottom)
                    )
                    val x = scaleVector.spriteX()
                    val y = scaleVector.spriteY()
                    val rotation = scaleVector.rotation
                    val settingsScale = scaleVector.spriteScale()

                    settings.isPositionSet = true
                    settings.posX = x
                    settings.posY = y
                    settings.scale = settingsScale
                    settings.rotation = rotation
                    // These notifications return through onStateChangeEvent and trigger render().
                    settings.notifyStateChange("TextDesignLayerSettings.SpriteLayer.POSITION", false)
                    settings.notifyStateChange("TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)

                }
            }
        }
        matrixPool.recycle()
        render()
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    /**
     * Events that change the text look force a re-layout and a synchronous render that bypasses
     * the area threshold. Padding and placement events only redraw, because they change the drawn
     * rects and not the texture contents. If a render is already pending, updateSpriteBounds skips
     * the request, but textDesignDirty stays set for the next render.
     */
    override fun onStateChangeEvent(event: String) {
        when (event) {
            "TextDesignLayerSettings.COLOR", "TextDesignLayerSettings.SEED", "TextDesignLayerSettings.CONFIG", "TextDesignLayerSettings.TEXT", "TextDesignLayerSettings.INVERT" -> {
                textDesignDirty = true
                lastScheduledArea = -1
                updateSpriteBounds(true)
            }
            "TextDesignLayerSettings.PADDING" -> {
                render()
            }
            "TextDesignLayerSettings.STATE_REVERTED" -> {
                textDesignDirty = true
                lastScheduledArea = -1
                updateSpriteBounds(true)
                render()
            }
            "TextDesignLayerSettings.EDIT_MODE", "TextDesignLayerSettings.SpriteLayer.POSITION", "TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID", "TextDesignLayerSettings.SpriteLayer.COLOR_FILTER" -> {
                render()
            }
        }

    }

    /**
     * Clearing these flags sends the next draw into the not-ready branch, and the reset
     * lastScheduledArea lets the next final draw's render bypass the threshold; the existing
     * layout is reused unless textDesignDirty is set.
     */
    override fun onRebound() {
        super.onRebound()

        textureReady = false
        renderScheduled = false
        lastScheduledArea = -1

        render()
    }
}
