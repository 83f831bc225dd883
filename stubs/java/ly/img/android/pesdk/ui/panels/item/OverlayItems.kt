// Stand-ins for the editor SDK's overlay tool list items (SDK code, served by no registry; no file of
// the project holds them): OverlayItem (an overlay of the overlay list, by the id of its OverlayAsset;
// the panel names it OverlayFilterItem) and BlendModeItem (a blend mode of the blend mode list).
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import blend.BlendMode

class OverlayItem(id: String, @StringRes private val name: Int) : FilterItem(id) {
  /** The id of the overlay asset this item selects. */
  val overlayAssetSource: String
    get() = id!!

  override val titleRes: Int
    get() = name
}

class BlendModeItem(id: String, @StringRes private val name: Int) : FilterItem(id) {
  @JvmField
  var blendMode: BlendMode = BlendMode.NORMAL

  override val titleRes: Int
    get() = name
}
