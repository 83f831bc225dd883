// Stand-in for the editor SDK's globject.PbufferHelper (SDK core, served by no registry): an
// offscreen pbuffer surface of a set size, made current with the thread's EGL context while active.
package globject

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLSurface

class PbufferHelper {
  private var width = 1
  private var height = 1
  private var surface: EGLSurface? = null

  fun setSize(width: Int, height: Int) {
    this.width = width
    this.height = height
  }

  fun setActive(active: Boolean) {
    val egl = EGLContext.getEGL() as EGL10
    val display = egl.eglGetCurrentDisplay()
    val context = egl.eglGetCurrentContext()
    if (active && surface == null) {
      val configs = arrayOfNulls<EGLConfig>(1)
      egl.eglChooseConfig(display, intArrayOf(EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE), configs, 1, IntArray(1))
      val pbuffer = egl.eglCreatePbufferSurface(display, configs[0], intArrayOf(EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE))
      egl.eglMakeCurrent(display, pbuffer, pbuffer, context)
      surface = pbuffer
    } else if (!active) {
      surface?.let {
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, context)
        egl.eglDestroySurface(display, it)
      }
      surface = null
    }
  }
}
