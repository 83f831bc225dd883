/*
 * Holds an optional sticker configuration, and applyOn writes it into a SettingsList's
 * UiConfigSticker and asset settings. applyOn first builds two category lists and one flat item
 * list from the bundled sticker packs. Each pack is guarded on its own, so a pack whose classes
 * are absent is skipped. For each non-null property it then replaces the matching UI list: colors,
 * per-sticker tool options, canvas action groups and categories. A null property leaves that part
 * untouched, except categories, where null installs the bundled editor categories; configured
 * categories are resolved by identifier against the bundled lists first and otherwise built from
 * the given URIs.
 */
package ly.img.android.sdk.config

import android.util.Log
import assets.RebuiltEvent
import assets.StickerAsset
import editor.license.EditorType
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.C_2
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.D_2
import ly.img.android.pesdk.ui.panels.item.F_2
import ly.img.android.pesdk.ui.panels.item.H_2
import ly.img.android.pesdk.ui.panels.item.I_2
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.a_2
import ly.img.android.pesdk.ui.panels.item.b_2
import ly.img.android.pesdk.ui.panels.item.c_2
import ly.img.android.pesdk.ui.panels.item.k_2
import ly.img.android.pesdk.ui.panels.item.x_2
import ly.img.android.pesdk.ui.panels.item.y_2
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import app.presets.AbstractPresetDecoder
import stickerpack.PresetStickerCategory
import stickers.DefaultStickers

/**
 * applyOn reads the fields once and keeps no reference to the settings list, so fields changed
 * after the call have no effect until applyOn runs again.
 */
class StickerClass {
    var categories: Array<StickerCategoryClass>? = null
    var actions: Array<StickerAction>? = null
    var canvasActions: Array<StickerCanvasAction>? = null
    var defaultPersonalStickerTintMode: TintMode? = null
    var colors: Array<ColorPalette>? = null
    /**
     * Only the value true adds the leading C_2 item to the category list; null and false both
     * leave it out.
     */
    var personalStickers: Boolean? = null

    /**
     * Set the fields before calling this. The outer catch swallows any NoClassDefFoundError from
     * the whole body, so a failure part-way keeps the changes already made to settingsList and
     * skips the rest. RuntimeExceptions for missing identifiers, color values or sticker URIs are
     * not caught and reach the caller.
     */
    fun applyOn(settingsList: SettingsList) {
        try {
            // The default list is the lookup pool for configured category identifiers; the editor
            // list is shown when no categories are configured. Only the default list gets the
            // preset category, and the animated category reaches the editor list only for the
            // VESDK editor type.
            val categoryDefaultItemList = DataSourceIdItemList<a_2>()
            val categoryEditorItemList = DataSourceIdItemList<a_2>()

            // Each sticker pack is optional; it is skipped when its classes are missing.
            try {
                categoryDefaultItemList.add(DefaultStickers.defaultStickerCategory())
                categoryEditorItemList.add(DefaultStickers.defaultStickerCategory())
            } catch (e: NoClassDefFoundError) {
            }
            try {
                categoryDefaultItemList.add(AbstractPresetDecoder.shapesStickerCategory())
                categoryEditorItemList.add(AbstractPresetDecoder.shapesStickerCategory())
            } catch (e: NoClassDefFoundError) {
            }
            try {
                categoryDefaultItemList.add(
                    StickerCategoryItem(
                        "imgly_sticker_category_animated",
                        R.string.imgly_sticker_category_animated,
                        ImageSource.create(R.drawable.pesdk_sticker_category_animated_thumb),
                        AbstractPresetDecoder.animatedStickerItems()
                    )
                )
                // The default list always receives the animated category so configured identifiers
                // can find it; the editor list gets it only when settingsList.b is
                // EditorType.VESDK.
                if (settingsList.b === EditorType.VESDK) {
                    categoryEditorItemList.add(
                        StickerCategoryItem(
                            "imgly_sticker_category_animated",
                            R.string.imgly_sticker_category_animated,
                            ImageSource.create(R.drawable.pesdk_sticker_category_animated_thumb),
                            AbstractPresetDecoder.animatedStickerItems()
                        )
                    )
                }
            } catch (e: NoClassDefFoundError) {
            }
            // more categories
            try {
                categoryDefaultItemList.add(PresetStickerCategory())
            } catch (e: NoClassDefFoundError) {
            }

            // Flat pool of the bundled sticker items, searched by identifier when a configured
            // category lists its items; a missing pack just leaves its items out.
            val stickerItemList = DataSourceIdItemList<b_2>()

            try {
                stickerItemList.addAll(DefaultStickers.defaultStickerItems())
            } catch (e: NoClassDefFoundError) {
            }
            try {
                stickerItemList.addAll(AbstractPresetDecoder.shapeStickerItems())
            } catch (e: NoClassDefFoundError) {
            }
            try {
                stickerItemList.addAll(AbstractPresetDecoder.animatedStickerItems())
            } catch (e: NoClassDefFoundError) {
            }

            val uiConfigSticker = settingsList.d(UiConfigSticker::class.java)

            // When colors is set, the palette list is cleared, a k_2 entry goes first, and one
            // ColorItem per palette follows in the given order. A palette without a color value
            // throws and leaves the list partly filled.
            colors?.let { palettes ->
                val colorList = uiConfigSticker.u.g(uiConfigSticker, UiConfigSticker.v[3])
                colorList.clear()
                colorList.add(k_2())
                palettes.forEach {
                    colorList.add(
                        ColorItem(
                            it.name,
                            RebuiltEvent(it.color?.value ?: throw RuntimeException("Sticker color value is not defined"))
                        )
                    )
                }
            }

            val tintMode = defaultPersonalStickerTintMode

            // Assigned on the StickerAsset type itself rather than on settingsList, so the value
            // outlives this call and is not tied to this settings list.
            if (tintMode != null) {
                StickerAsset.defaultOptions = when (tintMode) {
                    TintMode.NONE -> StickerAsset.Options.NO_OPTIONS
                    TintMode.SOLID -> StickerAsset.Options.SOLID_OPTIONS
                    TintMode.ADJUSTMENTS -> StickerAsset.Options.ADJUSTMENT_OPTIONS
                    TintMode.COLORIZED -> StickerAsset.Options.COLORIZED_OPTIONS
                }
            }

            /*******************************************************************************************
             * Setup sticker panel actions
             */
            if (actions != null) {
                // Cleared and rebuilt in the order of actions; repeated actions add repeated
                // entries. COLOR adds two entries, H_2(2) then H_2(1), so [OPACITY, COLOR] yields
                // three entries.
                val optionList = uiConfigSticker.t()
                optionList.clear()
                actions!!.forEach {
                    when (it) {
                        StickerAction.BRIGHTNESS -> optionList.add(I_2(12))
                        StickerAction.COLOR -> {
                            optionList.add(H_2(2))
                            optionList.add(H_2(1))
                        }
                        StickerAction.CONTRAST -> optionList.add(I_2(10))
                        StickerAction.OPACITY -> optionList.add(I_2(13))
                        StickerAction.REPLACE -> optionList.add(I_2(14))
                        StickerAction.SATURATION -> optionList.add(I_2(11))
                        StickerAction.STRAIGHTEN -> optionList.add(I_2(5))
                        StickerAction.REMOVE_BACKGROUND -> optionList.add(c_2())
                        StickerAction.DURATION -> optionList.add(I_2(16))
                    }
                }
            }

            /*******************************************************************************************
             * Setup sticker panel canvas actions
             */
            if (canvasActions != null) {
                // The list is cleared and then three fixed groups are handed to F_2.a_2.a:
                // add/delete, flip/to front, undo/redo. Each entry is kept only if its action is
                // in canvasActions and is null otherwise, so the order of canvasActions does not
                // matter. For example, [UNDO, ADD] gives [add, null], [null, null], [undo, null].
                uiConfigSticker.t.g(uiConfigSticker, UiConfigSticker.v[2]).clear()
                F_2.a_2.a(
                    uiConfigSticker.t.g(uiConfigSticker, UiConfigSticker.v[2]),
                    listOf(
                        listOf(
                            ((D_2(0, R.string.imgly_tool_group_add,
                                ImageSource.create(R.drawable.imgly_icon_add))).takeIf { StickerCanvasAction.ADD in canvasActions!! }),
                            ((D_2(7, R.string.imgly_text_delete,
                                ImageSource.create(R.drawable.imgly_icon_delete))).takeIf { StickerCanvasAction.DELETE in canvasActions!! }),
                        ),
                        listOf(
                            ((D_2(3, R.string.imgly_title_transform_flip,
                                ImageSource.create(R.drawable.imgly_icon_horizontal_flip))).takeIf { StickerCanvasAction.FLIP in canvasActions!! }),
                            ((D_2(6, R.string.imgly_sticker_brought_to_front,
                                ImageSource.create(R.drawable.imgly_icon_to_front))).takeIf { StickerCanvasAction.BRINGTOFRONT in canvasActions!! })
                        ),
                        listOf(
                            (x_2(9, R.drawable.imgly_icon_option_undo).takeIf { StickerCanvasAction.UNDO in canvasActions!! }),
                            (x_2(8, R.drawable.imgly_icon_option_redo).takeIf { StickerCanvasAction.REDO in canvasActions!! })
                        ),
                    )
                )
            }

            /*******************************************************************************************
             * Setup sticker sticker category
             */
            if (categories == null) {
                // A copy of the editor list is used, so inserting C_2 at index 0 leaves
                // categoryEditorItemList itself unchanged.
                ArrayList(categoryEditorItemList).let { categories ->
                    if(personalStickers == true)
                        categories.add(0, C_2())
                    uiConfigSticker.u().u(categories)
                }
            } else {
                // The list is cleared and rebuilt in configuration order, with the optional C_2
                // first. A category with no items and no bundled match is logged and skipped
                // rather than failing.
                val assetConfig = settingsList.b()
                val categoryList = uiConfigSticker.u()
                categoryList.clear()
                if(personalStickers == true)
                    categoryList.add(C_2())
                categories!!.forEach { sticker ->
                    val identifier = sticker.identifier ?: throw RuntimeException("Sticker category must have an identifier")

                    // May be null when no bundled category has this identifier. The result is
                    // passed with settingsList to the provider's applyOn before the branches below
                    // read it.
                    val categoryItem = categoryDefaultItemList.C(identifier, true)
                    sticker.provider?.applyOn(settingsList, categoryItem)

                    when {
                        // Explicit items take precedence: a new StickerCategoryItem is built even
                        // when a bundled category matches, which then supplies only fallback
                        // values for name and thumbnail.
                        sticker.items != null -> {
                            val itemList = sticker.items!!.map { item ->

                                val identifier = item.identifier
                                    ?: throw RuntimeException("Sticker item must have an identifier")

                                (stickerItemList.C(
                                    identifier,
                                    false
                                )?.apply {
                                    // A bundled item with this identifier is reused, with its name
                                    // and thumbnail replaced by any values given in the
                                    // configuration. The changes are applied before the y_2 cast,
                                    // so a found item that is not a y_2 is still modified but
                                    // falls through to the run block.
                                    if (item.name != null)
                                        name = item.name
                                    (item.thumbnailURI?.uri)?.also {
                                        thumbnailSource = ImageSource.create(it)
                                    }
                                } as? y_2) ?: run {
                                    // With no bundled y_2 for the identifier, stickerURI is
                                    // required, and its absence throws out of applyOn.
                                    val stickerSource =
                                        item.stickerURI?.uri?.let {
                                            ImageSource.create(it)
                                        } ?: throw RuntimeException("Sticker stickerURI is missing")


                                    // Registers a new StickerAsset under the item's identifier.
                                    // Here SOLID and COLORIZED map to the *_STICKER options, while
                                    // the default set earlier uses the *_OPTIONS values; a null
                                    // tint mode means NO_OPTIONS.
                                    assetConfig.t(
                                        true, StickerAsset(
                                            identifier,
                                            stickerSource,
                                            when (item.tintMode) {
                                                null -> StickerAsset.Options.NO_OPTIONS
                                                TintMode.NONE -> StickerAsset.Options.NO_OPTIONS
                                                TintMode.SOLID -> StickerAsset.Options.SOLID_STICKER
                                                TintMode.COLORIZED -> StickerAsset.Options.COLORIZED_STICKER
                                                TintMode.ADJUSTMENTS -> StickerAsset.Options.ADJUSTMENT_OPTIONS
                                            }
                                        )
                                    )

                                    // Without a thumbnailURI, the thumbnail falls back to the
                                    // sticker image itself; with neither URI it stays null.
                                    val thumbnailSource = item.thumbnailURI?.uri?.let {
                                        ImageSource.create(it)
                                    } ?: item.stickerURI?.uri?.let {
                                        ImageSource.create(it)
                                    }


                                    // The UI item carries the same identifier as the asset
                                    // registered above.
                                    y_2(identifier, item.name, thumbnailSource)
                                }
                            }
                            val category = StickerCategoryItem(
                                identifier,
                                when {
                                    // Name order: the configured name, then the bundled category's
                                    // name, then null.
                                    sticker.name != null -> sticker.name
                                    categoryItem != null -> categoryItem.name
                                    else -> null
                                },
                                when {
                                    // Thumbnail order: the category's own thumbnailURI, then the
                                    // bundled category's thumbnail, then the first item that has a
                                    // thumbnailURI, and the star icon if that lookup gives null.
                                    sticker.thumbnailURI?.uri != null -> ImageSource.create(
                                        sticker.thumbnailURI?.uri
                                    )
                                    categoryItem != null -> categoryItem.thumbnailSource ?: ImageSource.create(
                                        sticker.items?.firstOrNull { it.thumbnailURI?.uri != null }?.thumbnailURI?.uri
                                    ) ?: ImageSource.create(R.drawable.imgly_icon_shape_star)
                                    else -> ImageSource.create(
                                        sticker.items?.firstOrNull { it.thumbnailURI?.uri != null }?.thumbnailURI?.uri
                                    ) ?: ImageSource.create(R.drawable.imgly_icon_shape_star)
                                },
                                itemList
                            )
                            // Added in the position of the category within the configuration.
                            categoryList.add(category)

                        }
                        // With no items but a bundled match, the bundled category object itself is
                        // changed in place. Thumbnail and name are overridden only when given, and
                        // the object is then added.
                        categoryItem != null -> {
                            categoryItem.apply {
                                (sticker.thumbnailURI?.uri)?.also {
                                    thumbnailSource = ImageSource.create(it)
                                }
                            }.also {
                                sticker.name?.also { name -> it.name = name }
                            }.also {
                                categoryList.add(it)
                            }
                        }
                        else -> {
                            // The category is dropped and the loop continues with the next
                            // configured category.
                            Log.i("ConfigLoader", "Does not found sticker category with id $identifier")
                        }
                    }
                }
            }
        } catch (e: NoClassDefFoundError) {
        }
    }
}
