// Stand-in for the editor SDK's UiStateSticker (SDK code, served by no registry; no file of the
// project holds it): the sticker tool's UI state, the position of the category last chosen, which
// the tool selects again when it is opened.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class UiStateSticker : ImglyState() {
  @JvmField var selectedCategory = 0
}
