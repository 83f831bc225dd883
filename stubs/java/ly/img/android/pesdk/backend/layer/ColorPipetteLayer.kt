// Stand-in for the project's backend/layer/ColorPipetteLayer.kt, a UI layer on BaseUiLayer (out of
// the build with the preview's layer base, which draws through the GL preview): the pipette state's
// layer, which draws no loupe until the preview draws its UI layers.
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchEvent

class ColorPipetteLayer(stateHandler: StateHandler) : LayerCallback {
  override fun onSizeChanged(width: Int, height: Int) {}
  override fun setImageRect(bounds: Rect) {}
  override fun onActivated() {}
  override fun onDeactivated() {}
  override fun onAttached(): Boolean = true
  override fun onDetached(): Boolean = true
  override fun onMotionEvent(motionEvent: TouchEvent) {}
  override fun isSelectable(): Boolean = false
  override fun doRespondOnClick(motionEvent: TouchEvent): Boolean = false
  override fun isRelativeToCrop(): Boolean = false
}
