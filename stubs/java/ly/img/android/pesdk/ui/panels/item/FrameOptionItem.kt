// Stand-in for the editor SDK's FrameOptionItem (SDK code, served by no registry; no file of the
// project holds it under this or another name): an entry of the frame tool's option list
// (UiConfigFrame), an option by number with a name and an icon, shown as the quick options are.
package ly.img.android.pesdk.ui.panels.item

import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource

class FrameOptionItem(id: Int, @StringRes name: Int, icon: ImageSource) : ToggleOption(id, name, icon)
