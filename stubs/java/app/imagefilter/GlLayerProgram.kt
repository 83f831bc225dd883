// Stand-in for the editor SDK's GlLayerProgram (SDK core, served by no registry; no file holds it under
// another name): the layer-drawing program with a number of input images (gl/shader's Single-, Dual-
// and TripleInputProgram). setImage binds the image it reads (see the opengl stand-ins).
package app.imagefilter

import ly.img.android.opengl.programs.GlProgram
import ly.img.android.opengl.textures.GlTexture

open class GlLayerProgram(@JvmField val inputCount: Int) : GlProgram() {
  fun setImage(texture: GlTexture) = setUniformImage(texture)

  // The brush layer: the input image under its other name.
  fun setTexture(texture: GlTexture) = setImage(texture)

  // The camera preview's chain: whether the input is the camera's external (OES) texture,
  // and the input image under its third name.
  var oesInput = false

  fun bindTexture(texture: GlTexture) = setImage(texture)
}
