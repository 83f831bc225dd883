// Stand-in for the editor SDK's GL rectangle shape (SDK core, served by no registry; the files also
// name it canvas.GlRect): the shape a program draws; without GL, a draw fills the recorded target.
package ly.img.android.opengl.canvas

import android.graphics.RectF
import ly.img.android.opengl.programs.GlProgram

class GlRect() : GlDrawShape() {
  private var program: GlProgram? = null

  // The layer combination: a shape of given vertices (and texture coordinates), static or
  // changing, placed at a rect of a region.
  constructor(shape: FloatArray, isStatic: Boolean) : this()

  constructor(shape: FloatArray, textureCoords: FloatArray, isStatic: Boolean) : this()

  fun setShape(rect: RectF, matrix: android.graphics.Matrix?, region: RectF) {}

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

  // The frame layer: the quad placed at a rect of the stage (without GL a draw fills the
  // recorded target, as setShape's do).
  fun updateShape(rect: RectF, stageRect: RectF) {}

  // The brush layer: a quad given by its vertex and texture coordinates (static or not),
  // drawn by the bound program, and placed at a rect of the requested region.
  constructor(@Suppress("UNUSED_PARAMETER") isStatic: Boolean) : this()

  var vertexCoords: FloatArray = DEFAULT_SHAPE
  var textureCoords: FloatArray = DEFAULT_SHAPE

  fun bind(program: GlProgram) = enable(program)

  fun unbind() = disable()

  companion object {
    /** Places [shape] at [rect] (mapped by [matrix]) inside [region]; [vertexValues] per quad. */
    @JvmStatic
    fun drawRect(shape: GlRect, rect: RectF, matrix: android.graphics.Matrix?, region: RectF, @Suppress("UNUSED_PARAMETER") vertexValues: Int) =
        shape.setShape(rect, matrix, region)
  }
}

// The layers: the layer quad placed at a rect of the region (shape and texture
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

  // The sprite layers (issues 12/13): the texture's part shown (a rect of the region), and the
  // program bound for the next draw under its other names.
  fun setTextureRegion(rect: RectF, matrix: android.graphics.Matrix?, region: RectF) = setTextureRect(rect, matrix, region)

  fun enable(program: GlProgram) = bindProgram(program)

  fun disable() = unbindProgram()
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

  /** The area outside [rect] that a clear empties, relative to [region]. */
  fun setClearArea(rect: RectF, region: RectF) = setClip(rect, region)

  fun disableScissor() {
    isEnabled = false
  }

  // The brush layer: the scissor set from a rect of a region, on between begin and end.
  fun set(rect: RectF, region: RectF) = setClip(rect, region)

  fun begin() = enableScissor()

  fun end() = disableScissor()
}

/** The quad shapes' base: the full-quad vertices. */
open class GlDrawShape {
  companion object {
    @JvmField val DEFAULT_SHAPE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
  }
}
