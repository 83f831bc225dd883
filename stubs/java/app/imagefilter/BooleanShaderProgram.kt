// Stand-in for the editor SDK's BooleanShaderProgram (SDK core, served by no registry; no file holds it
// under another name): the base of the tree's app/imagefilter programs chosen by a type (BrushFilter,
// the brush strokes' program). The renderer is not rebuilt: it draws as the GlProgram stand-in does.
package app.imagefilter

import ly.img.android.opengl.programs.GlProgram

open class BooleanShaderProgram(@JvmField val type: Int) : GlProgram() {
  // gl/shader CutEdgeProgram: its switch's uniform handle, looked up once.
  @JvmField var cutEdgedLocation = -1

  fun getUniformLocation(name: String): Int = getUniform(name)
}
