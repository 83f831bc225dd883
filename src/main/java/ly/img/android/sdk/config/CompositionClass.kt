/*
 * Copies composition settings from a parsed config onto a SettingsList, and does nothing unless
 * the editor type is VESDK. applyOn first rebuilds the canvas action items when canvasActions is
 * set. It then either only sets the personal-clips flag (when there are no categories) or rebuilds
 * the video clip library from categories. Both paths finish by applying clipTrim. A
 * NoClassDefFoundError anywhere ends the call silently and skips every later step, including
 * clipTrim.
 */
package ly.img.android.sdk.config

import android.util.Log

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.panels.item.ActionOptionItem
import ly.img.android.pesdk.ui.panels.item.PersonalVideoClipsItem
import ly.img.android.pesdk.ui.panels.item.SeparatorItem
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

import editor.license.EditorType

class CompositionClass {

    var canvasActions: Array<CanvasAction>? = null
    var personalVideoClips = false
    var clipTrim: ClipTrimClass? = null
    var categories: Array<VideoClipCategory>? = null

    fun applyOn(settingsList: SettingsList) {
        try {
            if (settingsList.editorType != EditorType.VESDK) return

            val composition = settingsList.getSettingsModel(UiConfigComposition::class.java)

            canvasActions?.apply {
                val canvasActions = composition.canvasActionItems
                // The play/pause option is null unless PLAY_PAUSE was configured, and
                // listOfNotNull then drops it, so the middle of the three groups is empty.
                val optionColor2 = ActionOptionItem(
                    identifier = 0,
                    titleRes = R.string.pesdk_action_button_playPause_name,
                    icon = ImageSource.create(R.drawable.imgly_icon_play_pause_option)
                ).takeIf { CanvasAction.PLAY_PAUSE in this@apply }

                SeparatorItem.resetItems(
                    canvasActions, listOf(
                        emptyList(),
                        listOfNotNull(optionColor2),
                        emptyList()
                    )
                )
            }

            val categoryConfig = settingsList.getSettingsModel(UiConfigVideoLibrary::class.java)


            val sharedCats = DataSourceIdItemList<VideoClipCategoryItem>()
            val sharedStickers = DataSourceIdItemList<VideoClipItem>()
            // With null or empty categories the library list is left untouched, and personal clips
            // are only toggled through the composition model.
            if(categories?.isNotEmpty() != true){
                try {
                    settingsList.requireSettingsModel(UiConfigComposition::class).allowPersonalVideoClips = personalVideoClips
                }catch (e: NoClassDefFoundError){}
                clipTrim?.applyOn(settingsList)
                return
            }
            val itemsList = categoryConfig.videoClipItems
            // The library is rebuilt from scratch, and the personal clips entry, when enabled,
            // comes first.
            itemsList.clear()
            if (personalVideoClips) {
                itemsList.add(PersonalVideoClipsItem())
            }
            // A category without an identifier throws a RuntimeException, which is not caught here
            // and aborts the rest of applyOn.
            categories?.forEach { sourceCat ->
                val catId = sourceCat.identifier
                    ?: throw RuntimeException("Filter category must have an id")

                val sharedCategory = sharedCats.findById(catId, true)
                if (sharedCategory != null) {
                    itemsList.add(sharedCategory)
                } else {
                    // Each item is replaced by its sharedStickers match when one exists, otherwise
                    // by its own nativeItem. A category whose items are null is logged and
                    // skipped.
                    sourceCat.items?.map { sharedStickers.findById(it.identifier, false) ?: it.nativeItem }?.also {
                        val uri = sourceCat.thumbnailURI?.uri
                        val icon: ImageSource? = if (uri != null) {
                            ImageSource.create(uri)
                        } else {
                            null
                        }
                        val name = sourceCat.name ?: ""
                        // Without a thumbnail URI the constructor without an icon is used, and a
                        // missing name becomes an empty string.
                        if (icon != null) {
                            itemsList.add(VideoClipCategoryItem(catId, name, icon, it))
                        } else {
                            itemsList.add(VideoClipCategoryItem(catId, name, it))
                        }
                    } ?: Log.i("ConfigLoader", "Does not found filter category with id $catId")
                }
            }
            clipTrim?.applyOn(settingsList)
        } catch (e: NoClassDefFoundError) {
            return
        }
    }
}
