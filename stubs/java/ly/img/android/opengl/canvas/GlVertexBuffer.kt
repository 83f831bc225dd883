// Stand-in for the editor SDK's GlVertexBuffer (SDK core, served by no registry; the files name it
// shape.GlVertexBuffer, pointed here): vertex data in a direct float buffer, the range in use and
// whether it must be uploaded again. No GL context exists here (see the opengl stand-ins).
package ly.img.android.opengl.canvas

import java.nio.FloatBuffer

class GlVertexBuffer {
  var start = -1
  var end = -1
  var dirty = true
  var vertexCount = 0
  var buffer: FloatBuffer? = null
}
