/*
 * Called through the panel's ListenerHolder; it only dispatches PREVIEW_DIRTY with false on the
 * overlay settings' layer list.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.utils.ListenerHolder

/**
 * The overlay panel's change listener: called a while after the blend mode list was last touched,
 * it asks for the preview to be redrawn with the overlay's current settings.
 */
class OverlayChangeListener(private val panel: OverlayToolPanel) : ListenerHolder.Listener {
  override fun onChanged() {
    panel.overlaySettings.getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
  }
}
