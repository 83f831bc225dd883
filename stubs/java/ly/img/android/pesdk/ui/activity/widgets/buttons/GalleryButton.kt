// Stand-in for the editor SDK's GalleryButton (SDK core, served by no registry): the camera screen's
// image button (the activity finds its flash toggle as one; app/gallery shows a picture on it).
package ly.img.android.pesdk.ui.activity.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

open class GalleryButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs)
