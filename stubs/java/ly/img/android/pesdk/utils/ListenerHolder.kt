// Stand-in for the editor SDK's ListenerHolder (SDK core, served by no registry): a list of listeners
// that it calls, on the main thread, a given time after it is asked to.
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper

class ListenerHolder<E : Enum<*>>(private val event: E?) {
  fun interface Listener {
    fun onChanged()
  }

  val callbacks = ArrayList<Listener>()

  private val handler = Handler(Looper.getMainLooper())
  private val callAll = Runnable { callbacks.toList().forEach { it.onChanged() } }

  /** Calls the listeners after delayMillis; a new request restarts the wait. */
  fun dispatchDelayed(delayMillis: Long) {
    handler.removeCallbacks(callAll)
    handler.postDelayed(callAll, delayMillis)
  }

  // The colour pipette: listeners of an enum event (ColorPipetteState registers itself).
  fun interface EnumListener<E> {
    fun onEvent(event: E)
  }

  @JvmField val listeners = ArrayList<EnumListener<E>>()

  // The camera screen's auto-hide timer: the given time after it is set, it tells the
  // enum listeners its event; setting it again restarts the wait.
  @Suppress("UNCHECKED_CAST")
  private val tellListeners = Runnable { listeners.toList().forEach { it.onEvent(event as E) } }

  fun set(delayMillis: Long) {
    handler.removeCallbacks(tellListeners)
    handler.postDelayed(tellListeners, delayMillis)
  }

  // The UI layers: tells the enum listeners (the preview's colour pipette read-back).
  fun dispatchEvent() {
    @Suppress("UNCHECKED_CAST")
    listeners.toList().forEach { (it as EnumListener<E?>).onEvent(event) }
  }
}
