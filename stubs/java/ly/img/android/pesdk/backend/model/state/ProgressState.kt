// Stand-in for the editor SDK's ProgressState (SDK core, served by no registry): whether the editor
// is locked by a running operation, and whether an export is starting.
package ly.img.android.pesdk.backend.model.state

import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class ProgressState : ImglyState() {
  val locked = AtomicBoolean(false)
  val exportStarting = AtomicBoolean(false)

  /** Whether a source is being loaded (copied into the cache), and the progress items pending meanwhile. */
  val loading = AtomicBoolean(false)
  val pendingProgress = PendingProgress()

  class PendingProgress {
    val items = ArrayList<Any>()
  }
}
