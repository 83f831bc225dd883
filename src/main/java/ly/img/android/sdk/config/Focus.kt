/*
 * Replaces the focus tool options with the configured list in the given order, and leaves them
 * untouched when items is null. The rebuilt list always contains a none option. If the
 * configuration omits it, one is inserted at index 0, so [LINEAR, RADIAL] yields options 0, 3, 1.
 * If the configuration includes it, it stays where it was placed.
 */
package ly.img.android.sdk.config

import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigFocus
import ly.img.android.pesdk.ui.panels.item.r_2

/**
 * Specification to customize the tools of the focus UI.
 */
class Focus(var items: Array<FocusTool>? = null) {

    fun applyOn(settingsList: SettingsList) {
        try {
            val items = items
            if (items != null) {
                val config = settingsList.d(UiConfigFocus::class.java)
                var hasNone = false
                val optionList = config.optionList
                optionList.clear()
                // Focus option ids: 0 none, 1 radial, 2 mirrored, 3 linear, 4 gaussian.
                for (toolDescription in items) {
                    optionList.add(when (toolDescription) {
                        FocusTool.NONE -> r_2(0).also { hasNone = true }
                        FocusTool.RADIAL -> r_2(1)
                        FocusTool.MIRRORED -> r_2(2)
                        FocusTool.LINEAR -> r_2(3)
                        FocusTool.GAUSSIAN -> r_2(4)
                    })
                }
                if (!hasNone) {
                    optionList.add(0, r_2(0))
                }
            }
        } catch (il: NoClassDefFoundError) {
            // pass
        }
    }
}
