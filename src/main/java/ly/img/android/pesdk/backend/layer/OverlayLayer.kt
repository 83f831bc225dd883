/*
 * Blends an overlay image over the rendered output texture, using the overlay intensity as alpha
 * and the blend mode ordinal as a shader uniform. renderLayer sizes the overlay to cover the
 * mapped crop rect while keeping its aspect ratio, anchored at the crop's top-left corner. Preview
 * loads the bitmap once per GL context, guarded by overlayLoaded and reset in glSetup. Non-preview
 * requests reload it cropped to their region every time. The output texture is bound as background
 * on unit 0 and the overlay on unit 1, and drawing is clipped to the crop. UI drawing, touch and
 * image-rect changes are ignored.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import config.asset.OverlayAsset
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.programs.GlProgramLayerDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.layer.base.GlLayerBase.SetupBlock
import ly.img.android.pesdk.backend.layer.base.RenderableLayer
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.utils.BitmapHelper
import ly.img.android.pesdk.utils.TouchEvent
import geometry.MatrixPool
import geometry.PooledRect
import request.OperationRequest
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * This Layer draws the overlay image with its blend mode.
 */
@SuppressLint("ViewConstructor")
class OverlayLayer(
    stateHandler: StateHandler,
    private val overlaySettings: OverlaySettings
) : RenderableLayer(stateHandler) {
    /**
     * True once the preview texture holds the overlay bitmap; glSetup resets it so the next
     * preview render reloads.
     */
    private var overlayLoaded = false
    private val transformSettings by lazy { this.stateHandler.getStateModel(TransformSettings::class.java) }

    override fun isRelativeToCrop() = false

    /**
     * The layer only renders when an overlay is set.
     */
    override fun shouldRender(): Boolean {
        val settings = overlaySettings
        val backdrop = settings.overlayAsset
        return OverlayAsset.NONE != backdrop
    }


    /**
     * Loads the overlay bitmap into the overlay texture.
     * In preview mode the whole image is loaded in the requested size,
     * otherwise only the part of the given rect inside the requested region.
     */
    private fun loadOverlayBitmap(req: OperationRequest, rect: PooledRect) {
        val asset = overlaySettings.overlayAsset
        if (asset != OverlayAsset.NONE) {
            val imageSource = asset.overlayImage
            val alphaBitmap: Bitmap
            // Preview fetches the whole image at the request size, falling back to an empty
            // bitmap; other requests fetch only the part of rect inside the region, falling back
            // to NOTHING_BITMAP.
            if (req.previewMode) {
                alphaBitmap =
                    imageSource.getBitmap(req.width, req.height, false) ?: BitmapHelper.createEmptyBitmap()
            } else {
                alphaBitmap =
                    imageSource.getBitmap(rect, req.regionRect) ?: BitmapHelper.NOTHING_BITMAP
            }

            overlayTexture.updateBitmap(alphaBitmap)
            overlayLoaded = true
            render()
        }
    }

    /**
     * Called when the OpenGLView re-created the openGl Context.
     */
    override fun glSetup(): Boolean {
        super.glSetup()
        // The re-created GL context needs the overlay uploaded again on the next preview render.
        overlayLoaded = false
        return true
    }

    override fun doRespondOnClick(event: TouchEvent): Boolean {
        // It is not possible to click on this layer
        return false
    }

    /**
     * Blends the overlay over the given output texture.
     */
    override fun renderLayer(requestedRegion: OperationRequest, outputTexture: GlFrameBufferTexture) {
        val recycler = MatrixPool.pool.obtain()

        val asset = overlaySettings.overlayAsset
        if (OverlayAsset.NONE != asset) {
            val src = transformSettings.obtainMappedCropRect(requestedRegion.stageTransformation)
            recycler.chainTail.linkNext(src)
            recycler.chainTail = src
            var assetRect: PooledRect

            val size = asset.overlayImage.size
            val assetWidth = size.width
            val assetHeight = size.height

            assetRect = PooledRect.obtain(0f, 0f, 0f, 0f)
            // Scale is asset pixels per crop unit, chosen so the overlay covers src; e.g. a
            // 1000x500 asset on a 300x300 crop scales by height (≈1.667), giving 600x300, and the
            // right overflow is clipped by the scissor.
            val scale: Float =
                if ((assetWidth.toFloat() / assetHeight) < src.aspectRatio()) {
                    // Asset is relatively narrower, scale by the width
                    assetWidth / src.width()
                } else {
                    // Asset is relatively wider, scale by the height
                    assetHeight / src.height()
                }

            // The overlay is anchored at the crop's top-left corner, so any overflow falls right
            // or below.
            assetRect.top = src.top
            assetRect.left = src.left
            assetRect.right = assetWidth / scale + src.left
            assetRect.bottom = assetHeight / scale + src.top

            recycler.chainTail.linkNext(assetRect)
            recycler.chainTail = assetRect

            val currentBackRect = requestedRegion.regionRect
            // Non-preview bitmaps are cut to the region already, so the region itself serves as
            // both shape and texture rect.
            if (!requestedRegion.previewMode) {
                loadOverlayBitmap(requestedRegion, assetRect)
                assetRect = currentBackRect
            } else if (!overlayLoaded) {
                loadOverlayBitmap(requestedRegion, assetRect)
            }


            // Clips drawing to the crop rect within the current region.
            scissor.setClip(src, currentBackRect)
            scissor.enableScissor()

            layerRect.setShape(assetRect, null, currentBackRect)
            layerRect.setTextureRect(assetRect, null, currentBackRect)
            layerRect.bindProgram(programLayerDraw)

            if (programLayerDraw.uImageHandle == -1) {
                programLayerDraw.uImageHandle = programLayerDraw.getUniformLocation("u_image")
            }
            overlayTexture.bindTexture(programLayerDraw.uImageHandle, GLES20.GL_TEXTURE1)


            val alpha = overlaySettings.overlayIntensity

            if (programLayerDraw.uAlphaHandle == -1) {
                programLayerDraw.uAlphaHandle = programLayerDraw.getUniformLocation("u_alpha")
            }
            GLES20.glUniform1f(
                programLayerDraw.uAlphaHandle, alpha
            )

            val blendMode = overlaySettings.blendMode
            // A null blend mode sends 0; otherwise the enum ordinal is passed, which the shader
            // interprets.
            if (blendMode == null) {
                if (programLayerDraw.uBlendModeHandle == -1) {
                    programLayerDraw.uBlendModeHandle = programLayerDraw.getUniformLocation("u_blendmode")
                }
                GLES20.glUniform1i(
                    programLayerDraw.uBlendModeHandle,
                    0
                )
            } else {
                val blendModeValue = blendMode.ordinal
                if (programLayerDraw.uBlendModeHandle == -1) {
                    programLayerDraw.uBlendModeHandle = programLayerDraw.getUniformLocation("u_blendmode")
                }
                GLES20.glUniform1i(
                    programLayerDraw.uBlendModeHandle,
                    blendModeValue
                )
            }

            if (programLayerDraw.uBackgroundImageHandle == -1) {
                programLayerDraw.uBackgroundImageHandle = programLayerDraw.getUniformLocation("u_backgroundImage")
            }
            outputTexture.bindTexture(
                programLayerDraw.uBackgroundImageHandle,
                GLES20.GL_TEXTURE0
            )

            // Four vertices as a triangle strip draw the single quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            layerRect.unbindProgram()

            scissor.disableScissor()
            scissor.disableScissor()

        }
        // Frees src and the pooled assetRect through the chain, even when the local was reassigned
        // to the region.
        recycler.recycle()
    }

    /**
     * The Layer is not interested in UI things.
     */
    override fun onDrawUI(canvas: Canvas) {}

    /**
     * Touch events are ignored.
     */
    override fun onMotionEvent(event: TouchEvent) {}

    /**
     * Image size changes are ignored.
     */
    override fun setImageRect(rect: Rect) {}
    companion object {}

    init {
        // Starts dirty with a redraw required so the first frame renders the overlay; the layer
        // never draws UI.
        dirty = true
        redrawRequired = true
        willDrawUi = false
    }

    private val scissor by SetupBlock(::GlClearScissor)
    private val layerRect by SetupBlock(::GlLayerRect)
    private val overlayTexture by SetupBlock(GlImageTexture.Companion::LINEAR)
    private val programLayerDraw by SetupBlock(::GlProgramLayerDraw)
}
