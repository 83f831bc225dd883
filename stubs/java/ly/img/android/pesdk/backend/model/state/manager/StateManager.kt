// Stand-in for the editor SDK's StateManager (SDK core, served by no registry): only its
// LayerCreationException, which a layer's creation throws when its session cannot supply it.
package ly.img.android.pesdk.backend.model.state.manager

object StateManager {
  class LayerCreationException(message: String?) : RuntimeException(message)
}
