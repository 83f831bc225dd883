// Stand-in for the editor SDK's operation.GlOperation (SDK core, served by no registry; no file holds
// it under another name; the export chain's RoxGlOperation works on requested regions instead): one
// step of the camera preview's chain (backend/operator/preview), sized to the view, bound to the
// session's state, set up once on the GL thread and then handed each frame's texture. The renderer
// is not rebuilt: the camera view's plain renderer (CameraView.Renderer) runs the chain.
package operation

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlOperation {
  @JvmField var width = 0
  @JvmField var height = 0

  /** Set when the operation's output must be drawn again; the renderer clears it after a frame. */
  @JvmField var isDirty = true

  abstract fun bindStateHandler(stateHandler: StateHandler)

  open fun initialize() {}

  open fun setup() {}

  /** One frame: the texture of the previous step in, this step's texture out. */
  open fun process(input: GlTexture): GlTexture? = doOperation(input)

  open fun doOperation(texture: GlTexture): GlTexture? = texture
}
