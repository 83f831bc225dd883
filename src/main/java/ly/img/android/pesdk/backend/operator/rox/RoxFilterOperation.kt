/*
 * Applies the filter chosen in FilterSettings to a request's source texture and draws the result
 * into an offscreen frame buffer texture. doOperation fetches the source and compares
 * settings.filter with the cached currentConfig. It loads a LUT bitmap only when that config has
 * changed. It then picks the LUT, duotone or hatch program by config type. glSetup clears
 * currentConfig, and when no supported config is set the source passes through unchanged.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import app.filter.FilterConfig
import app.filter.FilterStrengthConfig
import app.filter.LutFilterConfig
import app.filter.ParcelableSettings
import app.imagefilter.ColorAdjustFilter
import app.imagefilter.DuotoneFilter
import app.imagefilter.PassThroughFilter
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.FilterSettings
import request.OperationRequest
import request.RequestedRegion
import kotlin.math.min

class RoxFilterOperation : RoxGlOperation() {

  override val estimatedMemoryConsumptionFactor: Float = 1f

  private val lutProgram: PassThroughFilter by SetupInit { PassThroughFilter() }
  private val hatchProgram: ColorAdjustFilter by SetupInit { ColorAdjustFilter() }
  private val duoToneProgram: DuotoneFilter by SetupInit { DuotoneFilter() }

  private val settings by lazy { stateHandler.get(FilterSettings::class.java) }

  private val frameBufferTexture by SetupInit { GlFrameBufferTexture(1, 1).apply { setTexParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE) } }
  private val lutTexture by SetupInit { GlImageTexture().apply { setTexParams(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE) } }

  /**
   * Last config seen. The != check is an equals comparison, so an equal config skips reloading the
   * LUT bitmap. Null means nothing is rendered.
   */
  var currentConfig: FilterConfig? = null

  override fun glSetup(): Boolean {
    // Clearing this makes the first request after setup treat the filter as new, which refills the
    // LUT texture.
    currentConfig = null
    return true
  }

  override fun doOperation(requested: RequestedRegion): GlTexture? {
    // The request is copied into a pooled OperationRequest only to fetch the source, then returned
    // to the pool; the source texture is used after recycling.
    val request = OperationRequest.pool.obtain()
    request.copyFrom(requested)
    val source = requestSourceAsTexture(request)
    request.recycle()

    val newConfig = settings.filter
    if (currentConfig != newConfig) {
      currentConfig = newConfig

      when (newConfig) {
        is LutFilterConfig -> {
          val src = newConfig.loadBitmap()
          lutTexture.bitmap = src
        }
        is ParcelableSettings -> {
        }
        is FilterStrengthConfig -> {
        }
        else -> {
          // Unsupported filter types are not rendered.
          currentConfig = null
        }
      }
    }

    if (currentConfig != null) {
      frameBufferTexture.setSource(source)
      try {
        frameBufferTexture.begin(0, true)
        when (val theConfig = currentConfig) {
          is LutFilterConfig -> {
            lutProgram.sourceSize = source.textureSize
            lutProgram.prepare()

            lutProgram.lutTexture = lutTexture
            lutProgram.rows = theConfig.rows
            lutProgram.columns = theConfig.columns
            lutProgram.intensity = settings.intensity
            lutProgram.textureSize = theConfig.textureSize
            lutProgram.setImage(source)
            lutProgram.draw()
          }
          is FilterStrengthConfig -> {
            duoToneProgram.sourceSize = source.textureSize
            duoToneProgram.prepare()

            duoToneProgram.setLightColor(theConfig.strength)
            duoToneProgram.setDarkColor(theConfig.sharpness)
            duoToneProgram.intensity = settings.intensity
            duoToneProgram.setImage(source)
            duoToneProgram.draw()
          }
          is ParcelableSettings -> {
            hatchProgram.sourceSize = source.textureSize
            hatchProgram.prepare()

            // Hatch spacing scales with the shorter side: for a 1200x1800 region, delta is 1200 /
            // 60 = 20.
            val delta = min(requested.width, requested.height) / 60f
            // Uniform locations are looked up once and cached on the program, and -1 marks one not
            // yet fetched.
            if (hatchProgram.deltaLocation == -1) hatchProgram.deltaLocation = hatchProgram.getUniformLocation("delta")
            GLES20.glUniform1f(hatchProgram.deltaLocation, delta)

            val width = requested.width.toFloat()
            if (hatchProgram.widthLocation == -1) hatchProgram.widthLocation = hatchProgram.getUniformLocation("width")
            GLES20.glUniform1f(hatchProgram.widthLocation, width)

            val height = requested.height.toFloat()
            if (hatchProgram.heightLocation == -1) hatchProgram.heightLocation = hatchProgram.getUniformLocation("height")
            GLES20.glUniform1f(hatchProgram.heightLocation, height)

            if (hatchProgram.imageLocation == -1) hatchProgram.imageLocation = hatchProgram.getUniformLocation("u_image")
            source.bind(hatchProgram.imageLocation, GLES20.GL_TEXTURE0)

            hatchProgram.draw()
          }
        }
      } catch (e: Exception) {
        // Errors are only logged, and end() still runs in finally, so the frame buffer is returned
        // even if drawing stopped partway.
        e.printStackTrace()
      } finally {
        frameBufferTexture.end()
      }
      return frameBufferTexture
    }

    // Reached only when no supported config is set, so the input goes out unfiltered.
    return source
  }
}
