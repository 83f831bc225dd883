/*
 * Paints brush strokes for the editor. Touch events become points of paint chunks in the shared
 * painting, and each frame replays those chunks with OpenGL into an offscreen texture sized from
 * the image rect, which is then drawn over the image. Painting listener callbacks and touch
 * handling only change isDirty, chunkIndex or the painting data and then call render. The GL work
 * happens in onDrawLayer, which needs glSetup to have created the programs, scissors and textures
 * first. Chunks before the last are merged into frameBufferTexture one at a time, the last one
 * stays in chunkBufferTexture and is drawn on top, and a per-frame budget limits how much paint
 * each frame draws.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import android.opengl.GLES20
import android.view.MotionEvent
import blend.GlBlendMode
import brush.PaintChunk
import brush.PaintEvent
import brush.Painting
import drawing.PaintChunkDrawer
import geometry.Matrix2
import geometry.PooledRect
import geometry.RectRecycler
import app.imagefilter.BrushFilter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.layer.base.GlSetupLayer
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.utils.RelativeContext
import ly.img.android.pesdk.utils.TouchEvent
import request.RequestedRegion
import gl.shader.DualInputProgram
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlRect
import gl.GlShapeDrawProgram
import ly.img.android.opengl.canvas.GlVertexBuffer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture

internal class BrushLayer(stateHandler: StateHandler, private val brushSettings: BrushSettings) :
        GlSetupLayer(stateHandler),
        Painting.PaintingListener {

    /**
     * Set only in setImageRect, so a touch handled before the first image rect would fail on this
     * lateinit field.
     */
    private lateinit var relativeImageContext: RelativeContext
    /**
     * Describes the scaled buffer rect that updateBuffers computes, so chunks are drawn in buffer
     * pixels rather than image pixels.
     */
    private lateinit var relativeBufferContext: RelativeContext

    private lateinit var shapeDrawProgram: DualInputProgram
    private lateinit var frameBufferTexture: GlFrameBufferTexture
    private lateinit var chunkBufferTexture: GlFrameBufferTexture
    private lateinit var imageShape: GlRect
    private lateinit var stageShape: GlShapeDrawProgram
    private lateinit var glDrawScissor: GlClearScissor
    private lateinit var glDisplayScissor: GlClearScissor
    private lateinit var paintChunkDrawer: PaintChunkDrawer

    /**
     * The value drawPaint returned for the chunk at chunkIndex. It is 0 when that chunk starts
     * fresh, and a non-zero value means part of it is drawn and waiting in chunkBufferTexture.
     */
    private var paintOffset = 0f
    /**
     * Index of the chunk that onDrawLayer draws next. Every chunk below it is already merged into
     * frameBufferTexture.
     */
    private var chunkIndex = 0
    private var isPainting = false
    /**
     * Columns added so the buffer width is a multiple of 8. For example, a width of 1001 gets (8 -
     * 1) % 8 = 7, and a width of 1000 gets 0.
     */
    private var paddedWidth = 0

    private val imageRect: Rect = RectRecycler.obtain(0, 0, 0, 0)

    /**
     * Start at -1 so that the first updateBuffers call always sees a size change and creates the
     * textures.
     */
    private var cachedWidth = -1
    private var cachedHeight = -1

    /**
     * When true, the next draw starts replaying from the first chunk instead of only adding new
     * ones.
     */
    private var isDirty = true

    private val touchPoint = floatArrayOf(0f, 0f)
    /**
     * A one-element array, so drawPaint can lower the remaining budget in place and onDrawLayer
     * can read it afterwards.
     */
    private val drawBudget = intArrayOf(5000)
    private val transformSettings: TransformSettings by lazy {
        this@BrushLayer.stateHandler.get(TransformSettings::class.java)
    }


    init {
        brushSettings.painting2.paintChunks.also {
            it.lockChunks()
            it.size()
            it.unlockChunks()
        }
    }

    /**
     * A removed chunk may already be merged into frameBufferTexture, so the whole painting has to
     * be redrawn.
     */
    override fun onChunkRemoved(painting: Painting, removedChunk: PaintChunk) {
        isDirty = true
        render()
    }

    override fun onPaintChunksChanged(painting: Painting) {
        painting.paintChunks.also {
            it.lockChunks()
            val size = try {
                it.size()
            } finally {
                it.unlockChunks()
            }
            // If the list shrank to chunkIndex or fewer chunks, the merged texture holds chunks
            // that are gone, so a rebuild is forced.
            if (size <= chunkIndex) {
                isDirty = true
            }
        }
        render()
    }

    /**
     * Any two BrushLayer instances compare equal, no matter which settings they hold.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && BrushLayer::class.java == other.javaClass
    }

    /**
     * No reset is needed, because the draw loop picks up new chunks from chunkIndex onwards.
     */
    override fun onChunkAdded(painting: Painting, newChunk: PaintChunk) {
        render()
    }

    /**
     * Returns true only when the image size differs from the cached one, and in that case it
     * creates or resizes both textures. For example, if the limit is 4096 and the image is
     * 6000x3000, the ratio is 2, the width becomes 4096 and the height 2048, and the rect is
     * scaled by 4096/6000.
     */
    private fun updateBuffers(): Boolean {
        val imageRect = imageRect

        if (cachedWidth != imageRect.width() || cachedHeight != imageRect.height()) {
            cachedWidth = imageRect.width()
            cachedHeight = imageRect.height()

            val squareRatio = imageRect.width().toFloat() / imageRect.height()
            var wantedWidth = imageRect.width()
            var wantedHeight = imageRect.height()

            // The clamp is the smaller of the GL limit and 4096, and the other side is recomputed
            // from the aspect ratio so the shape is kept.
            if (wantedWidth > GlTexture.Limits.maxSize()) {
                wantedWidth = min(GlTexture.Limits.maxSize(), 4096)
                wantedHeight = wantedWidth.div(squareRatio).roundToInt()
            }

            // This runs after the width clamp, so a tall image is limited by its height. Its width
            // is then rescaled and may end up smaller than the clamp.
            if (wantedHeight > GlTexture.Limits.maxSize()) {
                wantedHeight = min(GlTexture.Limits.maxSize(), 4096)
                wantedWidth = wantedHeight.times(squareRatio).roundToInt()
            }

            val scaledRect = PooledRect.obtain()
            scaledRect.set(imageRect)
            scaledRect.scale(wantedWidth / imageRect.width().toFloat())
            val bufferRect = RectRecycler.obtain()
            scaledRect.roundOut(bufferRect)
            scaledRect.recycle()
            relativeBufferContext = RelativeContext(bufferRect)

            // Creates the textures on the first call and only resizes them on later calls.
            if (!::frameBufferTexture.isInitialized) {
                frameBufferTexture = GlFrameBufferTexture(wantedWidth, wantedHeight)
                frameBufferTexture.setTextureParameters(
                        GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                        GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)

                chunkBufferTexture = GlFrameBufferTexture(wantedWidth, wantedHeight)
                chunkBufferTexture.setTextureParameters(
                        GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                        GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
            } else {
                frameBufferTexture.resize(wantedWidth, wantedHeight)
                chunkBufferTexture.resize(wantedWidth, wantedHeight)
            }
            return true
        }
        return false
    }

    /**
     * Returns false without setting anything up while the image rect is still empty.
     */
    override fun glSetup(): Boolean {
        val imageRect = imageRect
        if (imageRect.isEmpty) return false

        isDirty = true
        chunkIndex = 0

        glDrawScissor = GlClearScissor()
        glDisplayScissor = GlClearScissor()

        shapeDrawProgram = DualInputProgram()

        val squareWidth = imageRect.width()
        paddedWidth = (8 - squareWidth %
                8) % 8

        updateBuffers()

        // The ratio of padded width to real width. For example, for a width of 1001 it is
        // 1008/1001, or about 1.007.
        val step = ((8 - imageRect.width() % 8) % 8 + imageRect.width()) / imageRect.width().toFloat()

        // The loop turns these 0..1 points into clip space. x becomes x/0.5-1 and y becomes
        // 1-y/0.5, which gives (-1,-1), (-1,1), (1,-1) and (1,1).
        val p0 = floatArrayOf(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)
        for (i in p0.indices) {
            if (i and 1 == 0) {
                p0[i] = p0[i] / 0.5f - 1f
            } else {
                p0[i] = 1f - p0[i] / 0.5f
            }
        }
        val p1 = floatArrayOf(0f, 0f, 0f, 1f, step, 0f, step, 1f)
        // tmpMatrix gets the four point pairs p1 → p0, which tie x from 0 to step and y from 0 to
        // 1 to the clip-space corners. It is held in the companion object, so every BrushLayer
        // shares it.
        tmpMatrix.setPolyToPoly(p1, 0, p0, 0, 4)

        paintChunkDrawer = PaintChunkDrawer()

        // Reset the vertex buffer to an empty direct float buffer.
        val vertexBuffer = GlVertexBuffer()
        vertexBuffer.start = -1
        vertexBuffer.dirty = true
        vertexBuffer.end = -1

        val vertexData = FloatArray(0)
        // These steps leave the vertex buffer marked dirty, with a vertex count of 0 and position
        // 0.
        if (vertexBuffer.vertexCount != 0) {
            vertexBuffer.dirty = true
        }
        vertexBuffer.vertexCount = 0
        var buffer = vertexBuffer.buffer
        // The capacity falls back to -1 only when there is no buffer, so a new empty direct buffer
        // is made only in that case.
        if ((buffer?.capacity() ?: -1) < 0) {
            buffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder()).asFloatBuffer()
            vertexBuffer.dirty = true
        }
        (buffer!! as Buffer).limit(vertexBuffer.vertexCount)
        (buffer.put(vertexData) as Buffer).position(0)
        vertexBuffer.buffer = buffer

        paintChunkDrawer.vertexBuffer = vertexBuffer

        paintChunkDrawer.brushFilter = BrushFilter(0)

        // The top-left clip corner (-1,+1) is paired with texture (0,0), so v grows downward on
        // screen.
        val sCoords = floatArrayOf(
                -1f, +1f,
                -1f, -1f,
                +1f, +1f,
                +1f, -1f
        )
        val tCoords = floatArrayOf(
                0f, 0f,
                0f, 1f,
                1f, 0f,
                1f, 1f
        )

        imageShape = GlRect(false)
        imageShape.vertexCoords = sCoords
        imageShape.textureCoords = tCoords

        stageShape = GlShapeDrawProgram(true)

        return true
    }


    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        brushSettings.painting2.listeners.add(this)
    }

    /**
     * The listener is removed while the list lock is held, before the base class detaches.
     */
    override fun onDetachedFromUI(stateHandler: StateHandler) {
        val listeners = brushSettings.painting2.listeners
        val lock = listeners.lock
        lock.lock()
        listeners.items.remove(this)
        lock.unlock()
        super.onDetachedFromUI(stateHandler)
    }

    override fun onDrawLayer(requested: RequestedRegion) {
        val budget = drawBudget
        var outOfBudget = false
        // A size change also makes the layer dirty, because resized textures no longer hold the
        // merged chunks.
        isDirty = isDirty || updateBuffers()
        glDrawScissor.begin()

        val chunks = brushSettings.painting2.paintChunks
        chunks.lock.lock()
        try {
            if (isDirty) {
                paintOffset = 0f
                try {
                    frameBufferTexture.bind(0, true)
                    // While dirty, this clamp followed by the loop brings chunkIndex down to 0, so
                    // the replay starts from the first chunk.
                    chunkIndex = min(chunkIndex, chunks.size() - 1)
                    while (chunkIndex > 0) {
                        chunkIndex--
                    }
                    chunkIndex = max(chunkIndex, 0)
                    isDirty = false
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    frameBufferTexture.unbind()
                }
            }

            // The budget is reset at the start of every frame.
            budget[0] = 5000


            // Each chunk is drawn into chunkBufferTexture first. Only chunks before the last one,
            // and only while the budget is not negative, are advanced past and merged into
            // frameBufferTexture.
            while (chunkIndex < chunks.size()) {
                val chunk = chunks[chunkIndex]
                paintChunkDrawer.drawChunk(chunk, relativeBufferContext)

                // The second argument tells prepare whether the chunk starts fresh (paintOffset is
                // 0) or continues from an earlier frame.
                GlFrameBufferTexture.prepare(chunkBufferTexture, paintOffset == 0f, 2)
                paintOffset = paintChunkDrawer.drawPaint(tmpMatrix, paintOffset, budget)

                // Reaching the last chunk or running out of budget stops the loop without a merge.
                // The last chunk's paint stays in chunkBufferTexture for the overlay drawn below.
                if (budget[0] >= 0 && chunkIndex < chunks.size() - 1) {
                    paintOffset = 0f
                    chunkIndex++
                } else {
                    chunkBufferTexture.unbind()
                    outOfBudget = budget[0] < 0
                    break
                }

                chunkBufferTexture.unbind()

                try {
                    frameBufferTexture.bind(0, false)
                    stageShape.bind(paintChunkDrawer.brushTexture(chunkBufferTexture))
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    stageShape.unbind()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    frameBufferTexture.unbind()
                }

            }

            // The image rect, widened by the padding, is drawn through the requested matrix and
            // transform to place imageShape.
            PooledRect.obtain().run {
                set(imageRect)
                setRight(right + paddedWidth)
                GlRect.drawRect(imageShape, this, requested.matrix, requested.transform, 8)
                recycle()
            }


            // The crop rect is mapped by the same matrix so that the display scissor clips the
            // painting to the crop.
            transformSettings.obtainMappedCropRect(requested.matrix).let {
                glDisplayScissor.set(it, requested.transform)
                it.recycle()
            }

            glDisplayScissor.begin()
            GlBlendMode.NORMAL()

            imageShape.bind(shapeDrawProgram)
            shapeDrawProgram.setTexture(frameBufferTexture)
            imageShape.draw()

            imageShape.unbind()

            // A non-zero offset means the last chunk has paint that is not merged yet, so it is
            // drawn over the merged texture.
            if (paintOffset != 0f) {
                imageShape.bind(paintChunkDrawer.brushTexture(chunkBufferTexture))
                imageShape.draw()
                imageShape.unbind()
            }

            glDisplayScissor.end()
        } finally {
            chunks.unlockChunks()
        }

        // When the budget runs out, the frame is marked incomplete and another render is
        // requested, so drawing resumes from chunkIndex.
        if (outOfBudget) {
            flagAsIncomplete()
            render()
        }

        glDisplayScissor.end()
    }

    override fun onMotionEvent(event: TouchEvent) {
        if (!brushSettings.isActiveLayer) return

        if (event.isDown) {
            brushSettings.painting2.apply {
                val paintChunks = paintChunks

                // A touch down discards the previous unfinished chunk if it holds at most 20
                // points, which is 40 floats in pointData. Listeners are told of the removal
                // before the new stroke starts.
                currentChunk?.let { chunk ->
                    if (!chunk.isFinished && chunk.pointData.length shr 1 <= 20) {
                        paintChunks.lockChunks()
                        try {
                            paintChunks.remove(chunk)
                        } finally {
                            paintChunks.unlockChunks()
                        }

                        listeners.forEach {
                            it.onChunkRemoved(this, chunk)
                            it.onPaintFinished(this)
                        }

                        currentChunk = null
                    }
                }
            }

            // Each new stroke takes the brush color, size and hardness that are current when the
            // finger goes down.
            brushSettings.painting2.addEvent(PaintEvent(
                    brushSettings.brushColor,
                    brushSettings.brushSize.toDouble(),
                    brushSettings.brushHardness.toDouble()))
            isPainting = true
        }

        if (isPainting) {
            event.requestTouchPoint().let {
                touchPoint[0] = it.x
                touchPoint[1] = it.y
                it.recycle()
            }

            // Map the touch point into image-relative coordinates.
            touchPoint[0] = ((touchPoint[0] - relativeImageContext.left) / relativeImageContext.width).toFloat()
            touchPoint[1] = ((touchPoint[1] - relativeImageContext.top) / relativeImageContext.height).toFloat()
            brushSettings.painting2.addPoint(touchPoint[0], touchPoint[1])

            // The action is masked so that pointer index bits do not hide the up event that ends
            // the stroke.
            if (event.motionEvent.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                if (brushSettings.painting2.isChanged()) {
                    render()
                }
                isPainting = false
            }

            render()
        }
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    /**
     * Only records the rect and requests a render. The next draw then notices any size change
     * through updateBuffers.
     */
    override fun setImageRect(rect: Rect) {
        relativeImageContext = RelativeContext(rect)
        imageRect.set(rect)
        render()
    }

    /**
     * Returns false, so this layer reports that it is not placed relative to the crop.
     */
    override fun isRelativeToCrop() = false

    companion object {
        private val tmpMatrix = Matrix2.create()
    }

}
