/*
 * Tool panel that lists the configured filters, writes the tapped one into FilterSettings and
 * drives an intensity slider. onAttached builds an ItemAdapter over UiConfigFilter's filters,
 * opens the folder that holds the current filter, then selects and scrolls to it. It also starts
 * the slider from FilterSettings.intensity, pushed down by its own height. A click flows from
 * onItemClick into clickedCurrentFilterItemFromList, which resolves the item's FilterConfig
 * through AssetConfig, stores it, and animates the slider in for FilterMarker configs and out for
 * the rest. FilterSettings is the only settings class handed to history.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import animation.HiddenViewsListener
import app.filter.FilterConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.FilterItem as DataSource
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener as ViewAnimationListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R

@Suppress("unused")
open class FilterToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), ItemAdapter.ItemClickListener<AdapterItem>, SeekSlider.SeekSliderListener {

    private val assetConfig = stateHandler.get(AssetConfig::class.java)

    /**
     * Nullable, with every use guarded, so the panel still works if the layout has no view with
     * this id.
     */
    private var seekSlider: SeekSlider? = null
    private val filterSettings = stateHandler.get(FilterSettings::class.java)
    private lateinit var filterList: HorizontalListView
    private lateinit var adapter: ItemAdapter

    override val layoutResource: Int
        get() = R.layout.imgly_panel_tool_filter

    override fun getHistorySettings(): Array<Class<out Settings>> {
        return arrayOf<Class<out Settings>>(FilterSettings::class.java)
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        seekSlider = panelView.findViewById(R.id.seekbar_filter_intensity)

        filterList = panelView.findViewById(R.id.horizontalListFilter)

        val dataSource = stateHandler.get(UiConfigFilter::class.java).filters

        adapter = ItemAdapter()
        adapter.setDataSourceList(dataSource)
        adapter.itemClickListener = this


        val menuSettings = filterSettings
        // Null when the current filter is not in the list; then no folder is opened and the
        // selection is set to null.
        val filterDataItem: DataSource? = dataSource.findById(menuSettings.filter.id, true)
        adapter.apply {
            val ids = data
            if (ids != null) {
                // Invalidates the row at the old selectedIndex before the selection moves, so that
                // row can redraw without the highlight.
                notifyItemRangeChanged(selectedIndex, 1, Any())
                if (filterDataItem != null) {
                    val count = ids.items.size
                    val ii = 0
                    // Scans only the top-level entries and opens the first folder whose items
                    // contain the current filter's id.
                    for (i in ii until count) {
                        val entity = ids.getItem(i)
                        if (entity is FolderItem) {
                            val dataSource: DataSource? = entity.itemList.findById(filterDataItem.id, false)
                            if (dataSource != null) {
                                ids.openFolder(entity)
                                break
                            }
                        }
                    }
                }
                selectedItem = filterDataItem
                // Invalidates the row at the new selectedIndex after the selection changes.
                notifyItemRangeChanged(selectedIndex, 1, Any())
            }
        }

        filterList.setAdapter(adapter)
        adapter.setSelection(filterDataItem)
        // scroll the list to the currently selected filter
        val listAdapter = filterList.adapter
        if (listAdapter is ItemAdapter) {
            val index = listAdapter.data!!.indexOf(filterDataItem)
            filterList.linearLayoutManager.scrollToPositionWithOffset(index, 0)
        }

        // The slider runs from 0 in 255 steps and starts at the stored intensity. Its translationY
        // of one height keeps it below its resting place until a FilterMarker is chosen.
        seekSlider?.apply {
            min = 0f
            neutralStartPoint = 1f
            steps = 255
            value = filterSettings.intensity
            setOnSeekBarChangeListener(this@FilterToolPanel)
            translationY = height.toFloat()
        }
    }

    override fun onSeekChanged(seekSlider: SeekSlider, pos: Float) {
        // Every slider move is written straight to the settings, so nothing is left to save in
        // saveLocalStateOnSeek.
        filterSettings.intensity = pos
    }

    override fun saveLocalStateOnSeek(seekSlider: SeekSlider) {}

    /**
     * Clicks on items that are not FilterOptionItem, or whose config cannot be resolved from the
     * asset map, change nothing.
     */
    private fun clickedCurrentFilterItemFromList(entity: DataSource) {
        if (entity is FilterOptionItem) {
            val filterData = entity.getData(assetConfig.getAssetMap(FilterConfig::class.java))
            if (filterData != null) {
                val menuSettings = filterSettings
                val lastFilterData: FilterConfig = menuSettings.filter
                val newScale = filterData.scale
                // When the new scale differs from the old filter's scale, the intensity is reset
                // to that scale and the slider animates both its neutral point and its value. For
                // example, with an old scale of 1 and a new scale of 0.5 and offset 0, the
                // intensity becomes 0.5 and the slider glides from its current value to 0.5. With
                // equal scales, only the neutral point jumps to the new offset.
                if (seekSlider != null) {
                    seekSlider!!.snapValue = newScale
                    if (newScale != lastFilterData.scale) {
                        val offset = filterData.offset
                        seekSlider!!.snapValue = newScale
                        menuSettings.intensity = newScale
                        if (seekSlider != null) {
                            val anim2 = AnimatorSet()
                            anim2.playTogether(
                                ObjectAnimator.ofFloat(
                                    seekSlider, "neutralStartPoint",
                                    seekSlider!!.neutralStartPoint, offset),
                                ObjectAnimator.ofFloat(
                                    seekSlider, "value",
                                    seekSlider!!.value, newScale)
                            )
                            anim2.start()
                        }
                    } else {
                        seekSlider!!.neutralStartPoint = filterData.offset
                    }
                }
                menuSettings.filter = filterData
                filterList.revealEntity(entity)

                // Only FilterMarker configs show the slider; any other config fades it out and
                // slides it down by its height.
                val isMarker = filterData is FilterConfig.FilterMarker
                if (seekSlider != null) {
                    val animator = AnimatorSet()
                    animator.playTogether(
                        ObjectAnimator.ofFloat(
                            seekSlider, "alpha",
                            seekSlider!!.alpha, (if (isMarker) 1 else 0).toFloat()),
                        ObjectAnimator.ofFloat(
                            seekSlider, "translationY",
                            seekSlider!!.translationY, if (isMarker) 0f else seekSlider!!.height.toFloat())
                    )
                    if (isMarker) {
                        val array = intArrayOf(0, 0)
                        seekSlider!!.getLocationOnScreen(array)
                        // Subtracting translationY gives the slider's resting top on screen. For
                        // example, a screen y of 1800 while shifted 150 down gives 1650. Passing
                        // -1 signals that the slider covers nothing.
                        updateStageOverlapping((array[1] - seekSlider!!.translationY).toInt())
                    } else {
                        updateStageOverlapping(-1)
                    }
                    animator.addListener(HiddenViewsListener(seekSlider!!))
                    animator.start()
                }
            }
        }
    }

    override fun onItemClick(item: AdapterItem) {
        val panelItem = item as DataSource
        clickedCurrentFilterItemFromList(panelItem)
    }

    override fun createShowAnimator(panelView: View): Animator {
        val alphaAnim = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f)
        val verticalAnim = ObjectAnimator.ofFloat(panelView, "translationY", filterList.height.toFloat(), 0f)

        val ani = AnimatorSet()
        ani.playTogether(alphaAnim, verticalAnim)
        ani.addListener(ViewAnimationListener(panelView))
        // Shows instantly when the current tool id is "imgly_tool_filter" and takes 300 ms
        // otherwise.
        ani.duration = (if ("imgly_tool_filter" == (stateHandler.get(UiStateMenu::class.java).toolId)) 0 else 300).toLong()
        return ani
    }

    override fun createExitAnimator(panelView: View): Animator {
        val alphaAnim = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f)
        val verticalAnim = ObjectAnimator.ofFloat(panelView, "translationY", 0f, filterList.height.toFloat())
        val ani = AnimatorSet()
        ani.playTogether(alphaAnim, verticalAnim)
        ani.addListener(ViewAnimationListener(panelView))
        ani.duration = 300
        return ani
    }

    override fun onDetached() {}

}
