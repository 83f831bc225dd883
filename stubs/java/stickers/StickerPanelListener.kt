// Stand-in for the editor SDK's StickerPanelListener (SDK code, served by no registry; no file of
// the project holds it): how a sticker category's own fragment hands an image it chose back to the
// sticker tool.
package stickers

import ly.img.android.pesdk.backend.decoder.ImageSource

interface StickerPanelListener {
  fun onImageSelected(imate: ImageSource)
}
