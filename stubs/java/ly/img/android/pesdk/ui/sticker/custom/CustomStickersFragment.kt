// Stand-in for the editor SDK's CustomStickersFragment (SDK code, served by no registry; no file of
// the project holds it): the base of a sticker category that shows its own content in the sticker
// tool (a CustomStickerCategoryItem names its class). It hands a chosen image to the tool through
// its listener, and hears when the tool goes away.
package ly.img.android.pesdk.ui.sticker.custom

import androidx.fragment.app.Fragment
import stickers.StickerPanelListener

abstract class CustomStickersFragment : Fragment() {
  var stickerListener: StickerPanelListener? = null

  /** The sticker tool is closing: the listener is dropped. */
  open fun onPanelDetach() {
    stickerListener = null
  }
}
