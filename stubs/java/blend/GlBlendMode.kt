// Stand-in for the editor SDK's GlBlendMode (SDK core, served by no registry; no file holds it under
// another name): sets how the following GL draws blend onto the target. The renderer is not rebuilt:
// the GL calls are made as they are (no GL context here).
package blend

import android.opengl.GLES20

object GlBlendMode {
  /** Source over destination, with premultiplied alpha. */
  @JvmStatic
  fun NORMAL() {
    GLES20.glEnable(GLES20.GL_BLEND)
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
  }
}
