// Stand-in for the editor SDK's PaintChunkDrawer (SDK core, served by no registry; no file holds it
// under another name): draws a stroke (PaintChunk) into the frame buffer being recorded, a limited
// number of points per call so a long painting is drawn over several frames. The renderer is not
// rebuilt (see the opengl stand-ins): a point is drawn as a dot of the brush colour and size with
// Android's Canvas into the recorded buffer's bitmap; the vertex buffer and the brush program are
// held for the GL draw they stand for.
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import app.imagefilter.BrushFilter
import brush.PaintChunk
import geometry.Matrix2
import ly.img.android.opengl.canvas.GlVertexBuffer
import ly.img.android.opengl.programs.GlProgram
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.utils.RelativeContext

class PaintChunkDrawer {
  var vertexBuffer: GlVertexBuffer? = null
  var brushFilter: BrushFilter? = null

  private var chunk: PaintChunk? = null
  private var context: RelativeContext? = null

  /** The stroke the next [drawPaint] draws, into a buffer of the given relative frame. */
  fun drawChunk(chunk: PaintChunk, context: RelativeContext) {
    this.chunk = chunk
    this.context = context
  }

  /**
   * Draws the stroke's points from [offset] (a point index) on, at most budget[0] of them, and gives
   * the offset reached; budget[0] is what is left of it, below 0 when points were left undrawn.
   */
  fun drawPaint(@Suppress("UNUSED_PARAMETER") matrix: Matrix2, offset: Float, budget: IntArray): Float {
    val chunk = chunk ?: return offset
    val points = chunk.pointData.length shr 1
    val from = offset.toInt()
    val until = minOf(points, from + maxOf(budget[0], 0))
    val target = GlTexture.recording?.bitmap
    if (target != null) {
      val canvas = Canvas(target)
      val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = chunk.paintEvent.color }
      val radius = (chunk.paintEvent.size * target.width / 2).toFloat()
      for (i in from until until) {
        canvas.drawCircle(chunk.pointData[2 * i] * target.width, chunk.pointData[2 * i + 1] * target.height, radius, paint)
      }
    }
    budget[0] = if (until < points) -1 else budget[0] - (until - from)
    return until.toFloat()
  }

  /** The brush program reading the given stroke buffer. */
  fun brushTexture(texture: GlTexture): GlProgram {
    val program = brushFilter ?: BrushFilter(0).also { brushFilter = it }
    program.setUniformImage(texture)
    return program
  }
}
