// Stand-in for the editor SDK's WeakCallSet (SDK core, served by no registry): a set of callbacks
// held weakly; iterating gives those still alive.
package ly.img.android.pesdk.utils

import java.lang.ref.WeakReference

open class WeakCallSet<T : Any> : Iterable<T> {
  private val callbacks = ArrayList<WeakReference<T>>()

  fun addCallback(callback: T) = synchronized(callbacks) {
    if (callbacks.none { it.get() === callback }) callbacks.add(WeakReference(callback))
  }

  /** Removes the callback; [cleanUp] also drops the entries already collected. */
  fun removeCallback(callback: T, cleanUp: Boolean) = synchronized(callbacks) {
    callbacks.removeAll { it.get() === callback || (cleanUp && it.get() == null) }
  }

  override fun iterator(): Iterator<T> = synchronized(callbacks) { callbacks.mapNotNull { it.get() } }.iterator()
}
