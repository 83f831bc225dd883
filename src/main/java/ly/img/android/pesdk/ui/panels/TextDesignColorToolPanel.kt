/*
 * Color option panel for text design layers. preAttach captures the active
 * TextDesignLayerSettings, if any. getColor reads from that layer, and setColor writes to both the
 * UI state and the layer, then saves local state. The palette comes from UiConfigTextDesign, and
 * the captured layer is cleared on detach.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import java.util.ArrayList

@Keep
open class TextDesignColorToolPanel(stateHandler: StateHandler) :
    ColorOptionToolPanel(stateHandler) {
    private val layerListSettings = stateHandler[LayerListSettings::class]

    private val textDesignUiState = stateHandler[UiStateTextDesign::class]
    override fun getHistorySettings(): Array<Class<out Settings>>? = arrayOf(LayerListSettings::class.java)
    override fun getHistoryLevel(): Int = -2

    override fun getColor(): Int {
        // Returns 0 when the active layer was not a text design layer.
        return if (currentTextDesignLayerSettings != null) currentTextDesignLayerSettings!!.color else 0
    }

    private var currentTextDesignLayerSettings: TextDesignLayerSettings? = null

    private val textDesignConfig =
        stateHandler[UiConfigTextDesign::class]

    override fun getColorList(): ArrayList<ColorItem> = textDesignConfig.textColorList

    override fun preAttach(context: Context, view: View) {
        super.preAttach(context, view)
        // The safe cast is null for any other layer type; setColor then only updates the UI state.
        currentTextDesignLayerSettings =
            layerListSettings.activeLayer as? TextDesignLayerSettings
    }

    override fun setColor(color: Int) {
        textDesignUiState.selectedColor = color
        currentTextDesignLayerSettings?.color = color
        saveLocalState()
    }

    override fun onDetached() {
        super.onDetached()
        // Dropping the reference keeps a later attach from writing to a stale layer.
        currentTextDesignLayerSettings = null
    }

    companion object {
        const val TOOL_ID = "imgly_tool_text_design_color"
    }
}
