// Stand-in for the editor SDK's gl.LifecycleHandler (SDK core, served by no registry; no file holds it
// under another name): a GL object told when the GL context is rebuilt (onRebound) or let go
// (onRelease). The constructor's owner, kind and thread are kept as given.
package gl

import egl.GlContextThread
import globject.GlObject

open class LifecycleHandler(val owner: Any?, val kind: Int, val thread: Any?) : GlObject() {
  open fun onRebound() {}

  open fun onRelease() {}

  override fun reboundGlContext(thread: GlContextThread) = onRebound()

  override fun releaseGlContext() = onRelease()
}
