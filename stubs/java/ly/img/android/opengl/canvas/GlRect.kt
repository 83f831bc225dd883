// Stand-in for the editor SDK's GL rectangle shape (SDK core, served by no registry; the files also
// name it canvas.GlRect): the shape a program draws; without GL, a draw fills the recorded target.
package ly.img.android.opengl.canvas

import android.graphics.RectF
import ly.img.android.opengl.programs.GlProgram

class GlRect {
  private var program: GlProgram? = null

  fun setShape(rect: RectF, matrix: android.graphics.Matrix?, width: Int, height: Int) {}

  fun enable(program: GlProgram) {
    this.program = program
  }

  fun draw() {
    program?.draw()
  }

  fun disable() {
    program = null
  }
}
