// Stand-ins for the editor SDK's colour list items (SDK code, served by no registry; no file of the
// project holds them): ColorItem (a named colour of a colour option list) and PipetteColorItem (the
// entry that takes its colour from the image with the pipette, at the position it was last used).
package ly.img.android.pesdk.ui.panels.item

import config.asset.ColorAsset
import ly.img.android.pesdk.ui.adapter.AdapterItem

open class ColorItem(val name: String?, val colorData: ColorAsset) : AdapterItem() {
  override fun getTitle(context: android.content.Context): String = name ?: ""
}

class PipetteColorItem : ColorItem(null, ColorAsset(0)) {
  /** Where the pipette was last placed; 0 or less is unset. */
  @JvmField var posX = -1f
  @JvmField var posY = -1f
}
