/*
 * Resolves the current text design id and text color on first read and caches them locally. Each
 * value comes from UiConfigTextDesign, or from the first suitable entry of its list, and that
 * default is written back into the config. onAttach must run before any getter because the getters
 * read config. The setters change only the local cache.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem

/**
 * State, caching the currently selected text design and text color.
 */
open class UiStateTextDesign : ImglyState() {

    private var textDesignIdCache: String? = null
    private var textColorCache: Int? = null

    lateinit var config: UiConfigTextDesign

    override fun onAttach(stateHandler: StateHandler) {
        config = stateHandler.getState(UiConfigTextDesign::class.java)
    }

    var textDesignId: String
        set(value) {
            textDesignIdCache = value
        }
        get() {
            // Resolution order is the configured id, then the id of the first list entry, and
            // otherwise a RuntimeException when the list is empty.
            if (textDesignIdCache == null) {
                textDesignIdCache = config.textDesignId
                    ?: (if (config.textDesignList.isNotEmpty()) {
                        config.textDesignList[0].id
                    } else {
                        throw RuntimeException(
                            "The UiConfigTextDesign.textDesignList is empty, " +
                                    "please provide at minimum one item or set " +
                                    "UiConfigTextDesign.setDefaultLayoutId((String id)"
                        )
                    }).also {
                        // Writes the chosen default back so the config and this cache agree.
                        config.textDesignId = it
                    }
            }

            return textDesignIdCache!!
        }

    val textColor: Int
        get() {
            if (textColorCache == null) {
                // Falls back to the list when no color is configured. For example, [pipette, red,
                // blue] yields red, while [pipette, pipette] yields the last pipette's color. An
                // empty list throws.
                textColorCache = config.textColor
                    ?: (if (config.textColorList.isNotEmpty()) {
                        // Takes the first non-pipette item, or the last item if all are pipettes
                        var colorItem: ColorItem? = null
                        for (item in config.textColorList) {
                            colorItem = item
                            if (item !is PipetteColorItem) {
                                break
                            }
                        }
                        colorItem!!.colorData.colorValue
                    } else {
                        throw RuntimeException(
                            "The UiConfigTextDesign.textColorList is empty, " +
                                    "please provide " +
                                    "at minimum one item or set UiConfigTextDesign." +
                                    "setDefaultTextColor(int color)"
                        )
                    }).also {
                        config.textColor = it
                    }
            }

            return textColorCache!!
        }

    /** The colour last chosen in the text design panels; the next new layer takes it. */
    var selectedColor: Int
        get() = textColor
        set(value) {
            // Overwrites only the local cache, so textColor returns this value from then on while
            // config.textColor keeps its earlier value.
            textColorCache = value
        }
}
