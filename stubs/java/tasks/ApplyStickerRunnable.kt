// Stand-in for the editor SDK's task that places a sticker from the main thread (SDK code, served by
// no registry; no file of the project holds it; kind 1 is the one the personal sticker import
// posts): it applies the asset through the sticker tool, as a new layer or on the selected one.
package tasks

import config.asset.Asset
import ly.img.android.pesdk.ui.panels.StickerToolPanel

class ApplyStickerRunnable(private val toolPanel: StickerToolPanel, private val kind: Int, private val asset: Asset) : Runnable {
  override fun run() {
    when (kind) {
      1 -> toolPanel.applySticker(asset)
    }
  }
}
