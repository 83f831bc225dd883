// Stand-in for the project's backend/layer/OverlayLayer.kt, which draws the overlay with the preview
// issue's OpenGL classes and stays out of the build until that issue builds them: the overlay
// settings' layer, which does nothing until it draws.
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchEvent

class OverlayLayer(stateHandler: StateHandler, settings: OverlaySettings) : LayerCallback {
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
