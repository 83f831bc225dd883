// Stand-in for the editor SDK's ImageSource (SDK core, served by no registry): an image given by a
// drawable resource, resolved with the editor's themed context (set by the editor activity) when
// one is set, else with the editor's UI context or the app context.
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import editor.license.SdkUtils

class ImageSource private constructor(@DrawableRes val resourceId: Int) {

  fun getDrawable(): Drawable? = (themeWrapper ?: ly.img.android.pesdk.ui.activity.EditorUiContext.get() ?: SdkUtils.getContext()).getDrawable(resourceId)

  companion object {
    private var themeWrapper: Context? = null

    @JvmStatic
    fun create(@DrawableRes resourceId: Int) = ImageSource(resourceId)

    @JvmStatic
    fun setContextThemeWrapper(wrapper: Context?) {
      themeWrapper = wrapper
    }
  }
}
