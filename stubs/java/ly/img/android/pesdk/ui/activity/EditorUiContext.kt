// Stand-in for the editor SDK's holder of the editor's UI context (SDK core, served by no registry;
// the files name it by a minified name): the editor activity hands it its themed context when it
// starts and on each theme change; ImageSource resolves drawables with it when no theme wrapper
// was given.
package ly.img.android.pesdk.ui.activity

import android.content.Context
import java.lang.ref.WeakReference

object EditorUiContext {
  private var current = WeakReference<Context?>(null)

  @JvmStatic
  fun set(context: Context) {
    current = WeakReference(context)
  }

  @JvmStatic
  fun get(): Context? = current.get()
}
