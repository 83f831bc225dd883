// Stand-in for the editor SDK's FilterBase (SDK core, served by no registry; no file holds it under
// another name): the base of the tree's filter programs whose shader pair a type picks
// (PassThroughFilter, the look-up table filter of rows x columns tiles; BlurFilter; gl/shader
// BackgroundColorProgram), with the inputs their callers (GlFilterOperation, RoxFilterOperation,
// FilterPreviewView) set. The renderer is not rebuilt: a draw copies the image set into the recorded
// frame buffer (see GlProgram); the look-up table is not applied.
package app.imagefilter

import app.media3.ImageSize
import ly.img.android.opengl.programs.GlProgram
import ly.img.android.opengl.textures.GlTexture

open class FilterBase(@JvmField val type: Int) : GlProgram() {
  @JvmField var bgColorLocation = -1

  /** Whether the image read is an external (camera) texture. */
  var externalTexture = false

  var lutTexture: GlTexture? = null
  var rows = 0
  var columns = 0
  var textureSize = 0
  var intensity = 1f

  var sourceSize: ImageSize? = null

  fun prepare() = useProgram()

  /** The image the program reads; binding it makes it the image the draw reads. */
  fun setImage(texture: GlTexture) = setUniformImage(texture)

  fun getUniformLocation(name: String): Int = getUniform(name)
}
