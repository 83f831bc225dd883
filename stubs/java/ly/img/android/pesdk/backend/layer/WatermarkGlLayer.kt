// Stand-in for the editor SDK's WatermarkGlLayer (SDK core, served by no registry; no file holds it
// under another name; the tree's RoxWatermarkOperation is another version's watermark): the layer
// the layer combination draws the session's watermark with, while one is set. The renderer is not
// rebuilt: its draw loads the watermark into the layer's texture only.
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.layer.base.RenderableLayer
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchEvent
import request.OperationRequest

class WatermarkGlLayer(stateHandler: StateHandler) : RenderableLayer(stateHandler) {
  private val settings = stateHandler.getStateModel(WatermarkSettings::class.java)
  private val texture = GlImageTexture()

  override fun shouldRender(): Boolean = settings.isEnabled()

  override fun renderLayer(request: OperationRequest, target: GlFrameBufferTexture?) {
    val image = settings.imageSource ?: return
    image.getBitmap(image.size.width, image.size.height, true)?.let { texture.updateBitmap(it) }
  }

  override fun setImageRect(bounds: Rect) {}
  override fun onMotionEvent(motionEvent: TouchEvent) {}
  override fun doRespondOnClick(motionEvent: TouchEvent): Boolean = false
  override fun isRelativeToCrop(): Boolean = false
}
