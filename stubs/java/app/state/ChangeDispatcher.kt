// Stand-in for the editor SDK's change dispatcher (SDK core, served by no registry; the call
// registries' handlers and the panels' runnables receive it, under the names app.state.,
// app.dispatch., dispatch., events. and states.ChangeDispatcher): one delivery of events to an
// observer, with the editor session and the names of the events delivered (on a register, every
// event seen so far). schedule() runs a callback on the main thread after a delay, once for a
// target and callback however often it is scheduled meanwhile.
package app.state

import android.os.Handler
import android.os.Looper
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class ChangeDispatcher(
  @JvmField val stateHandler: StateHandler,
  @JvmField val events: HashSet<String>
) {
  /** A callback run later for one target with the dispatcher that scheduled it. */
  fun interface Callback {
    fun onUpdate(dispatcher: ChangeDispatcher, target: Any?)
  }

  fun schedule(delay: Int, target: Any?, callback: Callback) {
    val key = Pair(target, callback)
    synchronized(pending) { if (!pending.add(key)) return }
    main.postDelayed({
      synchronized(pending) { pending.remove(key) }
      if (target == null || stateHandler.hasObserver(target)) callback.onUpdate(this, target)
    }, delay.toLong())
  }

  private companion object {
    val main = Handler(Looper.getMainLooper())
    val pending = HashSet<Pair<Any?, Callback>>()
  }
}
