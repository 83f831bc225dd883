// Stand-in for the editor SDK's animator listener of the tool panels' show and exit animations
// (SDK core, served by no registry; the files name it by a minified name): the animated panel view
// is drawn through a hardware layer while the animation runs and gets its own layer type back at
// its end or cancel.
package ly.img.android.pesdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewLayerAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
  private var layerType = View.LAYER_TYPE_NONE

  override fun onAnimationStart(animation: Animator) {
    layerType = view.layerType
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
  }

  override fun onAnimationEnd(animation: Animator) {
    view.setLayerType(layerType, null)
  }

  override fun onAnimationCancel(animation: Animator) {
    view.setLayerType(layerType, null)
  }
}
