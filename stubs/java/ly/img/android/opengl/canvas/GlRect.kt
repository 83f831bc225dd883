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

// The layers (issue 12): the layer quad placed at a rect of the region (shape and texture
// coordinates), drawn by the bound program; and the scissor that limits a draw to a rect.
class GlLayerRect {
  private var program: GlProgram? = null

  fun setShape(rect: RectF, matrix: android.graphics.Matrix?, region: RectF) {}

  fun setTextureRect(rect: RectF, matrix: android.graphics.Matrix?, region: RectF) {}

  fun bindProgram(program: GlProgram) {
    this.program = program
    program.useProgram()
  }

  fun unbindProgram() {
    program = null
  }
}

class GlClearScissor {
  private val clip = RectF()
  var isEnabled = false
    private set

  /** The part of [rect] inside [region], relative to the region. */
  fun setClip(rect: RectF, region: RectF) {
    clip.set(rect)
    if (!clip.intersect(region)) clip.setEmpty()
    clip.offset(-region.left, -region.top)
  }

  fun enableScissor() {
    isEnabled = true
  }

  fun disableScissor() {
    isEnabled = false
  }
}
