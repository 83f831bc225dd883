/*
 * Configures the frame tool's options and frame list from optional actions and items arrays. When
 * actions are given, they replace the option list with width, opacity and replace entries in the
 * configured order. When items are given, they replace the frame list with a leading
 * "imgly_frame_none" entry followed by each configured frame. Each frame is either a built-in one
 * from AbstractPresetDecoder found by identifier, or a new FrameAsset registered through the asset
 * settings' t. Without items, the whole built-in list is passed to u.
 */
package ly.img.android.sdk.config

import config.asset.FrameAsset
import app.frame.BorderSettings
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.panels.item.v_2
import ly.img.android.pesdk.ui.panels.item.w_2
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import app.presets.AbstractPresetDecoder

/**
 * Specification to customize border UI.
 */
class FrameClass(
        var items: Array<FrameItem>? = null,
        var actions: Array<FrameAction>? = null
) {

    fun applyOn(settingsList: SettingsList) {
        try {
            // This list stays empty if AbstractPresetDecoder cannot be loaded, so every configured
            // frame then needs image groups.
            val availableFrames = DataSourceIdItemList<v_2>().apply {
                try {
                    addAll(AbstractPresetDecoder.buildFrameList())
                } catch (e: NoClassDefFoundError) {
                }
            }
            val config = settingsList.b()
            val ui = settingsList.d(UiConfigFrame::class.java)
            val itemList = ui.frameListSetting
            val actions = actions
            // Without actions, the existing option list is kept as it is.
            if (actions != null) {
                val optionList = ui.optionList
                optionList.clear()
                for (action in actions) {
                    optionList.add(when (action) {
                        FrameAction.WIDTH -> w_2(3, R.string.imgly_border, ImageSource.create(R.drawable.imgly_icon_options_border))
                        FrameAction.OPACITY -> w_2(4, R.string.imgly_border_opacity, ImageSource.create(R.drawable.imgly_icon_options_opacity))
                        FrameAction.REPLACE -> w_2(5, R.string.imgly_border_replace, ImageSource.create(R.drawable.imgly_icon_options_replace))
                    })
                }
            }
            val items = items
            if (items == null) {
                itemList.u(availableFrames)
            } else {
                itemList.clear()
                itemList.add(v_2("imgly_frame_none", R.string.imgly_frame_none, ImageSource.create(R.drawable.imgly_border_none)))

                for (frame in items) {
                    // A missing identifier throws a RuntimeException that the NoClassDefFoundError
                    // handler does not catch, leaving the frame list cleared and only partly
                    // rebuilt.
                    val frameId = frame.identifier ?: throw java.lang.RuntimeException("Frame item must have an identifier")
                    val mappedItem = availableFrames.C(frameId, true)
                    // A built-in match is reused, and only a configured name or thumbnail replaces
                    // its own.
                    itemList.add(if (mappedItem != null) {
                        frame.name?.let { mappedItem.name = it }
                        frame.thumbnailURI?.uri?.let { mappedItem.thumbnailSource = ImageSource.create(it) }
                        mappedItem
                    } else {
                        // Only new frames need image groups. The top, left, right and bottom
                        // groups may each be null and are passed to BorderSettings in that order
                        // after the layout mode, and relativeScale goes to the FrameAsset.
                        val size = frame.imageGroups
                                ?: throw java.lang.RuntimeException("Frame image groups must be non null")
                        config.t(true, FrameAsset(
                                frameId,
                                BorderSettings(
                                        frame.layoutMode.native,
                                        size.top?.native,
                                        size.left?.native,
                                        size.right?.native,
                                        size.bottom?.native
                                ),
                                frame.relativeScale
                        ))
                        // The new item gets a thumbnail only when thumbnailURI is set.
                        v_2(frameId, frame.name, frame.thumbnailURI?.let { ImageSource.create(it.uri) })
                    })
                }
            }
        } catch (il: NoClassDefFoundError) {
            // pass
        }
    }
}
