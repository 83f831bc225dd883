// Stand-in for the editor SDK's StickerMetadataDialog (SDK code, served by no registry; no file of
// the project holds it): the dialog a metadata sticker opens to ask for the data it shows before it
// is placed. Each such dialog clears what it asked for on reset.
package metadata

import androidx.fragment.app.DialogFragment

abstract class StickerMetadataDialog : DialogFragment() {
  abstract fun reset()
}
