/*
 * Applies the sharpness adjustment on the GPU. It fetches the upstream texture for the requested
 * region and returns it unchanged when sharpness is exactly zero. Otherwise it renders that
 * texture through the sharpness shader into a reusable frame buffer sized to the input, passing
 * the image, one pixel's size and the sharpness value as uniforms.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import app.imagefilter.GlProgramSharpness
import request.OperationRequest
import request.RequestedRegion
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings

class RoxSharpnessOperation : RoxGlOperation() {
  private val sharpnessProgram by SetupInit { GlProgramSharpness() }
  /**
   * Created at 1x1 and resized to the input on each pass. It uses linear filtering and clamps at
   * the edges.
   */
  private val frameBufferTexture by SetupInit { GlFrameBufferTexture(1, 1).apply { setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE) } }
  private val colorAdjustmentSettings by lazy { stateHandler.getStateModel(ColorAdjustmentSettings::class.java) }

  override val estimatedMemoryConsumptionFactor = 1.0f

  /**
   * @param requested The request inputs to react on.
   * @return The result image **GlTexture** fot the requested region.
   */
  override fun doOperation(requested: RequestedRegion): GlTexture {
    // The pooled request is recycled once the source texture has been obtained.
    val previousTexture: GlTexture = OperationRequest.pool.obtain().let { request ->
      request.copyFrom(requested)
      requestSourceAsTexture(request).also { request.recycle() }
    }

    // Zero sharpness skips the shader pass and the frame buffer entirely.
    if (colorAdjustmentSettings.sharpness == 0f) {
      return previousTexture
    }

    frameBufferTexture.matchSize(previousTexture)
    try {
      // Drawing lands in the frame buffer between startRecord and stopRecord. The finally block
      // makes stopRecord run even if a step throws.
      frameBufferTexture.startRecord(0, true)
      val program = sharpnessProgram
      program.useProgram()
      // Uniform locations are looked up on first use.
      if (program.imageUniform == -1) {
        program.imageUniform = program.getUniformHandle("u_image")
      }
      previousTexture.bind(program.imageUniform, GLES20.GL_TEXTURE0)
      // One pixel's step in texture coordinates; for example, a width of 800 gives 0.00125.
      val pixelWidth = 1.0f / requested.width
      val pixelHeight = 1.0f / requested.height
      if (program.pixelDimensionUniform == -1) {
        program.pixelDimensionUniform = program.getUniformHandle("u_pixelDimension")
      }
      GLES20.glUniform2f(program.pixelDimensionUniform, pixelWidth, pixelHeight)
      val sharpness = colorAdjustmentSettings.sharpness
      if (program.sharpnessUniform == -1) {
        program.sharpnessUniform = program.getUniformHandle("u_sharpness")
      }
      GLES20.glUniform1f(program.sharpnessUniform, sharpness)
      program.draw()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      frameBufferTexture.stopRecord()
    }
    return frameBufferTexture
  }
}
