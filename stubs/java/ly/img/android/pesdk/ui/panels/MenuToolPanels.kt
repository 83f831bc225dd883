// Stand-ins for the tool panels the main menu names (UiConfigMainMenu) that no file of the project
// holds and no registry serves (editor SDK code): BrushToolPanel and FrameOptionToolPanel. The
// project's own panels that once stood in here are built from their files under
// src/main/java/ly/img/android/pesdk/ui/panels.
// Each panel is opened from the menu like the real one: it carries the licence feature the menu
// checks before listing it and shows its config's items in a list, as the tree's panels do:
// the brush tool its options, the frame tool its frames.
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import config.asset.FrameAsset
import editor.license.Feature
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigBrush
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider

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

class BrushToolPanel(stateHandler: StateHandler) : MenuStandInToolPanel(stateHandler, Feature.BRUSH),
    SeekSlider.SeekSliderListener {
  // Its brush settings (the colour its colour option sets, at the brush tool's history level) are
  // kept or reverted as the brush tool is left.
  override fun getHistorySettings(): Array<Class<out ly.img.android.pesdk.backend.model.state.manager.Settings>>? =
      arrayOf(ly.img.android.pesdk.backend.model.state.BrushSettings::class.java)

  // The brush layer: while the tool is shown its settings are a layer of the image (added
  // once, its BrushLayer attached) and the selected one, so a drag on the preview paints a stroke;
  // leaving the tool deselects it.
  private val brushSettings = stateHandler.getStateModel(ly.img.android.pesdk.backend.model.state.BrushSettings::class.java)

  // Its options (UiConfigBrush): the colour opens the brush colour option; the size or the hardness
  // shows the slider at the brush's value, which a seek sets.
  override val layoutResource: Int
    get() = R.layout.imgly_panel_tool_brush

  private var slider: SeekSlider? = null
  private var sliderOption = 0

  override fun onAttached(context: android.content.Context, view: View) {
    super.onAttached(context, view)
    slider = view.findViewById<SeekSlider>(R.id.seekSlider)?.apply {
      visibility = View.GONE
      setOnSeekBarChangeListener(this@BrushToolPanel)
    }
    view.findViewById<HorizontalListView>(R.id.optionList)?.adapter = ItemAdapter().apply {
      setItems(stateHandler[UiConfigBrush::class].optionList)
      setOnItemClickListener(ItemAdapter.ItemClickListener<PanelItem> { item ->
        when (item.id) {
          UiConfigBrush.OPTION_COLOR -> stateHandler[UiStateMenu::class].openTool("imgly_tool_brush_color")
          UiConfigBrush.OPTION_SIZE, UiConfigBrush.OPTION_HARDNESS -> slider?.apply {
            sliderOption = item.id
            value = if (item.id == UiConfigBrush.OPTION_SIZE) brushSettings.brushSize else brushSettings.brushHardness
            visibility = View.VISIBLE
          }
        }
      })
    }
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

  override fun onSeekChanged(slider: SeekSlider, value: Float) {
    if (sliderOption == UiConfigBrush.OPTION_SIZE) brushSettings.brushSize = value else brushSettings.brushHardness = value
  }

  override fun saveLocalStateOnSeek(slider: SeekSlider) {}
}

// The frame tool: the frame it sets (FrameSettings, and the layer list its frame layer
// joins) is kept or reverted as the tool is left.
class FrameOptionToolPanel(stateHandler: StateHandler) : MenuStandInToolPanel(stateHandler, Feature.FRAME) {
  override fun getHistorySettings(): Array<Class<out ly.img.android.pesdk.backend.model.state.manager.Settings>>? =
      arrayOf(ly.img.android.pesdk.backend.model.state.FrameSettings::class.java,
          ly.img.android.pesdk.backend.model.state.LayerListSettings::class.java)

  // Its frames (UiConfigFrame's frame list): a click sets the frame asset of the item's id (none for
  // an id the session's assets don't hold).
  override val layoutResource: Int
    get() = R.layout.imgly_panel_tool_frame

  override fun onAttached(context: android.content.Context, view: View) {
    super.onAttached(context, view)
    val frameSettings = stateHandler[FrameSettings::class]
    val frames = stateHandler[UiConfigFrame::class].frameListValue
    view.findViewById<HorizontalListView>(R.id.horizontalList)?.adapter = ItemAdapter().apply {
      setItems(frames)
      setSelection(frames.findById(frameSettings.frameAsset.id, false))
      setOnItemClickListener(ItemAdapter.ItemClickListener<FilterItem> { item ->
        frameSettings.frameAsset = stateHandler[AssetConfig::class].getAssetMap(FrameAsset::class.java)[item.id] ?: FrameAsset.NONE
      })
    }
  }
}
