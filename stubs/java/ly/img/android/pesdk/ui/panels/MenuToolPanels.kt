// Stand-ins for the tool panels the main menu names (UiConfigMainMenu) that no file of the project
// holds and no registry serves (editor SDK code): BrushToolPanel and FrameOptionToolPanel. The
// project's own panels that once stood in here are built from their files under
// src/main/java/ly/img/android/pesdk/ui/panels.
// Each panel is opened from the menu like the real one: it carries the licence feature the menu
// checks before listing it, shows an empty tool view and changes no settings.
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import editor.license.Feature
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class MenuStandInToolPanel(stateHandler: StateHandler, private val toolFeature: Feature) :
    AbstractToolPanel(stateHandler) {
  override val layoutResource: Int
    get() = 0

  override fun feature(): Feature? = toolFeature

  override fun onDetached() {}

  override fun createExitAnimator(panelView: View): Animator =
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f).setDuration(ANIMATION_DURATION.toLong())

  override fun createShowAnimator(panelView: View): Animator =
      ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f).setDuration(ANIMATION_DURATION.toLong())
}

class BrushToolPanel(stateHandler: StateHandler) : MenuStandInToolPanel(stateHandler, Feature.BRUSH) {
  // Its brush settings (the colour its colour option sets, at the brush tool's history level) are
  // kept or reverted as the brush tool is left.
  override fun getHistorySettings(): Array<Class<out ly.img.android.pesdk.backend.model.state.manager.Settings>>? =
      arrayOf(ly.img.android.pesdk.backend.model.state.BrushSettings::class.java)

  // The brush layer (issue 12): while the tool is shown its settings are a layer of the image (added
  // once, its BrushLayer attached) and the selected one, so a drag on the preview paints a stroke;
  // leaving the tool deselects it.
  private val brushSettings = stateHandler.getStateModel(ly.img.android.pesdk.backend.model.state.BrushSettings::class.java)

  override fun onAttached(context: android.content.Context, view: View) {
    super.onAttached(context, view)
    val layerList = brushSettings.getLayerList()
    if (brushSettings !in layerList.layers) {
      layerList.addLayer(brushSettings)
      brushSettings.attachLayer()
    }
    brushSettings.setActive(true, true)
  }

  override fun onDetach() {
    brushSettings.setActive(false, true)
    super.onDetach()
  }
}

// The frame tool (issue 12): the frame it sets (FrameSettings, and the layer list its frame layer
// joins) is kept or reverted as the tool is left.
class FrameOptionToolPanel(stateHandler: StateHandler) : MenuStandInToolPanel(stateHandler, Feature.FRAME) {
  override fun getHistorySettings(): Array<Class<out ly.img.android.pesdk.backend.model.state.manager.Settings>>? =
      arrayOf(ly.img.android.pesdk.backend.model.state.FrameSettings::class.java,
          ly.img.android.pesdk.backend.model.state.LayerListSettings::class.java)
}
