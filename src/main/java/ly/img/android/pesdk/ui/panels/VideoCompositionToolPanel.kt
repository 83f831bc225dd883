package ly.img.android.pesdk.ui.panels

import Wj.g_2
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.adapter.d_2
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.E_2
import ly.img.android.pesdk.utils.l_2
import editor.license.b_2

/**
 * This panel is responsible to show the Video Composition selection.
 */
class VideoCompositionToolPanel @Keep constructor(stateHandler: g_2) : AbstractToolPanel(stateHandler) {

    /**
     * Each settings object is fetched once when the panel is built and reused for the panel's
     * lifetime.
     */
    val compositionSettings: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    val videoState: VideoState = stateHandler[VideoState::class]
    val loadState: LoadState = stateHandler[LoadState::class]
    val uiConfigComposition: UiConfigComposition = stateHandler[UiConfigComposition::class]

    var startTimeText: TextView? = null
    var durationText: TextView? = null

    private val trimSettings: TrimSettings = stateHandler[TrimSettings::class]

    var quickOptionList: l_2<*>? = null

    override fun isCancelable(): Boolean = false

    override fun getHistorySettings(): Array<Class<out Settings<*>>>? = null

    override fun getHistoryLevel(): Int = 1

    override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_composition
    }

    override fun canDetach(): Boolean {
        // This call is paired with the call in the finally block, so the closing call runs even
        // when the checks below throw.
        compositionSettings.t()
        try {
            compositionSettings.y()
            // Keep the panel open while there are no parts and the loaded source is empty.
            return !(compositionSettings.y().isEmpty() && loadState.o()?.sourceType == VideoSource.SOURCE_TYPE.EMPTY)
        } finally {
            compositionSettings.E()
        }
    }

    /**
     * If the layout has no quick option list, no adapter is set and quickOptionList stays null.
     */
    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        val listView = panelView.findViewById<HorizontalListView>(R.id.imgly_list_quickCompositionOptions)
        val uiConfigComposition = this.uiConfigComposition

        listView?.apply {

            // The cast checks only the outer l_2 type; any other value throws ClassCastException
            // here.
            quickOptionList = uiConfigComposition.t.g(uiConfigComposition, UiConfigComposition.v[2]) as l_2<*>
            val adapter = d_2()

            adapter.y(quickOptionList)
            // Selecting an entry asks UiStateMenu to show the panel named by that entry's tool.
            adapter.f = {
                stateHandler[UiStateMenu::class].run {
                    showPanel(tool)
                }
            }
            setAdapter(adapter)
        }
    }

    override fun preAttach(context: Context, view: View) {
        super.preAttach(context, view)

        val durationText = view.findViewById<TextView>(R.id.imgly_panel_composition_info_duration)
        val startTimeText = view.findViewById<TextView>(R.id.imgly_panel_composition_info_start_time)
        val trimSlider = view.findViewById<TrimSlider>(R.id.imgly_composition_trim_slider)
        trimSlider?.themeReader?.d(1, true)

        this.durationText = durationText
        this.startTimeText = startTimeText
    }

    /**
     * Fades out while sliding down by the panel's full height, over 600 ms.
     */
    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
        )
        animatorSet.addListener(E_2(panelView))
        animatorSet.duration = 600

        return animatorSet
    }

    override fun feature(): b_2 = b_2.COMPOSITION

    override fun onDetachPrevented(detachType: Boolean?) {
        super.onDetachPrevented(detachType)
        stateHandler[UiStateMenu::class].t()
    }

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
        )

        animatorSet.addListener(E_2(panelView))
        // Appears instantly (0 ms) when UiStateMenu.h names this tool, otherwise it slides in over
        // 300 ms.
        animatorSet.duration = if (stateHandler[UiStateMenu::class].h == "imgly_tool_composition")
            0L
        else
            300L

        return animatorSet
    }

    override fun onDetached() {

    }


}
