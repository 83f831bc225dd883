/*
 * Draws a frame asset over the crop area as a GL texture and dims the screen outside the visible
 * area on the UI canvas. It also turns a drag, pinch or rotate gesture into moves, scales and
 * rotations of the crop. updateFrameTexture draws the asset into an ARGB bitmap and uploads it
 * into frameTexture. For the preview this runs on the FrameLoad background task; for each
 * non-preview request it runs synchronously. onDrawLayer then draws that texture through a color
 * matrix built from the frame opacity. frameAsset is the asset behind the current texture, and a
 * none asset makes onDrawLayer draw nothing.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import config.asset.FrameAsset
import app.util.MiscUtils
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.layer.base.GlLayerBase.SetupBlock
import ly.img.android.pesdk.backend.layer.base.GlSetupLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.programs.GlProgramFrameOpacity
import ly.img.android.pesdk.utils.BitmapHelper
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.utils.toColorMatrix
import geometry.MatrixPool
import geometry.PooledRect
import geometry.RectRecycler
import request.RequestedRegion
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * This Layer draws the frame over the preview and handles the drag gesture on the preview.
 *
 *
 * The Layer uses [EditorShowState] to get the visible image area.
 * The Layer also renders a dimmed rect around this area to create a frame-like look.
 *
 *
 * The frame asset is drawn into a bitmap, which is then uploaded into the frame texture.
 */
class FrameLayer(stateHandler: StateHandler, private val frameSettings: FrameSettings) :
    GlSetupLayer(stateHandler) {
    /**
     * Looked up lazily, on first use, from the state handler.
     */
    val transformSettings by lazy { this.stateHandler.getStateModel(TransformSettings::class.java) }
    private val imageRect = RectF()

    /**
     * Stores the frame that is currently rendered
     */
    private var frameAsset = frameSettings.frameAsset

    // Touch Gesture stuff
    private var isDragging = false
    /**
     * Crop rect captured at gesture start; every move event restores from it, so scale and offset
     * are applied relative to the start rather than accumulating.
     */
    private val startRect = PooledRect.obtain()
    /**
     * Center of the crop rect at gesture start; move events offset it by the finger movement.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var touchStartRotation = 0f
    private val paint = Paint()

    /**
     * Draws the given frame into a new bitmap and uploads this bitmap into the frame texture.
     */
    @Synchronized
    fun updateFrameTexture(asset: FrameAsset, requestedRegion: RequestedRegion?) {
        // Each pooled rect obtained below is linked onto this chain, so the single recycle() at
        // the end frees all of them; with a none asset the chain stays empty.
        val recycler = MatrixPool.pool.obtain()
        if (!asset.isNone) {
            val frameDestination: PooledRect
            // Without a region (preview) the frame fills the visible screen area; for a render
            // request it is placed on the crop rect.
            if (requestedRegion == null) {
                frameDestination = showState.obtainVisibleArea()
                recycler.chainTail.linkNext(frameDestination)
                recycler.chainTail = frameDestination
            } else {
                frameDestination = transformSettings.obtainCropRect()
                recycler.chainTail.linkNext(frameDestination)
                recycler.chainTail = frameDestination
            }
            // The bitmap is sized from the request's region when there is one, otherwise from the
            // destination itself.
            val relativeRect = requestedRegion?.region ?: frameDestination

            val widthInPixel = relativeRect.width().roundToInt()
            // Query the maximum texture size once
            if (GlTexture.maxTextureSize == 0) {
                val maxSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
                GlTexture.maxTextureSize = maxSize[0]
                GlTexture.maxSafeTextureSize = min(GlTexture.maxTextureSize, GlTexture.textureSizeLimit)
            }
            // Width is capped at half the max texture size, e.g. 5000 with a limit of 4096 becomes
            // 2048.
            val scaledWidth = min(widthInPixel, GlTexture.maxTextureSize / 2)
            val heightInPixel = relativeRect.height().roundToInt()
            if (GlTexture.maxTextureSize == 0) {
                val maxSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
                GlTexture.maxTextureSize = maxSize[0]
                GlTexture.maxSafeTextureSize = min(GlTexture.maxTextureSize, GlTexture.textureSizeLimit)
            }
            val scaledHeight = min(heightInPixel, GlTexture.maxTextureSize / 2)

            val frameBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(frameBitmap)

            // calculate intricate scales to fill area as needed
            val widthScale = min(frameBitmap.width / relativeRect.width(), 1f)
            val heightScale = min(frameBitmap.height / relativeRect.height(), 1f)

            canvas.scale(widthScale, heightScale)
            // Starts fully transparent so only the frame's own pixels cover the image.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            // Integer bounds of the destination, wrapped in a pooled holder and linked into the
            // chain so they are recycled with the rest.
            val clipRect = RectRecycler.obtain()
            frameDestination.roundOut(clipRect)
            val rectRecycler = MatrixPool.pool.obtain()
            rectRecycler.wrappedRect = clipRect
            recycler.chainTail.linkNext(rectRecycler)
            recycler.chainTail = rectRecycler
            MiscUtils.drawFrame(asset, canvas, clipRect, relativeRect, frameSettings.frameWidth)
            frameTexture.updateBitmap(frameBitmap)
        }
        recycler.recycle()
    }

    /**
     * OpenGL context is ready.
     */
    override fun glSetup(): Boolean {
        loadFrame()
        return true
    }

    override fun isRelativeToCrop() = true

    /**
     * Loads the current frame on a background thread, or clears the frameTexture if there is no frame.
     */
    @SuppressLint("WrongThread")
    @Synchronized
    fun loadFrame() {
        // A real asset is loaded on the background task; a none asset clears the texture at once
        // and is stored so onDrawLayer stops drawing.
        val asset = frameSettings.frameAsset
        if (!asset.isNone) {
            frameLoadThread.start()
        } else {
            this.frameAsset = asset
            frameTexture.updateBitmap(BitmapHelper.NOTHING_BITMAP)
            render()
        }
    }

    /**
     * Stores the asset before building its texture, then requests a render so the new frame
     * appears.
     */
    private val frameLoadThread = object : ThreadUtils.NamedThreadTask("FrameLoad", 0) {
        @Synchronized
        override fun run() {
            val asset = frameSettings.frameAsset
            frameAsset = asset
            updateFrameTexture(asset, null)
            render()
        }
    }

    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)
        if (isEnabled) {
            // Uses dimColor while dragging and blackColor otherwise.
            val alpha = if (isDragging) dimColor else blackColor
            paint.color = alpha
            paint.style = Paint.Style.FILL
            val width = canvas.width.toFloat()
            val height = canvas.height.toFloat()
            val showRect = showState.obtainVisibleArea()
            // Four strips cover everything outside showRect without overlap: full-width top, left
            // and right beside it, full-width bottom.
            canvas.drawRect(0f, 0f, width, showRect.top, paint)
            canvas.drawRect(0f, showRect.top, showRect.left, showRect.bottom, paint)
            canvas.drawRect(showRect.right, showRect.top, width, showRect.bottom, paint)
            canvas.drawRect(0f, showRect.bottom, width, height, paint)
            showRect.recycle()
        }
    }

    /**
     * Draws the frame texture into the requested region.
     */
    override fun onDrawLayer(requestedRegion: RequestedRegion) {
        val asset = frameAsset
        if (asset.isNone) return

        val src: PooledRect
        // Preview reuses the background-loaded texture mapped through the request transformation;
        // other requests rebuild the texture for exactly this region and draw it over that region.
        if (requestedRegion.isPreviewMode) {
            src = transformSettings.obtainMappedCropRect(requestedRegion.transformation())
        } else {
            updateFrameTexture(asset, requestedRegion)
            src = PooledRect.obtainCopy(requestedRegion.region!!)
        }

        val scissorRect = requestedRegion.region!!

        val screenProgram = frameDrawProgram
        frameTexture
        screenProgram.useProgram(false)
        val viewRect = frameRect
        viewRect.updateShape(src, stageRect = scissorRect)

        viewRect.enable(screenProgram)
        // A location of -1 means not looked up yet; it is cached on the program afterwards.
        if (screenProgram.uImageLocation == -1) {
            screenProgram.uImageLocation = screenProgram.getUniformLocation("u_image")
        }
        frameTexture.bindTexture(screenProgram.uImageLocation, GLES20.GL_TEXTURE0)

        // The 4x5 row-major matrix has 20 floats: columns 0–3 of each row form the 4x4 matrix and
        // column 4 holds the offsets.
        val colorMatrix = frameSettings.frameOpacity.toColorMatrix().array

        // Copy the 4x4 part of the 4x5 color matrix row by row
        val matrixValues = screenProgram.colorMatrixValues
        // Row n starts at index 5n in the source and 4n in the target, e.g. row 1 copies indices
        // 5–8 into 4–7.
        System.arraycopy(colorMatrix, 0, matrixValues, 0, 4)
        System.arraycopy(colorMatrix, 5, matrixValues, 4, 4)
        System.arraycopy(colorMatrix, 10, matrixValues, 8, 4)
        System.arraycopy(colorMatrix, 15, matrixValues, 12, 4)

        if (screenProgram.uColorMatrixLocation == -1) {
            screenProgram.uColorMatrixLocation = screenProgram.getUniformLocation("u_colorMatrix")
        }

        GLES20.glUniformMatrix4fv(
            screenProgram.uColorMatrixLocation, 1, false, matrixValues, 0
        )

        // Offsets at indices 4, 9, 14 and 19 are on a 0–255 scale and are divided into 0–1, e.g.
        // 255 becomes 1.0.
        val colorOffR = colorMatrix[4] / 255.0f
        val colorOffG = colorMatrix[9] / 255.0f
        val colorOffB = colorMatrix[14] / 255.0f
        val colorOffA = colorMatrix[19] / 255.0f

        if (screenProgram.uColorOffsetLocation == -1) {
            screenProgram.uColorOffsetLocation = screenProgram.getUniformLocation("u_colorOffset")
        }
        GLES20.glUniform4f(
            screenProgram.uColorOffsetLocation,
            colorOffR,
            colorOffG,
            colorOffB,
            colorOffA
        )

        viewRect.draw()
        viewRect.disable()
        // Source rect is pooled in both branches and is returned after the draw.
        src.recycle()
    }

    override fun setImageRect(rect: Rect) {
        // The frame texture depends on the image area, so it is reloaded once GL setup is done; a
        // render is requested either way.
        imageRect.set(rect)
        if (isSetupDone) {
            loadFrame()
        }
        render()
    }

    /**
     * All FrameLayer instances compare equal and share one hash code, based only on the class.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && FrameLayer::class.java == other.javaClass
    }

    override fun hashCode(): Int {
        return FrameLayer::class.java.hashCode()
    }

    override fun onActivated() {
        super.onActivated()
        showState.refreshStage(true)
    }

    override fun onDeactivated() {
        super.onDeactivated()
        showState.refreshStage(true)
    }

    override fun onMotionEvent(event: TouchEvent) {
        super.onMotionEvent(event)
        if (isEnabled) {
            val rect = transformSettings.obtainCropRect()
            // Release ends the drag and zooms the view to the new crop rect with the current
            // padding.
            if (event.isRelease()) {
                isDragging = false
                showState.zoomTo(rect, showState.currentZoomPadding(), false)
            } else if (event.isStart) {
                touchStartX = rect.centerX()
                touchStartY = rect.centerY()
                touchStartRotation = transformSettings.currentRotation()
                startRect.setFrom(rect)
                isDragging = true
            } else if (isDragging) {
                // Move: the size is divided by the pinch scale and the center moves opposite the
                // finger, e.g. scaleDiff 2 halves the crop (zooming in) and a 10 px drag right
                // moves the center 10 left.
                val touchPoint = event.obtainTransformDifference()
                rect.setFrom(startRect)
                rect.scaleSize(1f / touchPoint.scaleDiff)
                rect.setCenterPoint(
                    touchStartX - touchPoint.xDiff,
                    touchStartY - touchPoint.yDiff
                )
                transformSettings.applyCropRect(rect)
                // Rotation is set absolutely from the start angle plus the gesture's angle
                // difference.
                transformSettings.rotateTo(touchStartRotation + touchPoint.angleDiff)
                touchPoint.recycle()
                showState.refreshStage(false)
            }
            // The rect is obtained for every event while enabled and recycled on every branch.
            rect.recycle()
        }
    }

    companion object {
        const val dimColor = -0x34000000
        const val blackColor = -0x1000000
    }

    private val frameRect by SetupBlock(::GlRect)
    private val frameTexture by SetupBlock(GlImageTexture.Companion::LINEAR)
    private val frameDrawProgram by SetupBlock(::GlProgramFrameOpacity)
}
