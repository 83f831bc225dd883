// Stand-in for the editor SDK's gl.GlProgramHelper (SDK core, served by no registry; no file holds it
// under another name; the tree's app/imagefilter programs name a different glprogram.GlProgramHelper,
// their shader base): readies a layer program for its input, the camera's external (OES) texture or a
// plain one (GlCameraDrawOperation). The renderer is not rebuilt: the program is used as the GlProgram
// stand-in does; the two numbers the caller passes (0, 6) have no use here.
package gl

import app.imagefilter.GlLayerProgram

object GlProgramHelper {
  @JvmStatic
  fun setupProgram(program: GlLayerProgram, externalInput: Boolean, @Suppress("UNUSED_PARAMETER") first: Int, @Suppress("UNUSED_PARAMETER") count: Int) {
    program.oesInput = externalInput
    program.useProgram()
  }
}
