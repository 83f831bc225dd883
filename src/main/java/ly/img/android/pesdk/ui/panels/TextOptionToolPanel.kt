package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.d_2
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.A_2
import ly.img.android.pesdk.ui.panels.item.P_2
import ly.img.android.pesdk.ui.panels.item.Q_2
import ly.img.android.pesdk.ui.panels.item.S_2
import ly.img.android.pesdk.ui.panels.item.V_2
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.E_2
import ly.img.android.pesdk.utils.l_2
import state.StateHandler

/**
 * Panel for the selected text layer. It fills the top option list and the quick option list from
 * UiConfigText, and clicks from both lists come back to onItemClick.
 */
open class TextOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), d_2.i_2<A_2> {

    val layerListSettings = stateHandler.getStateModel(LayerListSettings::class.java)
    val uiConfigText = stateHandler.getStateModel(UiConfigText::class.java)
    val uiStateText = stateHandler.getStateModel(UiStateText::class.java)
    lateinit var optionsListView: HorizontalListView
    lateinit var quickOptionListView: HorizontalListView
    lateinit var listAdapter: d_2
    lateinit var quickListAdapter: d_2
    lateinit var quickOptionList: l_2<A_2>
    var textLayer: TextLayerSettings? = null

    /**
     * These are config defaults until onAttached reads the selected layer's style.
     */
    var foregroundColor: Int = uiConfigText.v()
    var backgroundColor: Int = uiConfigText.u()
    var alignment: Paint.Align = Paint.Align.LEFT

    var foregroundColorOption: Q_2? = null
    var backgroundColorOption: Q_2? = null
    var alignOption: P_2? = null

    /**
     * Both lists fade in and slide up by their own height over 300 ms. Heights are read when the
     * animator is built, so a list not yet laid out has height 0 and does not slide.
     */
    final override fun createShowAnimator(view: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.height.toFloat(), 0f),
                    ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height.toFloat(), 0f))
            addListener(E_2(optionsListView, quickOptionListView))
            setDuration(300)
        }
    }

    /**
     * This animates the whole panel view, but the slide distance is the height of optionsListView.
     */
    final override fun createExitAnimator(view: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(view, "translationY", 0f, optionsListView.height.toFloat()))
            addListener(E_2(view))
            setDuration(300)
        }
    }

    /**
     * Undo and redo for this panel only track LayerListSettings.
     */
    final override fun getHistorySettings(): Array<Class<out Settings<*>>> {
        return arrayOf(LayerListSettings::class.java)
    }

    fun getUiStateMenu(): UiStateMenu {
        return stateHandler.getStateModel(UiStateMenu::class.java)
    }

    fun updateUndoRedoOptions(historyState: HistoryState) {
        quickOptionList.asSequence().filterIsInstance(V_2::class.java).forEach {
            // 12 is the redo option, 11 the undo option
            if (it.a == 12 || it.a == 11) {
                // Redo is enabled when u(1) is true. Undo is enabled when t(1) is above 0, so a
                // count of 0 disables it.
                it.b = (it.a == 12 && historyState.u(1)) || (it.a == 11 && historyState.t(1) > 0)
            }
            // Every V_2 item is passed to w, not only items 11 and 12.
            quickListAdapter.w(it)
        }
    }

    fun updateLayerOptions() {
        quickOptionList.asSequence().filterIsInstance(V_2::class.java).forEach {
            if (it.a == 8) {
                // Option 8 is flagged with the negation of A for the selected layer r.
                it.b = !layerListSettings.A(layerListSettings.r)
            }
            quickListAdapter.w(it)
        }
    }

    final override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        val layer = layerListSettings.r

        // If r is not a text layer, textLayer is null and the defaults below apply: LEFT alignment
        // and the configured colors.
        textLayer = layer as? TextLayerSettings
        val textStyle = textLayer?.Z()

        alignment = textStyle?.alignment ?: Paint.Align.LEFT
        foregroundColor = textStyle?.foregroundColor
                ?: uiConfigText.v()
        backgroundColor = textStyle?.backgroundColor
                ?: uiConfigText.u()

        val layerOptions = uiConfigText.r.g(uiConfigText, UiConfigText.B[0]) as l_2<A_2>

        // The first pass writes the current values into the options. The second pass keeps
        // references so updateTextOptions can change them in place. Only S_2 instances are kept.
        for (option in layerOptions) {
            when (option.a) {
                3 -> if (option is Q_2) {
                    option.b = foregroundColor
                }
                4 -> if (option is Q_2) {
                    option.b = backgroundColor
                }
                5 -> if (option is P_2) {
                    option.b_5 = alignment
                }
            }
        }

        for (option in layerOptions) {
            if (option is S_2) {
                when (option.a) {
                    3 -> foregroundColorOption = option as? Q_2
                    4 -> backgroundColorOption = option as? Q_2
                    5 -> alignOption = option as? P_2
                }
            }
        }

        listAdapter = d_2()
        listAdapter.y(layerOptions)
        // This routes clicks from this list to onItemClick.
        listAdapter.f = this
        optionsListView = panelView.findViewById<View>(R.id.imgly_list_options_top) as HorizontalListView
        optionsListView.adapter = listAdapter


        quickOptionListView = panelView.findViewById<View>(R.id.imgly_list_quick_options) as HorizontalListView
        quickListAdapter = d_2()

        // The list is kept in a field because updateUndoRedoOptions and updateLayerOptions iterate
        // over it.
        quickOptionList = uiConfigText.s.g(uiConfigText, UiConfigText.B[1]) as l_2<A_2>
        quickListAdapter.y(quickOptionList)
        quickListAdapter.f = this
        quickOptionListView.setAdapter(quickListAdapter)
    }

    final override fun onBeforeDetach(panelView: View, isAutoClose: Boolean): Int {
        textLayer?.C(false, true)
        return super.onBeforeDetach(panelView, isAutoClose)
    }

    final override fun onDetached() {
        // With the reference cleared, the layer actions in onItemClick do nothing after detach.
        textLayer = null
    }

    final override fun onItemClick(item: A_2) {
        // Dispatch on the clicked option's type id
        when (item.a) {
            2 -> {
                saveLocalState()
                getUiStateMenu().x("imgly_tool_text_font")
            }
            3 -> {
                saveLocalState()
                getUiStateMenu().x("imgly_tool_text_foreground_color")
            }
            4 -> {
                getUiStateMenu().x("imgly_tool_text_background_color")
            }
            5 -> {
                // Each click moves to the next alignment in the cycle LEFT, CENTER, RIGHT, LEFT.
                alignment = when (alignment) {
                    Paint.Align.LEFT -> Paint.Align.CENTER
                    Paint.Align.CENTER -> Paint.Align.RIGHT
                    Paint.Align.RIGHT -> Paint.Align.LEFT
                }

                alignOption?.also {
                    it.b_5 = alignment
                    listAdapter.w(it)
                }

                // The value is copied first because inside apply, `alignment` resolves to the
                // style's own property, not the panel field.
                val ts = alignment
                textLayer?.Z()?.apply {
                    alignment = ts

                }

                textLayer?.c("TextLayerSettings.CONFIG", false)
                uiStateText.j = alignment
            }
            1 -> {
                getUiStateMenu().x("imgly_tool_text")
            }
            6 -> {
                textLayer?.J()
                saveLocalState()
            }
            7 -> {
                textLayer?.K()
                saveLocalState()
            }
            8 -> {
                textLayer?.also {
                    val layerListSettings = layerListSettings
                    layerListSettings.v(it)
                    saveLocalState()
                }
            }
            9 -> {
                textLayer?.also {
                    layerListSettings.D(it)
                    saveEndState()
                    return
                }
            }
            10 -> {

                textLayer?.also {
                    // Y receives the negated U() value, so 90 becomes -90.
                    it.Y(-stateHandler.getStateModel(TransformSettings::class.java).U())
                    it.H("SpriteLayer.POSITION")
                    it.H("SpriteLayer.PLACEMENT_INVALID")
                }

                // This runs even when there is no text layer.
                saveLocalState()
            }
            0 -> {
                // State is saved before F receives null and the menu switches tools.
                saveLocalState()
                layerListSettings.F(null)
                getUiStateMenu().x("imgly_tool_text")
            }
            11 -> {
                undoLocalState()
            }
            12 -> {
                redoLocalState()
            }
            13 -> {
                saveLocalState()
                getUiStateMenu().x("imgly_tool_sprite_duration")
            }
        }
    }

    fun updateTextOptions() {
        // Without a text layer this returns early and leaves the options unchanged.
        val textStyle = textLayer?.Z() ?: return

        foregroundColorOption?.also {
            it.b = textStyle.foregroundColor
            listAdapter.w(it)
        }

        backgroundColorOption?.also {
            it.b = textStyle.backgroundColor
            listAdapter.w(it)
        }

        alignOption?.also {
            it.b_5 = textStyle.alignment
            listAdapter.w(it)
        }
    }

    final override fun refresh() {
        // The selected layer is re-read, so a non-text selection makes textLayer null and the
        // options keep their old values.
        textLayer = layerListSettings.r as? TextLayerSettings
        updateTextOptions()
    }

    @LayoutRes
    final override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_option_text
    }
}
