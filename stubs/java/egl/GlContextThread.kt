// Stand-in for the editor SDK's egl.GlContextThread (SDK core, served by no registry): a thread that
// owns an EGL context and takes GL objects to rebind or release on it.
package egl

import globject.GlObject
import javax.microedition.khronos.egl.EGLContext

interface GlContextThread {
  val drawTimer: GlObject.DrawTimer
  fun getEglContext(): EGLContext
  fun isStopped(): Boolean
  fun addCallback(callback: GlObject.ContextCallback)
  fun reboundResource(context: GlObject)
  fun releaseGlContext(context: GlObject, blocking: Boolean)
  fun requestStateUpdate()
}
