// Stand-ins for the editor SDK's list items of the adjustment tool (SDK code, served by no registry;
// no file of the project holds them): AdjustmentItem (an adjustment to pick, by its seek mode, with
// the slider range it allows, -1 to 1 unless given) and EmptyItem (a blank entry of an option list).
package ly.img.android.pesdk.ui.panels.item

import android.content.Context
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource

class AdjustmentItem(@JvmField val mode: Int, @StringRes private val name: Int, val image: ImageSource?, flags: Int) :
    PanelItem(mode) {
  @JvmField var min = -1f
  @JvmField var max = 1f

  override val titleRes: Int
    get() = name

  /** The adjustment's name, for messages. */
  fun getName(): String = ly.img.android.pesdk.ui.activity.EditorUiContext.get()?.getString(name) ?: name.toString()
}

class EmptyItem : PanelItem(-1)
