/*
 * Applies an optional audio configuration to a SettingsList, and only when its editor type is
 * VESDK. A non-null canvasActions replaces the audio tool's canvas action list with up to two
 * items, picked by whether the array contains them. A non-null categories replaces the category
 * list, building each category from its own clips and registering every new clip's asset through
 * the layer list settings. A NoClassDefFoundError anywhere in the block is swallowed, so nothing
 * further is applied. Other errors, such as a category without an identifier, reach the caller.
 */
package ly.img.android.sdk.config

import android.util.Log
import editor.license.EditorType
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.panels.item.D_2
import ly.img.android.pesdk.ui.panels.item.F_2
import ly.img.android.pesdk.ui.panels.item.V_2
import ly.img.android.pesdk.ui.panels.item.a_2
import ly.img.android.pesdk.ui.panels.item.e_2
import ly.img.android.pesdk.ui.panels.item.f_2
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

class AudioClass {

    var canvasActions: Array<CanvasAction>? = null
    var categories: Array<AudioClipCategory>? = null


    fun applyOn(settingsList: SettingsList) {
        try {
            // For any other editor type the method returns before touching the settings, so both
            // lists keep their current contents.
            if (settingsList.b != EditorType.VESDK) return

            val uiConfigAudio = settingsList.d(UiConfigAudio::class.java)

            // A null array leaves the list alone, while an empty array still clears it and hands
            // over only empty groups.
            canvasActions?.let { actionArray ->
                // Canvas action list of the audio tool
                val newCanvasActionsList = uiConfigAudio.r.g(uiConfigAudio, UiConfigAudio.t[0])
                // Clearing first means the result holds only what this call adds, not a mix with
                // earlier entries.
                newCanvasActionsList.clear()

                // 2131231117 is R.drawable.imgly_icon_delete
                val deleteAction = D_2(1, 2131886737, ImageSource.create(2131231117))
                        .takeIf { CanvasAction.DELETE in actionArray }

                // 2131231253 is R.drawable.imgly_icon_play_pause_option
                val playPauseAction = V_2(0, 2131886737, ImageSource.create(2131231253))
                        .takeIf { CanvasAction.PLAY_PAUSE in actionArray }

                // Three groups go in, in this order: delete, play/pause, and an always-empty
                // third. A missing action becomes an empty group rather than disappearing, so
                // [PLAY_PAUSE] gives [], [playPause], [].
                F_2.a_2.a(
                        newCanvasActionsList,
                        listOfNotNull(
                                listOfNotNull(deleteAction), listOfNotNull(playPauseAction), emptyList()
                        )
                )

            }

            // Both lists are created here and are only read by lookups below; nothing in this
            // method adds to them.
            val allClipCategoryIds: DataSourceIdItemList<a_2> = DataSourceIdItemList()

            val allClipAssetsIds: DataSourceIdItemList<f_2> = DataSourceIdItemList()

            categories?.let { array ->
                val layerListSettings = settingsList.b()
                // Category list of the audio tool
                val clipCategoryList = uiConfigAudio.s.g(uiConfigAudio, UiConfigAudio.t[1])
                clipCategoryList.clear()

                // Categories are handled in array order. A missing identifier throws a
                // RuntimeException that the catch does not handle, leaving the list cleared and
                // holding only the categories added so far.
                array.forEach { arrayItem ->
                    val categoryId = arrayItem.identifier
                            ?: throw RuntimeException("Filter category must have an id")

                    // When the lookup yields a category, that item is used as is and this
                    // category's own clips are ignored.
                    allClipCategoryIds.C(categoryId, true)?.let { clipCategory ->
                        clipCategoryList.add(clipCategory)
                        return@forEach
                    }

                    val categoryItems = arrayItem.items
                    // A category with null items is logged and left out. An empty items array
                    // still produces a category with no clips.
                    if (categoryItems == null) {
                        Log.i("ConfigLoader", "Does not found filter category with id $categoryId")
                        return@forEach
                    }

                    val clipItemList = ArrayList<f_2>(categoryItems.size)

                    categoryItems.forEach {
                        // A clip missing from the lookup has its lazily built nativeAsset passed
                        // to t with true, and its nativeItem is used. That nativeAsset throws if
                        // the clip lacks an identifier or audioURI.
                        var nativeClipItem = allClipAssetsIds.C(it.identifier, false)
                        if (nativeClipItem == null) {
                            layerListSettings.t(true, it.nativeAsset)
                            nativeClipItem = it.nativeItem
                        }

                        clipItemList.add(nativeClipItem)
                    }

                    // The thumbnail exists only when both thumbnailURI and its uri are set, and a
                    // missing name becomes an empty string.
                    val thumbnails = arrayItem.thumbnailURI?.uri?.let { ImageSource.create(it) }
                    val categoryName = arrayItem.name ?: ""
                    if (thumbnails != null) {
                        clipCategoryList.add(e_2(categoryId, categoryName, thumbnails, clipItemList))
                    } else {
                        clipCategoryList.add(e_2(categoryId, categoryName, clipItemList))
                    }

                }

            }
        } catch (ignore: NoClassDefFoundError) {
        }


    }
}
