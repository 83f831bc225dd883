// Stand-in for the editor SDK's option entries of the text options tool (SDK code, served by no
// registry; no file of the project holds them): ColorOptionItem (an option showing a colour: the
// text or background colour) and AlignOptionItem (an option showing the text alignment).
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Paint
import androidx.annotation.StringRes

open class ColorOptionItem(id: Int, @StringRes name: Int, @JvmField var color: Int) : ToggleOption(id, name, 0)

open class AlignOptionItem(id: Int, @StringRes name: Int, @JvmField var alignment: Paint.Align) : ToggleOption(id, name, 0)
