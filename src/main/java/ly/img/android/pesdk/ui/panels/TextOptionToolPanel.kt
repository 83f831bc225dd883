/*
 * Runs the text options panel for the selected layer. On attach it reads the active layer's text
 * style, falling back to configured defaults, and writes those values into the option items from
 * UiConfigText. It then binds the option list and the quick-option list to ItemAdapters that
 * report clicks back to onItemClick. A click either opens another tool through UiStateMenu or
 * changes the layer in place and records history with saveLocalState, undoLocalState or
 * redoLocalState. The adapters, list views and quickOptionList are lateinit and exist only after
 * onAttached, so the animators and update methods must not run before it.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.AlignOptionItem
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener

open class TextOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), ItemAdapter.ItemClickListener<PanelItem> {

    /**
     * Looked up once at construction and kept for the panel's lifetime.
     */
    val layerListSettings = stateHandler.getStateModel(LayerListSettings::class.java)
    val uiConfigText = stateHandler.getStateModel(UiConfigText::class.java)
    val uiStateText = stateHandler.getStateModel(UiStateText::class.java)
    lateinit var optionsListView: HorizontalListView
    lateinit var quickOptionListView: HorizontalListView
    lateinit var listAdapter: ItemAdapter
    lateinit var quickListAdapter: ItemAdapter
    lateinit var quickOptionList: DataSourceArrayList<PanelItem>
    /**
     * Holds the active layer only when it is a TextLayerSettings. While it is null, every layer
     * change in onItemClick is skipped, and onDetached clears it.
     */
    var textLayer: TextLayerSettings? = null

    /**
     * Working copies of the style, overwritten by onAttached. Alignment still cycles here when no
     * text layer is selected.
     */
    var foregroundColor: Int = uiConfigText.defaultTextColor
    var backgroundColor: Int = uiConfigText.defaultBackgroundColor
    var alignment: Paint.Align = Paint.Align.LEFT

    /**
     * Set by the second pass in onAttached so that updateTextOptions and the alignment click can
     * change these items in place. They stay null if no matching item is found.
     */
    var foregroundColorOption: ColorOptionItem? = null
    var backgroundColorOption: ColorOptionItem? = null
    var alignOption: AlignOptionItem? = null

    /**
     * Fades both lists in from transparent and slides each one up from an offset of its own height
     * over 300 ms. It reads the list views' heights, so onAttached must have bound them.
     */
    final override fun createShowAnimator(view: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.height.toFloat(), 0f),
                    ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height.toFloat(), 0f))
            addListener(ViewLayerAnimatorListener(optionsListView))
            addListener(ViewLayerAnimatorListener(quickOptionListView))
            setDuration(300)
        }
    }

    /**
     * Fades the whole panel view out and moves it down by the options list's height, not by the
     * panel's own height.
     */
    final override fun createExitAnimator(view: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(view, "translationY", 0f, optionsListView.height.toFloat()))
            addListener(ViewLayerAnimatorListener(view))
            setDuration(300)
        }
    }

    final override fun getHistorySettings(): Array<Class<out Settings>> {
        return arrayOf(LayerListSettings::class.java)
    }

    /**
     * Looked up on each call rather than cached in a field.
     */
    fun getUiStateMenu(): UiStateMenu {
        return stateHandler.getStateModel(UiStateMenu::class.java)
    }

    /**
     * Enables or disables the undo and redo quick options from the given HistoryState. It walks
     * quickOptionList, so onAttached must have run first.
     */
    fun updateUndoRedoOptions(historyState: HistoryState) {
        quickOptionList.asSequence().filterIsInstance(ToggleOption::class.java).forEach {
            // 12 is the redo option, 11 the undo option
            if (it.id == 12 || it.id == 11) {
                // Redo is enabled when hasRedo(1) is true. Undo is enabled when getCurrentIndex(1) is above 0, so a
                // count of 0 disables it.
                it.setEnabled((it.id == 12 && historyState.hasRedo(1)) || (it.id == 11 && historyState.getCurrentIndex(1) > 0))
            }
            // Every ToggleOption is passed to updateItem, not only items 11 and 12.
            quickListAdapter.updateItem(it)
        }
    }

    /**
     * Option 8 is the item onItemClick uses to bring the layer to the front. It is enabled only
     * when the active layer is not already the top layer, and every toggle in the quick list is
     * then redrawn.
     */
    fun updateLayerOptions() {
        quickOptionList.asSequence().filterIsInstance(ToggleOption::class.java).forEach {
            if (it.id == 8) {
                // Option 8 is flagged with the negation of isTopLayer for the selected layer.
                it.setEnabled(!layerListSettings.isTopLayer(layerListSettings.activeLayer))
            }
            quickListAdapter.updateItem(it)
        }
    }

    /**
     * The style values are read before the option loops copy them into the items. Each adapter
     * gets its items before it is set on its list view.
     */
    final override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        val layer = layerListSettings.activeLayer

        // If the selected layer is not a text layer, textLayer is null and the defaults below apply: LEFT alignment
        // and the configured colors.
        textLayer = layer as? TextLayerSettings
        val textStyle = textLayer?.textStyle

        alignment = textStyle?.alignment ?: Paint.Align.LEFT
        foregroundColor = textStyle?.foregroundColor
                ?: uiConfigText.defaultTextColor
        backgroundColor = textStyle?.backgroundColor
                ?: uiConfigText.defaultBackgroundColor

        val layerOptions = uiConfigText.optionList

        // The first pass writes the current values into the options. The second pass keeps
        // references so updateTextOptions can change them in place. Only ToggleOption instances are kept.
        for (option in layerOptions) {
            // Ids 3, 4 and 5 are the items onItemClick treats as foreground color, background
            // color and alignment. An item with one of these ids but a different type is left
            // unchanged.
            when (option.id) {
                3 -> if (option is ColorOptionItem) {
                    option.color = foregroundColor
                }
                4 -> if (option is ColorOptionItem) {
                    option.color = backgroundColor
                }
                5 -> if (option is AlignOptionItem) {
                    option.alignment = alignment
                }
            }
        }

        for (option in layerOptions) {
            if (option is ToggleOption) {
                when (option.id) {
                    3 -> foregroundColorOption = option as? ColorOptionItem
                    4 -> backgroundColorOption = option as? ColorOptionItem
                    5 -> alignOption = option as? AlignOptionItem
                }
            }
        }

        // This panel listens to both adapters, so onItemClick receives clicks from either list and
        // tells them apart only by id.
        listAdapter = ItemAdapter()
        listAdapter.setItems(layerOptions)
        listAdapter.setOnItemClickListener(this)
        optionsListView = panelView.findViewById<View>(R.id.imgly_list_options_top) as HorizontalListView
        optionsListView.adapter = listAdapter


        quickOptionListView = panelView.findViewById<View>(R.id.imgly_list_quick_options) as HorizontalListView
        quickListAdapter = ItemAdapter()

        // Kept in a field because updateUndoRedoOptions and updateLayerOptions walk it later.
        quickOptionList = uiConfigText.quickOptionList
        quickListAdapter.setItems(quickOptionList)
        quickListAdapter.setOnItemClickListener(this)
        quickOptionListView.setAdapter(quickListAdapter)
    }

    /**
     * Deactivates the text layer before the base class handles the detach. textLayer must still be
     * set here, because onDetached clears it.
     */
    final override fun onBeforeDetach(panelView: View, isAutoClose: Boolean): Int {
        textLayer?.setActive(false, true)
        return super.onBeforeDetach(panelView, isAutoClose)
    }

    /**
     * Drops only the layer reference; the adapters and views are left as they are.
     */
    final override fun onDetached() {
        textLayer = null
    }

    final override fun onItemClick(item: PanelItem) {
        // Dispatch on the clicked option's type id
        when (item.id) {
            // Ids 2, 3, 13 and 0 save the local state before opening another tool. Ids 4 and 1
            // open theirs without saving.
            2 -> {
                saveLocalState()
                getUiStateMenu().openTool("imgly_tool_text_font")
            }
            3 -> {
                saveLocalState()
                getUiStateMenu().openTool("imgly_tool_text_foreground_color")
            }
            4 -> {
                getUiStateMenu().openTool("imgly_tool_text_background_color")
            }
            5 -> {
                // Cycles LEFT to CENTER to RIGHT and back. Starting from LEFT, three clicks return
                // to LEFT.
                alignment = when (alignment) {
                    Paint.Align.LEFT -> Paint.Align.CENTER
                    Paint.Align.CENTER -> Paint.Align.RIGHT
                    Paint.Align.RIGHT -> Paint.Align.LEFT
                }

                alignOption?.also {
                    it.alignment = alignment
                    listAdapter.updateItem(it)
                }

                // Copied to a local because inside the apply block the name alignment refers to
                // the text style's own property, not to the panel field.
                val ts = alignment
                textLayer?.textStyle?.apply {
                    alignment = ts

                }

                // The style is changed in place, so the CONFIG event is dispatched after the
                // change. The new alignment is also stored in uiStateText.
                textLayer?.dispatchEvent("TextLayerSettings.CONFIG", false)
                uiStateText.alignment = alignment
            }
            1 -> {
                getUiStateMenu().openTool("imgly_tool_text")
            }
            6 -> {
                // saveLocalState runs here even when no text layer is set and nothing was flipped.
                textLayer?.flipHorizontal()
                saveLocalState()
            }
            7 -> {
                textLayer?.flipVertical()
                saveLocalState()
            }
            8 -> {
                textLayer?.also {
                    val layerListSettings = layerListSettings
                    layerListSettings.bringLayerToFront(it)
                    saveLocalState()
                }
            }
            9 -> {
                textLayer?.also {
                    // After removal the end state is saved, and the method returns from inside the
                    // also block.
                    layerListSettings.removeLayer(it)
                    saveEndState()
                    return
                }
            }
            10 -> {

                textLayer?.also {
                    // The rotation is the negated image rotation, so 90 becomes -90.
                    it.rotation = -stateHandler.getStateModel(TransformSettings::class.java).rotation
                    // Both sprite events are dispatched only after the new rotation has been
                    // written.
                    it.dispatchEvent("SpriteLayer.POSITION", false)
                    it.dispatchEvent("SpriteLayer.PLACEMENT_INVALID", false)
                }

                saveLocalState()
            }
            0 -> {
                // State is saved before the layer is deselected and the menu switches tools.
                saveLocalState()
                layerListSettings.deselectLayer()
                getUiStateMenu().openTool("imgly_tool_text")
            }
            11 -> {
                // updateUndoRedoOptions decides whether this item and the redo item are enabled.
                undoLocalState()
            }
            12 -> {
                redoLocalState()
            }
            13 -> {
                saveLocalState()
                getUiStateMenu().openTool("imgly_tool_sprite_duration")
            }
        }
    }

    /**
     * Returns without touching the items when textLayer is null. Otherwise each cached item that
     * exists takes the layer's current value and is redrawn.
     */
    fun updateTextOptions() {
        val textStyle = textLayer?.textStyle ?: return

        foregroundColorOption?.also {
            it.color = textStyle.foregroundColor
            listAdapter.updateItem(it)
        }

        backgroundColorOption?.also {
            it.color = textStyle.backgroundColor
            listAdapter.updateItem(it)
        }

        alignOption?.also {
            it.alignment = textStyle.alignment
            listAdapter.updateItem(it)
        }
    }

    final override fun refresh() {
        // Re-reads the active layer on each call, so selecting another layer changes which style
        // updateTextOptions shows. A non-text layer makes it return early.
        textLayer = layerListSettings.activeLayer as? TextLayerSettings
        updateTextOptions()
    }

    /**
     * onAttached looks up imgly_list_options_top and imgly_list_quick_options in this layout.
     */
    final override val layoutResource: Int
        get() = R.layout.imgly_panel_tool_option_text
}
