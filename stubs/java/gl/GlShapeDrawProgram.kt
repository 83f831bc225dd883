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

    // The camera preview's input correction: the full quad upside down.
    @JvmField val FLIPPED_VERTICES = floatArrayOf(-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f)
  }

  // The brush layer: the full quad, fixed or not, and its program bound and unbound.
  constructor(isStatic: Boolean) : this(DEFAULT_SHAPE, isStatic)

  fun bind(program: GlProgram) = enable(program)

  fun unbind() = disable()

  // The camera preview's chain: the shape drawn with a program and released, and its
  // vertices replaced between beginUpdate and endUpdate (no vertex buffer to upload here); a static
  // shape whose data changed is marked.
  @JvmField var staticDataChanged = false

  fun draw(program: GlProgram) = enable(program)

  fun release() = disable()

  fun beginUpdate() {}

  /** The vertices drawn (the shape's until replaced) and the texture coordinates, when given. */
  var vertexData: FloatArray = shape.copyOf()
    private set
  var textureData: FloatArray? = null
    private set

  fun setVertices(vertices: FloatArray) {
    vertexData = vertices.copyOf()
  }

  fun endUpdate() {}

  fun setData(vertices: FloatArray, textureCoords: FloatArray) {
    vertexData = vertices.copyOf()
    textureData = textureCoords.copyOf()
  }
}
