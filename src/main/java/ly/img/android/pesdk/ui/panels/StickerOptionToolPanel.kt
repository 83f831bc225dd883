/*
 * Base for sticker option panels that takes its colour list from UiConfigSticker and follows the
 * active image sticker layer. preAttach captures LayerListSettings.activeLayer, or null when that
 * layer is not an ImageStickerLayerSettings, and onDetached clears it again. Subclasses can
 * therefore rely on imageStickerLayerSettings only between those two calls, and must still expect
 * null.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.ColorItem

abstract class StickerOptionToolPanel(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {
    val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
    val uiConfigSticker: UiConfigSticker = stateHandler[UiConfigSticker::class]
    var imageStickerLayerSettings: ImageStickerLayerSettings? = null

    /**
     * History for these panels records only LayerListSettings; subclasses cannot change this,
     * because the method is final.
     */
    final override fun getHistorySettings(): Array<Class<out Settings>>? = arrayOf(LayerListSettings::class.java)

    final override fun getHistoryLevel(): Int = -2

    @Suppress("UNCHECKED_CAST")
    final override fun getColorList(): ArrayList<ColorItem> =
            uiConfigSticker.stickerColorList

    /**
     * Clears the captured layer after the base detach, so no stale layer reference outlives the
     * panel.
     */
    final override fun onDetached() {
        super.onDetached()
        imageStickerLayerSettings = null
    }

    final override fun preAttach(context: Context, view: View) {
        super.preAttach(context, view)
        imageStickerLayerSettings = layerListSettings.activeLayer as? ImageStickerLayerSettings
    }
}
