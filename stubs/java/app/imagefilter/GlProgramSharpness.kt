// Stand-in for the editor SDK's GlProgramSharpness (SDK core, served by no registry; the tree's
// app/imagefilter/SharpenProgram is another version's program on glprogram.* classes no file holds):
// the sharpening program, with the uniform handles RoxSharpnessOperation looks up once. The renderer
// is not rebuilt: its draw copies the bound image into the recorded frame buffer (see GlProgram).
package app.imagefilter

import ly.img.android.opengl.programs.GlProgram

class GlProgramSharpness : GlProgram() {
  @JvmField var imageUniform = -1
  @JvmField var pixelDimensionUniform = -1
  @JvmField var sharpnessUniform = -1

  fun getUniformHandle(name: String): Int = getUniform(name)
}
