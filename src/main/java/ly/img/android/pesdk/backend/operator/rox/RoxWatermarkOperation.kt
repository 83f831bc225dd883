/*
 * Composites a watermark image onto a region of the source image, as one operation in a GL render
 * pipeline. doOperation fetches the source texture and works out the crop rectangle. When the crop
 * size has changed enough, it has WatermarkRenderer rasterize the watermark at a size relative to
 * the crop's shorter side, on a worker thread in preview mode and inline otherwise. Until a bitmap
 * has loaded, the frame is flagged incomplete and the source passes through unchanged. After that,
 * the watermark is placed at a corner or the centre and drawn over the source into a frame buffer
 * when it overlaps the requested region.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import android.opengl.GLES20
import canvas.GlRect
import geometry.MatrixPool
import geometry.PooledRect
import app.media3.ImageSize
import layout.Anchor
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.utils.ThreadUtils
import gl.shader.DualInputProgram
import render.RenderThread
import request.OperationRequest
import request.RequestedRegion
import textures.GlFrameBufferTexture
import textures.GlImageTexture
import textures.GlTexture
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

open class RoxWatermarkOperation : RoxGlOperation() {

    val watermarkSettings: WatermarkSettings by lazy { stateHandler.get(WatermarkSettings::class.java) }

    /**
     * Kept as a Lazy so the transform settings are looked up only when doOperation first reads
     * .value.
     */
    private val transformSettingsLazy = lazy { stateHandler.get(TransformSettings::class.java) }

    private val shapeDrawProgram by RoxOperation.SetupInit { DualInputProgram() }

    val watermarkTexture: GlImageTexture by RoxOperation.SetupInit(GlImageTexture.Companion::LINEAR)

    private val watermarkRect by RoxOperation.SetupInit { GlRect() }

    private val frameBufferTexture by RoxOperation.SetupInit { GlFrameBufferTexture(1, 1).apply {
        setFilter(
            GLES20.GL_LINEAR,
            GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE,
            GLES20.GL_CLAMP_TO_EDGE
        )
    } }

    private var watermarkLoaded = false
    private var rendererPending = false
    /**
     * A value of -1 means no crop size has been recorded yet, which forces the first render.
     */
    private var lastWidth = -1F
    private var lastHeight = -1F
    /**
     * Caches the watermark's source size, so getSize is read only once per setup and placement can
     * use it before the texture is filled.
     */
    private var sourceSize: ImageSize? = null

    private var pendingRender = false

    /**
     * Resets every cached value, so the watermark is rasterized again on the next doOperation
     * after a GL setup.
     */
    override fun glSetup(): Boolean {
        watermarkLoaded = false
        rendererPending = false
        lastWidth = -1F
        lastHeight = -1F
        sourceSize = null
        return true
    }

    private val renderer = WatermarkRenderer()
    inner class WatermarkRenderer : ThreadUtils.NamedThread("${System.identityHashCode(this@RoxWatermarkOperation)}WatermarkRenderer") {
        override fun run() {
            // With no image, only the pending flag is cleared, so a later doOperation can start
            // the renderer again.
            val watermark = watermarkSettings.imageSource ?: run {
                rendererPending = false
                return
            }

            val ratio = sourceSize?.aspect ?: run {
                val size = watermark.getSize()
                sourceSize = size
                size.aspect
            }

            val relativeSize = watermarkSettings.relativeSize
            // Example: a crop of 1000x800 with relativeSize 0.25 gives 200; a ratio of 2 makes the
            // height 100, and a ratio of 0.5 makes the width 100 instead.
            var width = min(lastWidth, lastHeight) * relativeSize
            var height = width
            if (ratio > 1) {
                height /= ratio
            } else {
                width *= ratio
            }

            val watermarkBitmap = watermark.getBitmap(width.roundToInt(), height.roundToInt(), true)
            if (watermarkBitmap != null) {
                // On the render thread the bitmap goes straight into the texture; from any other
                // thread it is passed on through postBitmap.
                when (Thread.currentThread()) {
                    is RenderThread -> watermarkTexture.setBitmap(watermarkBitmap)
                    else -> watermarkTexture.postBitmap(watermarkBitmap)
                }

                watermarkLoaded = true
                // Marks the operation dirty so that a later pass can draw the watermark that has
                // just loaded.
                flagAsDirty()
            }
            // Cleared only at the end, so doOperation cannot start a second rasterization while
            // this one runs.
            rendererPending = false
        }
    }

    override fun doOperation(requested: RequestedRegion): GlTexture {
        val pool = MatrixPool.obtain()
        // A copy of the request fetches the source, and it is recycled as soon as the texture is
        // returned.
        val r_withoutFilter = OperationRequest.obtain()
        r_withoutFilter.set(requested)

        var result: GlTexture = requestSourceAsTexture(r_withoutFilter)
        r_withoutFilter.recycle()

        // The watermark is only drawn if an image is set
        if (watermarkSettings.imageSource != null) {
            val cropRect = transformSettingsLazy.value.obtainCropRect(requested.transformation)
            // Recycle the rect together with the pool
            pool.chainTail.linkTo(cropRect)
            // Linking the crop rect into the pool's chain means pool.recycle() releases it too.
            pool.chainTail = cropRect
            val width = cropRect.width()
            val height = cropRect.height()

            // Reload the watermark bitmap if the size changed noticeably.
            if (!rendererPending && (pendingRender || lastWidth == -1F || lastHeight == -1F ||
                        abs(cropRect.width() - lastWidth) >= SIZE_THRESHOLD ||
                        abs(cropRect.height() - lastHeight) >= SIZE_THRESHOLD)
            ) {
                // Example: after a render at a crop width of 1000, a width of 1100 (a difference
                // of 100) keeps the old bitmap, but 1200 (a difference of 200 ≥ 128) triggers a
                // new one; rendererPending stops renders from overlapping.
                rendererPending = true
                pendingRender = false
                lastWidth = width
                lastHeight = height
                // Preview keeps the render thread free, while any other request renders inline so
                // the bitmap is ready in this same pass.
                if (requested.isPreviewMode) {
                    renderer.runAsync()
                } else {
                    renderer.run()
                }
            }

            // With no bitmap yet, the source texture is returned unchanged and the frame is marked
            // incomplete.
            if (!watermarkLoaded) {
                flagAsIncomplete()
            } else {
                val requestedRect = requested.region

                // Example: a 1000x800 crop with padding 0.05 and relativeSize 0.25 gives an inset
                // of 40 on both axes and a 200x200 box for the watermark to fit in.
                val referenceSize = min(cropRect.width(), cropRect.height())
                val borderX =
                    referenceSize * watermarkSettings.padding
                val watermarkSize =
                    (referenceSize * watermarkSettings.relativeSize).toDouble()

                // Fits the watermark's aspect into the square box, using the texture size when no
                // source size is cached.
                val watermarkBounds = PooledRect.obtainFitRect(
                    (sourceSize?.width ?: watermarkTexture.width).toDouble(),
                    (sourceSize?.height ?: watermarkTexture.height).toDouble(),
                    watermarkSize,
                    watermarkSize
                )

                // Find the correct position of the watermark
                val anchor: Anchor?
                val dx: Float
                val dy: Float
                when (watermarkSettings.position) {
                    WatermarkSettings.Position.TOP_LEFT -> {
                        anchor = Anchor.TOP_LEFT
                        dx = cropRect.left + borderX
                        dy = cropRect.top + borderX
                    }
                    WatermarkSettings.Position.BOTTOM_LEFT -> {
                        anchor = Anchor.BOTTOM_LEFT
                        dx = cropRect.left + borderX
                        dy = cropRect.bottom - borderX
                    }
                    WatermarkSettings.Position.TOP_RIGHT -> {
                        anchor = Anchor.TOP_RIGHT
                        dx = cropRect.right - borderX
                        dy = cropRect.top + borderX
                    }
                    WatermarkSettings.Position.BOTTOM_RIGHT -> {
                        anchor = Anchor.BOTTOM_RIGHT
                        dx = cropRect.right - borderX
                        dy = cropRect.bottom - borderX
                    }
                    WatermarkSettings.Position.CENTER -> {
                        anchor = null
                        dx = cropRect.centerX()
                        dy = cropRect.centerY()
                    }
                }
                // For the corner cases, the matching corner of the bounds is put at (dx, dy); for
                // CENTER the anchor is null and dx, dy is the crop centre.
                watermarkBounds.setPosition(anchor, dx, dy)
                watermarkBounds.setAnchor(anchor)
                // Recycle the rect together with the pool
                pool.chainTail.linkTo(watermarkBounds)
                pool.chainTail = watermarkBounds

                // Tiles that the watermark does not touch keep the untouched source texture.
                if (RectF.intersects(requestedRect, watermarkBounds)) {

                    // Maps the watermark bounds into coordinates relative to the requested region.
                    watermarkRect.setShape(
                        targetRect = watermarkBounds,
                        sourceRect = requestedRect
                    )

                    // Sized to match the source texture, so the full-frame draw covers it exactly.
                    frameBufferTexture.setSize(result)
                    val texture = frameBufferTexture
                    try {
                        texture.startRecord(0, false)
                        // The source region first, over the whole frame, then the watermark on it.
                        shapeDrawProgram.useProgram()
                        shapeDrawProgram.setImageTexture(result)
                        shapeDrawProgram.draw()
                        watermarkRect.enable(shapeDrawProgram)
                        shapeDrawProgram.setImageTexture(watermarkTexture)
                        watermarkRect.draw()
                        watermarkRect.disable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Ends recording even when a draw step throws.
                        texture.stopRecord()
                    }
                    // Now the result can be the frameBufferTexture
                    result = frameBufferTexture
                }
            }
        }
        // Releases the matrices along with the crop and bounds rects linked into the chain, so it
        // has to come after their last use.
        pool.recycle()

        // Output result
        return result
    }

    override val estimatedMemoryConsumptionFactor: Float = 1.5F

    companion object {
        /**
         * The smallest change in crop width or height, in the crop's units, that causes the
         * watermark bitmap to be rasterized again.
         */
        const val SIZE_THRESHOLD = 128L
    }
}
