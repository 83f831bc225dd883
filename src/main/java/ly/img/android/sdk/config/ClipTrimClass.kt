/*
 * Replaces the composition tool's canvas action list with an optional delete item and an optional
 * play/pause item, chosen by their presence in canvasActions. It uses the same pattern as the
 * audio configuration but with other first arguments. It checks no editor type and catches no
 * NoClassDefFoundError, so such an error reaches the caller.
 */
package ly.img.android.sdk.config

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.panels.item.D_2
import ly.img.android.pesdk.ui.panels.item.F_2
import ly.img.android.pesdk.ui.panels.item.V_2

class ClipTrimClass {

    var canvasActions: Array<CanvasAction>? = null


    fun applyOn(settingsList: SettingsList) {
        val videoClip = settingsList.d(UiConfigComposition::class.java)

        // A null array leaves the list untouched, while an empty array clears it.
        canvasActions?.let { actionArray ->
            // Canvas action list of the composition tool
            val newCanvasActionsList = videoClip.u.g(videoClip, UiConfigComposition.v[3])
            newCanvasActionsList.clear()

            // 2131231117 is R.drawable.imgly_icon_delete
            val deleteAction = D_2(3, 2131886737, ImageSource.create(2131231117))
                    .takeIf { CanvasAction.DELETE in actionArray }

            // 2131231253 is R.drawable.imgly_icon_play_pause_option
            val playPauseAction = V_2(2, 2131886737, ImageSource.create(2131231253))
                    .takeIf { CanvasAction.PLAY_PAUSE in actionArray }

            // Three groups go in, in this order: delete, play/pause, and an always-empty third.
            // Missing actions become empty groups.
            F_2.a_2.a(
                    newCanvasActionsList,
                    listOfNotNull(
                            listOfNotNull(deleteAction), listOfNotNull(playPauseAction), emptyList()
                    )
            )

        }

    }
}
