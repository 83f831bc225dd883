// Stand-in for the editor SDK's SeekSlider (SDK core, served by no registry): the slider view of
// the tool panels; the base panel only takes it as the source of a seek. The tool-panels issue
// gives it the members its panels call.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class SeekSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
