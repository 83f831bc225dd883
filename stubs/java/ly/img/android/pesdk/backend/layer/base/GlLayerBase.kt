// Stand-in for the editor SDK's GlLayerBase (SDK core, served by no registry; no file holds it under
// another name): a layer that draws with GL into the preview and the export. Its GL objects are made
// by SetupBlocks, which the layer combination runs again when the GL context is new; render() asks
// the preview for a new frame; the world transformation of the stage is told to it by
// onWorldTransformationChanged. No GL context exists here (see the opengl stand-ins).
package ly.img.android.pesdk.backend.layer.base

import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlLayerBase(stateHandler: StateHandler) : LayerBase(stateHandler) {
  /** The layer's GL objects, made again for each new GL context. */
  @JvmField val setupBlocks = ArrayList<SetupBlock<*>>()

  /** Makes the layer's GL state; true when it is ready to draw. */
  open fun glSetup(): Boolean = true

  /** Asks the preview for a new frame with this layer. */
  fun render() {
    showState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
  }

  open fun onWorldTransformationChanged(showState: EditorShowState) {}

  /** A GL object of the layer, made on first use and again after a new context. */
  class SetupBlock<T>(@JvmField val initializer: () -> T) {
    @JvmField var element: Any? = null

    operator fun provideDelegate(thisRef: GlLayerBase, property: KProperty<*>): SetupBlock<T> {
      thisRef.setupBlocks.add(this)
      return this
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: GlLayerBase, property: KProperty<*>): T {
      if (element == null) element = initializer()
      return element as T
    }
  }

  // The brush layer (issue 12): attached to / detached from the UI (when its settings attach the
  // layer), no response to a click, and a frame that drew only part of the layer (another is asked).
  override fun onAttached(): Boolean {
    val attached = super.onAttached()
    onAttachedToUI(stateHandler)
    return attached
  }

  override fun onDetached(): Boolean {
    onDetachedFromUI(stateHandler)
    return super.onDetached()
  }

  open fun onAttachedToUI(stateHandler: StateHandler) {}

  open fun onDetachedFromUI(stateHandler: StateHandler) {}

  override fun doRespondOnClick(event: ly.img.android.pesdk.utils.TouchEvent): Boolean = false

  fun flagAsIncomplete() = render()
}
