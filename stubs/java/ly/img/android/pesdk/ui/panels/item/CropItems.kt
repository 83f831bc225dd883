// Stand-ins for the editor SDK's transform tool list items (SDK code, served by no registry; no file
// of the project holds them; the tree's CropViewHolder, out of the build, only binds them): CropItem
// (an entry of the crop aspect list, by the id of its CropAspectAsset) and AspectCycleItem (one entry
// cycling through several aspects, showing the one of the current aspect id).
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import config.asset.CropAspectAsset

open class CropItem @JvmOverloads constructor(id: String?, @StringRes private val name: Int = 0) : FilterItem(id) {
  override val titleRes: Int
    get() = name

  /** The crop aspect this item selects, from the session's aspects by id; none for an action entry. */
  open fun getAspectAsset(assets: Map<String, CropAspectAsset>): CropAspectAsset? = assets[id]
}

class AspectCycleItem(id: String?, @StringRes name: Int, val aspects: List<CropItem>) : CropItem(id, name) {
  var index = 0

  /** Shows the aspect with the given id, when it is one of this item's. */
  fun setCurrentAspect(aspectId: String?) {
    val at = aspects.indexOfFirst { it.id == aspectId }
    if (at >= 0) index = at
  }

  override fun getAspectAsset(assets: Map<String, CropAspectAsset>): CropAspectAsset? = aspects[index].getAspectAsset(assets)
}
