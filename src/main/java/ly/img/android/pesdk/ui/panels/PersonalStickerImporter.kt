/*
 * Receives the result of an image-pick activity for the sticker tool. A cancelled result is
 * ignored. A missing URI or a non-image file only runs a function on the main thread. A picked
 * image becomes a temporary ImageAsset registered in AssetConfig and is appended as a sticker to
 * the personal category of UiConfigSticker, creating that category if needed. The asset is then
 * applied through ApplyStickerRunnable on the main thread.
 */
package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import assets.ImageAsset
import java.util.UUID
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.activity.EditorActivity2
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.CategoryItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.ImportStickerItem
import ly.img.android.pesdk.utils.ThreadUtils
import media.FileType
import tasks.ApplyStickerRunnable

class PersonalStickerImporter(val toolPanel: StickerToolPanel) : EditorActivity2.ActivityResultCallback {

    override fun onResult(data: Intent?, resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) return
        val uri = data?.data
        if (uri == null) {
            ThreadUtils.runOnMainThread { ToastOrDefaultFunction(0).invoke() }
        } else {
            val type = FileType.resolve(uri)
            if (type == FileType.IMAGE) {
                // Corrects the orientation recorded in EXIF before the source is used as a
                // sticker.
                val imageSource = ImageSource.create(uri).apply { fixExifRotation() }
                // The random UUID keeps each imported asset's id unique, even when the same image
                // is picked twice.
                val asset = ImageAsset("imgly_upload_" + UUID.randomUUID(), imageSource, ImageAsset.KIND)
                asset.flagAsTemporary()

                val toolPanel = toolPanel
                val stateHandler = toolPanel.stateHandler
                // register new asset
                stateHandler.getSettingsModel(AssetConfig::class.java).addAssets(asset)

                val stickerConfig = stateHandler.getSettingsModel(UiConfigSticker::class.java)

                // add to personal sticker category
                val stickerPanelItem = ImageStickerItem(asset.id, "", asset.source)
                val oldDataSource: FilterItem? = stickerConfig.categories.findById("imgly_sticker_category_personal", false)
                val oldEntityIndex: Int
                val newDataSource: FilterItem
                // The old category is never changed in place; a copy of its items with the new
                // sticker appended goes into a fresh CategoryItem that replaces it.
                if (oldDataSource is CategoryItem) {
                    val items = ArrayList<FilterItem>(oldDataSource.items)
                    items.add(stickerPanelItem)
                    // Here oldDataSource is a CategoryItem, so this matches the first entry with
                    // the personal id that is not an ImportStickerItem.
                    oldEntityIndex = stickerConfig.categories.indexOfFirst {
                        it !is ImportStickerItem && (it.id == "imgly_sticker_category_personal" || oldDataSource !is CategoryItem)
                    }
                    newDataSource = CategoryItem("imgly_sticker_category_personal", 2131886871, stickerPanelItem.thumbnailSource, items)
                } else {
                    val items = ArrayList<FilterItem>(1)
                    items.add(stickerPanelItem)
                    // Here the second operand is always true, so this finds the first entry that
                    // is not an ImportStickerItem. For example, [ImportStickerItem, A, B] gives 1.
                    oldEntityIndex = stickerConfig.categories.indexOfFirst {
                        it !is ImportStickerItem && (it.id == "imgly_sticker_category_personal" || oldDataSource !is CategoryItem)
                    }
                    newDataSource = CategoryItem("imgly_sticker_category_personal", 2131886871, stickerPanelItem.thumbnailSource, items)
                }

                // -1 appends the category, a new category is inserted ahead of the first ordinary
                // entry, and an existing one is replaced at its own index.
                if (oldEntityIndex <= -1) {
                    stickerConfig.categories.add(newDataSource)
                } else if (oldDataSource !is CategoryItem) {
                    stickerConfig.categories.add(oldEntityIndex, newDataSource)
                } else {
                    stickerConfig.categories[oldEntityIndex] = newDataSource
                }
                // The asset is registered and listed before ApplyStickerRunnable runs, so the
                // sticker exists in both configs when it is applied.
                ThreadUtils.runOnMainThread(ApplyStickerRunnable(toolPanel, 1, asset))
            } else {
                ThreadUtils.runOnMainThread { ShowSecondToastFunction().invoke() }
            }
        }
    }
}
