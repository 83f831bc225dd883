// Stand-in for the editor SDK's UiConfigBrush (SDK code, served by no registry; no file of the project
// holds it): the brush tool's configuration, here its colour list: the pipette first, then the
// colours the app gives (sdk/config/Brush.kt fills it the same way), and its option list.
package ly.img.android.pesdk.ui.model.state

import config.asset.ColorAsset
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigBrush : ImglySettings() {
  val colorItems: ArrayList<ColorItem> = arrayListOf(
      PipetteColorItem(),
      ColorItem("White", ColorAsset(-1)),
      ColorItem("Black", ColorAsset(-16777216))
  )

  /** The brush tool's options, by option id: colour, size and hardness (Brush.kt numbers the last two). */
  val optionList: DataSourceArrayList<PanelItem> = DataSourceArrayList<PanelItem>().apply {
    add(ToggleOption(OPTION_COLOR, R.string.imgly_brush_color, 0))
    add(ToggleOption(OPTION_SIZE, R.string.imgly_brush_size, 0))
    add(ToggleOption(OPTION_HARDNESS, R.string.imgly_brush_hardness, 0))
  }

  companion object {
    const val OPTION_COLOR = 0
    const val OPTION_SIZE = 5
    const val OPTION_HARDNESS = 1
  }
}
