// Stand-in for the editor SDK's gl.GlShapeDrawProgram (SDK core, served by no registry; no file holds
// it under another name): the vertex quad a program draws (its shape and whether it stays fixed).
// Without a GL context, a draw of the enabled program goes through the opengl stand-ins.
package gl

import ly.img.android.opengl.programs.GlProgram

open class GlShapeDrawProgram(@JvmField val shape: FloatArray, @JvmField val isStatic: Boolean) {
  private var program: GlProgram? = null

  fun enable(program: GlProgram) {
    this.program = program
    program.useProgram()
  }

  fun disable() {
    program = null
  }

  companion object {
    /** The full quad as a triangle strip. */
    @JvmField val DEFAULT_SHAPE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
  }

  // The brush layer (issue 12): the full quad, fixed or not, and its program bound and unbound.
  constructor(isStatic: Boolean) : this(DEFAULT_SHAPE, isStatic)

  fun bind(program: GlProgram) = enable(program)

  fun unbind() = disable()
}
