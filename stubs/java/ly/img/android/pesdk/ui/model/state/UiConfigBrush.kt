// Stand-in for the editor SDK's UiConfigBrush (SDK code, served by no registry; no file of the project
// holds it): the brush tool's configuration, here its colour list: the pipette first, then the
// colours the app gives (sdk/config/Brush.kt fills it the same way).
package ly.img.android.pesdk.ui.model.state

import config.asset.ColorAsset
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem

class UiConfigBrush : ImglySettings() {
  val colorItems: ArrayList<ColorItem> = arrayListOf(
      PipetteColorItem(),
      ColorItem("White", ColorAsset(-1)),
      ColorItem("Black", ColorAsset(-16777216))
  )
}
