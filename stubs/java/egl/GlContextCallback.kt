// Stand-in for the editor SDK's egl.GlContextCallback (SDK core, served by no registry): told when
// the GL thread is about to release its EGL context.
package egl

import javax.microedition.khronos.egl.EGLContext

interface GlContextCallback {
  fun onGlContextRelease(context: EGLContext)
}
