/*
 * Composites the source image and every editor layer into one texture for a requested region.
 * doOperation maps the requested region back into source coordinates through the inverse image
 * transform, clips it to a stage rectangle, fetches that piece of the source and draws it in place
 * into one of two frame-buffer textures. It then renders the layer list, plus an optional
 * watermark, with premultiplied-alpha blending while holding the list's lock. Layers that read the
 * previous result make renderLayer swap between the two buffers, so bufferIndex is shared state
 * that decides which texture is finally returned.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20.GL_BLEND
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_ONE
import android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA
import android.opengl.GLES20.GL_REPEAT
import android.opengl.GLES20.GL_TRIANGLE_STRIP
import android.opengl.GLES20.glBlendFunc
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glEnable
import android.graphics.RectF
import delegates.SetupDelegate
import geometry.ObjectPool
import geometry.PooledMatrix
import geometry.PooledRect
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlDrawShape
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.WatermarkGlLayer
import ly.img.android.pesdk.backend.layer.base.GlSetupLayer
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.layer.base.LayerLifecycleHandler
import ly.img.android.pesdk.backend.layer.base.RenderableLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import request.OperationRequest
import request.RequestedRegion

internal class RoxLayerCombineOperation : RoxGlOperation() {
  override val estimatedMemoryConsumptionFactor = 1f

  /**
   * Index of the frame buffer that is currently recording; renderLayer toggles it between 0 and 1,
   * and the value carries over to the next call.
   */
  private var bufferIndex = 0

  private val showStateLazy = lazy { stateHandler.getStateModel(EditorShowState::class.java) }
  private val showState by showStateLazy

  private val layerListSettingsLazy = lazy { stateHandler.getStateModel(LayerListSettings::class.java) }

  private val layerListSettings by layerListSettingsLazy
  private val transformSettingsLazy = lazy { stateHandler.getStateModel(TransformSettings::class.java) }

  private val transformSettings by transformSettingsLazy

  private val hasWatermark by SetupDelegate { layerListSettings.getWatermarkSettings().isEnabled() }
  private val watermarkLayer by SetupDelegate { WatermarkGlLayer(stateHandler) }
  /**
   * Two buffers created at 1x1 and resized for each request; nearest filtering and edge clamping
   * mean a buffer read back as a layer's input is sampled pixel for pixel.
   */
  private val bufferTexture by SetupDelegate {
    MutableList(2) {
      GlFrameBufferTexture(1, 1).apply {
        setFilterAndWrap(GL_NEAREST, GL_NEAREST, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE)
      }
    }
  }

  private val shapeDrawProgram by SetupDelegate { GlProgramShapeDraw() }
  private val glScissor by SetupDelegate { GlClearScissor() }
  private val imageShape by SetupDelegate { GlRect(GlDrawShape.DEFAULT_SHAPE, false) }
  // Texture coordinates above 1 repeat the pattern across the stage
  private val stageShape by SetupDelegate {
    // The positions cover all of clip space as a triangle strip, and texture coordinates running
    // from 0 to 6 tile the texture six times along each axis.
    GlRect(
        floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f),
        floatArrayOf(0f, 0f, 0f, 6f, 6f, 0f, 6f, 6f),
        true
    )
  }
  private val transparentIdentityTexture by SetupDelegate { GlImageTexture().apply {
    setFilterAndWrap(GL_LINEAR, GL_LINEAR, GL_REPEAT, GL_REPEAT)
    bitmap = ImageSource.create(2131231573).bitmap!!
  } }

  init {
    // Every request is rendered again instead of being served from a cache.
    canCache = false
  }

  override fun doOperation(requested: RequestedRegion): GlTexture {
    val isPreviewMode = requested.isPreviewMode
    // Outside preview mode all three flags are false, so stage clipping and the stage-designer
    // background are skipped and no crop-relative layer is skipped.
    val isShowingMainViewWithStage = isPreviewMode && !showState.hasFlag(16)
    val transformMatrix = transformSettings.obtainImageTransformation()
    val isShowingInnerViews = isPreviewMode && showState.hasFlag(32)
    val useStageDesigner = isPreviewMode && showState.stageDesignerEnabled

    val pool = ObjectPool.obtain()
    val inverseTransform = PooledMatrix.obtainIn(pool).apply {
      transformMatrix.invert(this)
    }

    val clippingStageRect: PooledRect
    // With the stage shown, the stage rect comes from the transform settings and only its
    // inverse-mapped copy clips the source. Otherwise showState.stageRect is used directly for
    // both, with no inverse mapping.
    val transformedClippingStageRect = if (isShowingMainViewWithStage) {
      clippingStageRect = PooledRect.obtainIn(pool)
      transformSettings.fillStageRect(clippingStageRect)
      PooledRect.obtainCopyIn(pool, clippingStageRect).apply {
        inverseTransform.mapRect(this)
      }
    } else {
      clippingStageRect = PooledRect.obtainCopyIn(pool, RectF(showState.stageRect))
      clippingStageRect
    }

    // The region is mapped into source space, clipped, then rounded outward to whole pixels, for
    // example left 10.2 and right 20.7 become 10 and 21.
    val requestedInTransformedSource = PooledRect.obtainCopyIn(pool, requested.region!!).apply {
      inverseTransform.mapRect(this)

      // Cut off overflows
      intersect(transformedClippingStageRect)

      // Round it
      roundOut()
    }

    // The pooled request is needed only for this call, so it is recycled as soon as the source
    // texture is returned.
    val sourceRequest = OperationRequest.pool.obtain()
    sourceRequest.setFrom(requested)
    sourceRequest.setRegion(requestedInTransformedSource)
    val imageSourceTex = requestSourceAsTexture(sourceRequest)
    sourceRequest.recycle()

    if (isShowingMainViewWithStage) {
      glScissor.setClearArea(clippingStageRect, requested.region!!)
    }

    // The tiled background is drawn before startRecord, so it goes to whatever target is bound at
    // that moment and not into the buffers.
    if (useStageDesigner) {
      if (isShowingMainViewWithStage) {
        glScissor.enableScissor()
      }

      stageShape.enable(shapeDrawProgram)
      shapeDrawProgram.setImage(transparentIdentityTexture)
      stageShape.draw()
      stageShape.disable()

      if (isShowingMainViewWithStage) {
        glScissor.disableScissor()
      }
    }

    val frameBuffer = bufferTexture[bufferIndex]
    // The buffer is resized to the requested output size on every call, because the same two
    // buffers serve requests of any size.
    frameBuffer.changeSize(requested.width, requested.height)
    frameBuffer.startRecord(true)

    if (isShowingMainViewWithStage) {
      glScissor.enableScissor()
    }

    // Position it
    imageShape.setShape(requestedInTransformedSource, transformMatrix, requested.region!!)
    imageShape.enable(shapeDrawProgram)
    shapeDrawProgram.setImage(imageSourceTex)
    imageShape.draw()
    imageShape.disable()

    if (isShowingMainViewWithStage) {
      glScissor.disableScissor()
    }

    // Every pooled rect and the inverse matrix have had their last use by this point, so the pool
    // can be released.
    pool.recycle()

    // GL_ONE with GL_ONE_MINUS_SRC_ALPHA draws premultiplied colours over what is already there.
    // It is set again after each layer because a layer may change the blend function.
    glEnable(GL_BLEND)
    glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
    var hasRenderFailed = false
    // The finally block releases the lock even when an error escapes the inner catch.
    layerListSettings.acquireLock()
    try {
      val layerSettingsList = layerListSettings.layerSettingsList
      try {
        val layerOperationRequest = OperationRequest.pool.obtain()
        layerOperationRequest.setFrom(requested)
        layerOperationRequest.transformation.set(transformMatrix)
        for (i in 0 until layerSettingsList.size) {
          // The specific layer has to handle the blendings on its own.
          renderLayer(layerSettingsList[i].layer, layerOperationRequest, isShowingInnerViews)
          glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
        }
        if (hasWatermark) {
          renderLayer(watermarkLayer, layerOperationRequest, isShowingInnerViews)
          glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
        }
        layerOperationRequest.recycle()
      } catch (ex: Exception) {
        hasRenderFailed = true
      }
    } finally {
      layerListSettings.releaseLock()
    }

    // The layer request copied the matrix values with set, so the matrix can be recycled once the
    // layers are done.
    transformMatrix.recycle()

    if (hasRenderFailed) {
      flagAsIncomplete()
    }

    // bufferIndex is read again because renderLayer may have switched buffers, and the buffer it
    // now points to holds the newest result.
    val current = bufferTexture[bufferIndex].apply {
      stopRecord()
    }
    return current
  }

  /**
   * Skips crop-relative layers when allowFloatingLayer is true. A GlSetupLayer draws straight into
   * the current target. A RenderableLayer that shouldRender gets a buffer swap: recording stops on
   * the current buffer, the other buffer takes its size and starts recording, and the old buffer
   * is passed to the layer as input. For example, index 0 becomes 1, and the next swap turns it
   * back to 0.
   */
  private fun renderLayer(
      layer: LayerCallback,
      operationRequest: OperationRequest,
      allowFloatingLayer: Boolean) {
    if (layer.isRelativeToCrop && allowFloatingLayer) return
    if (layer is GlSetupLayer) {
      layer.glDrawLayer(operationRequest)
    } else if (layer is RenderableLayer) {
      // Switch to the other buffer, the previous result becomes the layer's input
      val previousFrameBuffer = if (layer.shouldRender()) {
        val previousFrameBuffer = bufferTexture[bufferIndex]
        bufferIndex = (bufferIndex + 1) % bufferTexture.size
        val currentFrameBuffer = bufferTexture[bufferIndex]
        previousFrameBuffer.stopRecord()
        currentFrameBuffer.setSizeFrom(previousFrameBuffer)
        currentFrameBuffer.startRecord()
        previousFrameBuffer
      } else {
        null
      }

      // A dirty layer gets a new lifecycle handler and re-runs every setup block initializer, then
      // glSetup is forced below.
      if (layer.dirty) {
        layer.dirty = false
        layer.redrawRequired = true
        layer.lifecycleHandler = LayerLifecycleHandler(layer)
        for (block in layer.setupBlocks) {
          block.element = block.initializer()
        }
      }

      if (layer.redrawRequired) {
        layer.glSetup()
        layer.redrawRequired = false
      }
      if (!layer.redrawRequired) {
        // When flag 16 is set and a swap took place, the previous image is first copied into the
        // new buffer with the layer's own program, so the layer draws on top of it.
        if (layer.showState.hasFlag(16) && previousFrameBuffer != null) {
          layer.glProgram!!.enable(layer.vertexBuffer!!)
          layer.vertexBuffer!!.setImage(previousFrameBuffer)
          glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
          layer.glProgram!!.disable()
        }

        // previousFrameBuffer is null when no swap took place.
        layer.renderLayer(operationRequest, previousFrameBuffer)
      }
    }
  }
}
