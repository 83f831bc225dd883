// Stand-in for the editor SDK's ProgramBase (SDK core, served by no registry; no file holds it under
// another name): the base of the tree's programs whose shader pair a type picks (DuotoneFilter,
// ColorAdjustFilter, gl/shader PlainShaderProgram), with the inputs and uniform handles their callers
// (GlFilterOperation, RoxFilterOperation, FilterPreviewView) set. The renderer is not rebuilt: a draw
// copies the image set into the recorded frame buffer (see GlProgram); the shader is not applied.
package app.imagefilter

import app.media3.ImageSize
import ly.img.android.opengl.programs.GlProgram
import ly.img.android.opengl.textures.GlTexture

open class ProgramBase(@JvmField val type: Int) : GlProgram() {
  @JvmField var deltaLocation = -1
  @JvmField var widthLocation = -1
  @JvmField var heightLocation = -1
  @JvmField var imageLocation = -1
  @JvmField var lightColorLocation = -1
  @JvmField var darkColorLocation = -1

  /** Whether the image read is an external (camera) texture. */
  var externalTexture = false

  var intensity = 1f

  var sourceSize: ImageSize? = null

  fun prepare() = useProgram()

  /** The image the program reads; binding it makes it the image the draw reads. */
  fun setImage(texture: GlTexture) = setUniformImage(texture)

  fun getUniformLocation(name: String): Int = getUniform(name)
}
