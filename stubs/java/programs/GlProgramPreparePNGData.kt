// Stand-in for the editor SDK's PNG-preparing GL program (SDK core, served by no registry): draws
// the source into the export frame buffer (see ly.img.android.opengl.programs.GlProgram).
package programs

import ly.img.android.opengl.programs.GlProgram

class GlProgramPreparePNGData : GlProgram() {
  var imageUniformHandle = -1
}
