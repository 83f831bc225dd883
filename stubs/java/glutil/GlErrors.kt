// Stand-in for the editor SDK's glutil.GlErrors (SDK core, served by no registry): the name of an
// EGL error code.
package glutil

import android.opengl.GLUtils

object GlErrors {
  @JvmStatic
  fun errorString(error: Int): String = GLUtils.getEGLErrorString(error)
}
