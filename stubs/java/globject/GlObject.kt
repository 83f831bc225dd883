// Stand-in for the editor SDK's globject.GlObject (SDK core, served by no registry): a GL resource
// that a GL thread rebinds or releases, and the register of threads whose EGL context is alive.
package globject

import egl.GlContextCallback
import egl.GlContextThread
import java.util.Collections

abstract class GlObject {
  abstract fun reboundGlContext(thread: GlContextThread)
  abstract fun releaseGlContext()

  /** The frame timer of a GL thread. */
  class DrawTimer

  interface ContextCallback : GlContextCallback

  companion object {
    private val liveContexts: MutableSet<GlContextThread> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun contextCreated(thread: GlContextThread) {
      liveContexts.add(thread)
    }

    /** [forced]: the thread ends, not only rebuilds its context. */
    @JvmStatic
    fun contextDestroyed(thread: GlContextThread, @Suppress("UNUSED_PARAMETER") forced: Boolean) {
      liveContexts.remove(thread)
    }
  }
}
