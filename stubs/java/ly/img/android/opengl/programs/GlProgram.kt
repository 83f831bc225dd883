// Stand-in for the editor SDK's GL programs (SDK core, served by no registry; the files also name
// them glprograms.*, which points here). Without a GL context a program's draw copies the bound
// texture into the frame buffer being recorded (see GlTexture).
package ly.img.android.opengl.programs

import ly.img.android.opengl.textures.GlTexture

open class GlProgram {
  private val uniforms = HashMap<String, Int>()

  fun useProgram() {}

  fun getUniform(name: String): Int = uniforms.getOrPut(name) { uniforms.size }

  fun setUniformImage(texture: GlTexture) = texture.bindTexture(getUniform("u_image"), 0)

  fun draw() = GlTexture.drawBoundIntoTarget()
}

class GlProgramShapeDraw : GlProgram() {
  // The layer combination: the image the shape draws.
  fun setImage(texture: GlTexture) = setUniformImage(texture)
}

// The layers: the program that blends a layer image over the background image with an
// alpha and a blend mode (the overlay); its uniform handles are looked up once.
class GlProgramLayerDraw : GlProgram() {
  @JvmField var uImageHandle = -1
  @JvmField var uAlphaHandle = -1
  @JvmField var uBlendModeHandle = -1
  @JvmField var uBackgroundImageHandle = -1

  fun getUniformLocation(name: String): Int = getUniform(name)
}
