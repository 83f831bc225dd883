/*
 * Base for OpenGL operations that adapts a texture-returning doOperation to the RequestResult
 * callback and tracks completeness. isIncomplete is reset before each request. It is set when a
 * source answer is invalid or flagAsIncomplete is called, and is then reported through
 * setComplete.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlTexture
import request.RenderAnswer
import request.RequestInfo
import request.RequestResult
import request.RequestedRegion

abstract class RoxGlOperation : RoxOperation() {

  var isIncomplete = false
    private set

  abstract fun doOperation(requested: RequestedRegion): GlTexture?

  override fun doOperation(requested: RequestedRegion, result: RequestResult) {
    isIncomplete = false
    val texture = doOperation(requested)

    if (texture != null) {
      result.setTexture(texture)
    }
    // This runs even when the texture is null, so completion is reported without a texture being
    // set.
    result.setComplete(!isIncomplete)
  }

  fun flagAsIncomplete() {
    isIncomplete = true
  }

  override fun requestSourceAnswer(requestI: RequestInfo): RenderAnswer {
    return super.requestSourceAnswer(requestI).also {
      if (!it.isValid) isIncomplete = true
    }
  }

  override fun requestSourceAsTextureOrNull(requestI: RequestInfo) = super.requestSourceAsTextureOrNull(requestI)

  open fun glSetup(): Boolean = true

  override fun setup() {
    glSetup()
  }

  override fun toString(): String {
    return "RoxGlOperation{" +
        "id=" + javaClass.name +
        '}'.toString()
  }
}
