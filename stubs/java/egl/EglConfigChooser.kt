// Stand-in for the editor SDK's egl.EglConfigChooser (SDK core, served by no registry): the EGL
// config the GL thread asks for (RGBA 8888, depth 16, OpenGL ES 2) and the reading of a config's
// attribute.
package egl

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

class EglConfigChooser {
  val redSize = 8
  val greenSize = 8
  val blueSize = 8
  val alphaSize = 8
  val depthSize = 16

  val configSpec = intArrayOf(
    EGL10.EGL_RED_SIZE, redSize,
    EGL10.EGL_GREEN_SIZE, greenSize,
    EGL10.EGL_BLUE_SIZE, blueSize,
    EGL10.EGL_ALPHA_SIZE, alphaSize,
    EGL10.EGL_DEPTH_SIZE, depthSize,
    EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
    EGL10.EGL_NONE
  )

  companion object {
    /** The value of [attribute] in [config], 0 when EGL cannot read it. */
    @JvmStatic
    fun getConfigAttrib(egl: EGL10, display: EGLDisplay, config: EGLConfig?, attribute: Int): Int {
      val value = IntArray(1)
      return if (egl.eglGetConfigAttrib(display, config, attribute, value)) value[0] else 0
    }
  }
}
