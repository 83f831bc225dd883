// Stand-in for the editor SDK's LayerListSettings (SDK core, served by no registry): the ordered
// layers (sprites, text, overlay...) of the edited image, kept as a history-revertible value.
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class LayerListSettings : ImglySettings {
  constructor() : super()
  constructor(parcel: Parcel?) : super(parcel)

  var layers: List<AbsLayerSettings> by ImglySettings.Value(
    emptyList(), List::class.java, RevertStrategy.PRIMITIVE, true,
    arrayOf("LayerListSettings.LAYER_LIST"), null, null, null, null, null
  )

  /** The selected layer, and the selected UI layer (which wins over it). */
  @JvmField var activeLayer: AbsLayerSettings? = null
  @JvmField var activeUiLayer: AbsUILayerState? = null

  fun setActiveLayer(layer: AbsLayerSettings) {
    val previous = activeLayer
    activeLayer = layer
    if (previous != null && previous !== layer) previous.setActive(false, false)
    layer.setActive(true, false)
    dispatchEvent("LayerListSettings.SELECTED_LAYER", false)
  }

  fun deactivateLayer(layer: AbsLayerSettings) {
    if (activeLayer === layer) {
      activeLayer = null
      layer.setActive(false, false)
      dispatchEvent("LayerListSettings.SELECTED_LAYER", false)
    }
  }

  /** Binds the layers the list holds (read back from a Parcel) to the session it joins, as addLayer binds a new one. */
  override fun onAttach(stateHandler: ly.img.android.pesdk.backend.model.state.manager.StateHandler) {
    layers.forEach { it.attachToHolder(stateHandler) }
  }

  /** Binds each layer to this session and announces the list again. */
  fun refresh() {
    val holder = settingsHolderReference.get() ?: return
    layers.forEach { it.attachToHolder(holder) }
    dispatchEvent("LayerListSettings.LAYER_LIST", false)
  }

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<LayerListSettings> {
      override fun createFromParcel(source: Parcel) = LayerListSettings(source)
      override fun newArray(size: Int): Array<LayerListSettings?> = arrayOfNulls(size)
    }
  }

  /** Adds a layer on top of the list, bound to this session (the text and sticker tools). */
  fun addLayer(layer: AbsLayerSettings) {
    settingsHolderReference.get()?.let { layer.attachToHolder(it) }
    layers = layers + layer
  }

  /** Removes a layer from the list; a selected layer is deselected first. */
  fun removeLayer(layer: AbsLayerSettings) {
    deactivateLayer(layer)
    layers = layers - layer
  }

  /** Whether the layer is the top one of the list (the text options' bring-to-front). */
  fun isTopLayer(layer: AbsLayerSettings?): Boolean = layer != null && layers.lastOrNull() === layer

  fun bringLayerToFront(layer: AbsLayerSettings) {
    if (layer in layers) layers = layers - layer + layer
  }

  /** Deselects the selected layer, if any. */
  fun deselectLayer() {
    activeLayer?.let { deactivateLayer(it) }
  }

  /** Announces a changed layer again (the text design options' save step). */
  fun updateLayer(layer: AbsLayerSettings) {
    if (layer in layers) dispatchEvent("LayerListSettings.LAYER_LIST", false)
  }

  /** Ends the editing of a layer: it is kept in the list and deselected. */
  fun commitLayer(layer: AbsLayerSettings) {
    deactivateLayer(layer)
  }

  // The layer combination: the layers it draws, in order, under the list's lock, and the
  // session's watermark.
  private val listLock = java.util.concurrent.locks.ReentrantLock()

  fun acquireLock() = listLock.lock()

  fun releaseLock() = listLock.unlock()

  val layerSettingsList: List<AbsLayerSettings>
    get() = layers

  fun getWatermarkSettings(): WatermarkSettings = getStateModel(WatermarkSettings::class.java)
}
