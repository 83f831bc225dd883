// Stand-ins for the editor SDK's filter programs (SDK core, served by no registry; no file holds them
// under another name): GlProgram3DLut (a colour look-up table of rows x columns tiles), GlProgramDuoTone
// (light and dark colours) and GlProgramHatch (cross-hatching), with the inputs RoxFilterOperation sets.
// The renderer is not rebuilt: a draw copies the source image into the recorded frame buffer (see
// GlProgram), the filter's colours are not applied.
package ly.img.android.pesdk.backend.opengl.programs

import app.media3.ImageSize
import ly.img.android.opengl.programs.GlProgram
import ly.img.android.opengl.textures.GlTexture

abstract class GlFilterProgram : GlProgram() {
  var sourceSize: ImageSize? = null
    private set

  /** The image the filter reads; binding it makes it the image the draw reads. */
  var source: GlTexture? = null
    set(value) {
      field = value
      value?.bindTexture(getUniform("u_image"), 0)
    }

  var intensity = 1f

  fun setSourceSize(size: ImageSize) {
    sourceSize = size
  }

  fun prepare() = useProgram()
}

class GlProgram3DLut : GlFilterProgram() {
  var lut: GlTexture? = null
  var rows = 0
  var columns = 0
  var textureSize = 0
}

class GlProgramDuoTone : GlFilterProgram() {
  var lightColor = 0
  var darkColor = 0
}

class GlProgramHatch : GlFilterProgram() {
  @JvmField var deltaLocation = -1
  @JvmField var widthLocation = -1
  @JvmField var heightLocation = -1
  @JvmField var imageLocation = -1

  fun findLocation(name: String): Int = getUniform(name)
}
