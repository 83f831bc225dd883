/*
 * Applies an optional brush configuration to the brush UI config and BrushSettings of a
 * SettingsList. A null field leaves its setting unchanged, and a non-null list field clears and
 * rebuilds its list in array order. The UI part and the BrushSettings defaults sit in separate try
 * blocks, so a NoClassDefFoundError in the first still lets the defaults apply. A RuntimeException
 * from an undefined palette color is not caught, though, and ends the whole method before the
 * defaults are set.
 */
package ly.img.android.sdk.config

import config.asset.ColorAsset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigBrush
import ly.img.android.pesdk.ui.panels.item.D_2
import ly.img.android.pesdk.ui.panels.item.F_2
import ly.img.android.pesdk.ui.panels.item.h_2
import ly.img.android.pesdk.ui.panels.item.i_2
import ly.img.android.pesdk.ui.panels.item.j
import ly.img.android.pesdk.ui.panels.item.k_2
import ly.img.android.pesdk.ui.panels.item.x_2

class Brush {
    var minimumSize: Float? = null
    var maximumSize: Float? = null
    var defaultSize: Float? = null
    var minimumHardness: Float? = null
    var maximumHardness: Float? = null
    var defaultHardness: Float? = null
    var canvasActions: Array<BrushCanvasAction>? = null
    var actions: Array<BrushAction>? = null
    var defaultColor: Color? = null
    var colors: Array<ColorPalette>? = null

    fun applyOn(settingsList: SettingsList) {
        try {
            val uiConfigBrush = settingsList.d(UiConfigBrush::class.java)

            // One option is added per array entry, so a repeated action appears twice.
            actions?.let {
                // Option list of the brush tool
                val optionsList = uiConfigBrush.y.g(uiConfigBrush, UiConfigBrush.z[7])
                optionsList.clear()

                it.forEach {
                    // The when has no else, so BrushAction must consist of exactly these three
                    // constants.
                    val option = when (it) {
                        // The color option is built from what BrushSettings' H() returns at the
                        // time of this call.
                        BrushAction.COLOR -> h_2(settingsList.d(BrushSettings::class.java).H())
                        BrushAction.HARDNESS -> i_2(1, 2131886681, ImageSource.create(2131231138))
                        BrushAction.SIZE -> i_2(5, 2131886680, ImageSource.create(2131231191))
                    }

                    optionsList.add(option)
                }
            }

            // Groups go in as delete, bring-to-front, then undo and redo together. Undo always
            // precedes redo whatever the array order, so [REDO, DELETE] gives [delete], [],
            // [redo].
            canvasActions?.let { actionArray ->
                // Canvas action list of the brush tool
                val canvasActionsList = uiConfigBrush.x.g(uiConfigBrush, UiConfigBrush.z[6])
                canvasActionsList.clear()

                // 2131231117 is R.drawable.imgly_icon_delete
                val deleteAction = D_2(7, 2131886679, ImageSource.create(2131231117))
                        .takeIf { BrushCanvasAction.DELETE in actionArray }


                // 2131231292 is R.drawable.imgly_icon_to_front
                val bringToFront = D_2(6, 2131886677, ImageSource.create(2131231292))
                        .takeIf { BrushCanvasAction.BRINGTOFRONT in actionArray }

                val undoAction = x_2(3, 2131231308).takeIf { BrushCanvasAction.UNDO in actionArray }

                val redoAction = x_2(2, 2131231254).takeIf { BrushCanvasAction.REDO in actionArray }

                F_2.a_2.a(
                        canvasActionsList,
                        listOfNotNull(
                                listOfNotNull(deleteAction),
                                listOfNotNull(bringToFront),
                                listOfNotNull(undoAction, redoAction)
                        )
                )
            }

            defaultColor?.let {
                uiConfigBrush.s.h(uiConfigBrush, UiConfigBrush.z[1], it.value)
            }

            // The k_2() item is always placed first, ahead of one item per palette entry.
            colors?.let {
                val colors = uiConfigBrush.t()
                colors.clear()

                colors.add(k_2())

                it.forEach {
                    val colorItemTitle = it.name
                    val colorValue = it.color?.value
                            ?: throw RuntimeException("Sticker color value is not defined")
                    colors.add(j(colorItemTitle, ColorAsset(colorValue)))
                }
            }

            // Each bound is set only when provided, independently of the others.
            minimumHardness?.let { uiConfigBrush.u.h(uiConfigBrush, UiConfigBrush.z[3], it) }
            maximumHardness?.let { uiConfigBrush.t.h(uiConfigBrush, UiConfigBrush.z[2], it) }
            minimumSize?.let { uiConfigBrush.w.h(uiConfigBrush, UiConfigBrush.z[5], it) }
            maximumSize?.let { uiConfigBrush.v.h(uiConfigBrush, UiConfigBrush.z[4], it) }
        } catch (ignore: NoClassDefFoundError) {
        }

        // BrushSettings defaults are applied after the UI ranges and only when set.
        try {
            val brushSettings = settingsList.d(BrushSettings::class.java)
            defaultHardness?.let { brushSettings.y.h(brushSettings, BrushSettings.B[1], it) }
            defaultSize?.let { brushSettings.x.h(brushSettings, BrushSettings.B[0], it) }
        } catch (ignore: NoClassDefFoundError) {
        }
    }
}
