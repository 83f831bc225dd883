// Stand-in for the editor SDK's GlProgramStickerDraw (SDK core, served by no registry; no file of the
// project holds it under another name): the program that draws a sprite's texture with its colour
// matrix and the outline outside the crop. The renderer is not rebuilt (see the opengl stand-ins):
// it keeps what it is given and its uniform handles.
package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.ColorMatrix
import ly.img.android.opengl.programs.GlProgram

class GlProgramStickerDraw : GlProgram() {
  @JvmField var uImageHandle = -1
  @JvmField var uOutsideLineColorHandle = -1
  @JvmField var uOutsideLineAspectHandle = -1
  @JvmField var uOutsideRangeRectHandle = -1

  private var externalTexture = false
  private var colorMatrix: ColorMatrix? = null

  fun setUseExternalTexture(external: Boolean) {
    externalTexture = external
  }

  fun setUniformColorMatrix(matrix: ColorMatrix?) {
    colorMatrix = matrix
  }
}
