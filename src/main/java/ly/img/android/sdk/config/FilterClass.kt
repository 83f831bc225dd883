/*
 * Rebuilds the filter picker's item list from configured filter categories. applyOn first loads
 * the built-in categories and filters from FilterFontCatalog as lookup lists. When no categories
 * are configured, it hands one of those lists over whole. Otherwise it clears the list and
 * rebuilds it category by category, reusing built-in entries by identifier and registering new LUT
 * or strength filter configurations for unknown ones. flattenCategories decides whether filters go
 * under category items or straight into the list. A missing identifier throws a RuntimeException
 * out of applyOn, while a NoClassDefFoundError is swallowed.
 */
package ly.img.android.sdk.config

import android.util.Log
import app.filter.FilterConfig
import app.filter.FilterStrengthConfig
import app.filter.LutFilterConfig
import app.filters.FilterFontCatalog
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.panels.item.a_2
import ly.img.android.pesdk.ui.panels.item.b_2
import ly.img.android.pesdk.ui.panels.item.q_2
import ly.img.android.pesdk.ui.panels.item.s_2
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

/**
 * Specification of a filter.
 */
class FilterClass(
        var categories: Array<FilterCategoryClass>? = null,
        var flattenCategories: Boolean? = null
) {

    fun applyOn(settingsList: SettingsList) {
        // Both lookup lists stay empty if FilterFontCatalog cannot be loaded, so every configured
        // id then takes the not-found paths below.
        val availableCategoryList = DataSourceIdItemList<a_2>().apply {
            try {
                addAll(FilterFontCatalog.buildFilterCategories())
            } catch (e: NoClassDefFoundError) {
            }
        }
        val availableItemList = DataSourceIdItemList<b_2>().apply {
            try {
                addAll(FilterFontCatalog.buildFilterList())
            } catch (e: NoClassDefFoundError) {
            }
        }

        try {
            val config = settingsList.d(UiConfigFilter::class.java)

            val itemList = config.n
            val categories = categories
            if (categories == null) {
                // Without configured categories, the full built-in set is passed to u: the flat
                // filter list when flattenCategories is true, otherwise the category list.
                val replace = if (flattenCategories == true) availableItemList else availableCategoryList
                itemList.u(replace)
            } else {
                val assetConfig = settingsList.b()
                // An explicit category list replaces the previous content entirely, with the
                // "imgly_filter_none" item always placed first.
                itemList.clear()
                itemList.add(q_2("imgly_filter_none", R.string.imgly_filter_none))

                for (filterCategory in categories) {
                    val categoryExistingId = filterCategory.identifier
                            ?: throw java.lang.RuntimeException("Filter category must have an id")

                    // The built-in category is looked up before its items so that its name and
                    // thumbnail can serve as fallbacks when the configuration leaves them out.
                    val existingCategoryItem = availableCategoryList.C(categoryExistingId, true)

                    val filterItemList = filterCategory.items?.map {
                        val filterExistingId = it.identifier
                                ?: throw java.lang.RuntimeException("The identifier of a filter is NOT optional")

                        // An unknown filter id becomes a new filter. A LUT URI takes precedence
                        // over colors, and a light color yields a strength filter whose scale and
                        // shift come from the light and dark colors. With neither, the id is
                        // logged and mapped to FilterConfig.NONE.
                        val filterItem = availableItemList.C(it.identifier, false)
                        if (filterItem == null) {
                            val lutUri = it.lutURI?.uri
                            val config = when {
                                lutUri != null -> {
                                    LutFilterConfig(
                                            filterExistingId,
                                            ImageSource.create(lutUri)!!,
                                            it.verticalTileCount,
                                            it.horizontalTileCount
                                    )
                                }
                                it.lightColor != null -> {
                                    FilterStrengthConfig(filterExistingId).apply {
                                        scale = it.lightColor!!.value
                                        shift = it.darkColor!!.value
                                    }
                                }
                                else -> {
                                    Log.e("ConfigLoader", "Did not found filter item with id $filterExistingId")
                                    FilterConfig.NONE
                                }
                            }
                            // The new configuration is passed to the asset settings' t before the
                            // list item that refers to filterExistingId is created.
                            assetConfig.t(true, config)
                            q_2(filterExistingId, it.name, null)
                        } else {
                            // A known filter keeps its built-in data, and only a configured name
                            // replaces its label.
                            it.name?.let { name -> filterItem.name = name }
                            filterItem
                        }
                    }
                    if (filterItemList != null) {
                        // When flattening, filters go straight into the list, so they appear in
                        // category order with no category grouping.
                        if (flattenCategories == true) {
                            itemList.addAll(filterItemList)
                        } else {
                            // The name falls back from the configured name to the built-in
                            // category's name and then to an empty string. The thumbnail falls
                            // back from the configured URI to the built-in thumbnail and then to a
                            // placeholder drawable.
                            val categoryItem = s_2(
                                    categoryExistingId,
                                    filterCategory.name ?: existingCategoryItem?.name ?: "",
                                    filterCategory?.thumbnailURI?.uri?.let { ImageSource.create(it) }
                                            ?: existingCategoryItem?.thumbnailSource
                                            ?: ImageSource.create(R.drawable.imgly_placeholder_64dp)
                            ).also { it.c = false }
                            categoryItem.itemList = DataSourceIdItemList(filterItemList)
                            itemList.add(categoryItem)
                        }
                    } else if (existingCategoryItem != null) {
                        if (flattenCategories == true && existingCategoryItem is s_2) {
                            itemList.addAll(existingCategoryItem.itemList)
                        } else {
                            if (filterCategory?.thumbnailURI?.uri != null) {
                                existingCategoryItem.thumbnailSource = ImageSource.create(filterCategory?.thumbnailURI?.uri!!)
                            }
                            filterCategory.name?.let { existingCategoryItem.name = it }
                            itemList.add(existingCategoryItem)
                        }
                    } else {
                        // A category with neither items nor a built-in match is only logged and
                        // left out of the list.
                        Log.i("ConfigLoader", "Does not found filter category with id $categoryExistingId")
                    }
                }
            }
        } catch (il: NoClassDefFoundError) {
            // pass
        }
    }
}
