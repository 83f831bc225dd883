// Stand-in for the editor SDK's frame draw program (SDK code, served by no registry; no file of the
// project holds it): the program FrameLayer draws its frame texture with, through a colour matrix
// (the frame's opacity). The renderer is not rebuilt (no GL context here): it keeps its uniform
// handles and matrix values, and its draw copies the bound texture as the other programs do.
package ly.img.android.pesdk.backend.programs

import ly.img.android.opengl.programs.GlProgram

class GlProgramFrameOpacity : GlProgram() {
  @JvmField var uImageLocation = -1
  @JvmField var uColorMatrixLocation = -1
  @JvmField var uColorOffsetLocation = -1

  /** The 4x4 part of the colour matrix, as the shader's u_colorMatrix takes it. */
  @JvmField val colorMatrixValues = FloatArray(16)

  fun useProgram(@Suppress("UNUSED_PARAMETER") clear: Boolean) = useProgram()

  fun getUniformLocation(name: String): Int = getUniform(name)
}
