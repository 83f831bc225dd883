// Stand-in for the editor SDK's ProviderState (SDK core, served by no registry): the image views
// attached in an editor session, held weakly.
package ly.img.android.pesdk.backend.model.state

import android.view.View
import java.util.Collections
import java.util.WeakHashMap
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class ProviderState : ImglyState() {
  class ViewSet {
    private val views = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    fun add(view: View) = synchronized(views) { views.add(view) }

    /** Drops [view]; [notify] tells whether the session hears of it (it does not here). */
    fun remove(view: View, @Suppress("UNUSED_PARAMETER") notify: Boolean) = synchronized(views) { views.remove(view) }
  }

  val registeredViews = ViewSet()
}
