// Stand-in for the editor SDK's Tracker (SDK core, served by no registry; no file holds it under
// another name): a GL view registers itself with it while it lives (track(view)) and clears it when
// finalized (track(null)); the tracked object is held weakly, so tracking keeps nothing alive.
package glthread

import java.lang.ref.WeakReference

class Tracker {
  /** The object tracked now, if it is still alive. */
  var tracked: WeakReference<Any>? = null
    private set

  fun track(target: Any?) {
    tracked = target?.let { WeakReference(it) }
  }
}
