/*
 * Tool panel for the video composition screen. It inflates the composition layout, fills a
 * horizontal quick list with UiConfigComposition.canvasActionItems, keeps the start time and
 * duration labels, and fades and slides itself in and out along its own height. The panel cannot
 * be cancelled. canDetach holds the part list read lock and refuses to close while there are no
 * parts and the source is EMPTY. A refused detach is then forwarded to UiStateMenu.onCloseClicked.
 */
package ly.img.android.pesdk.ui.panels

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
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener
import editor.license.Feature

/**
 * This panel is responsible to show the Video Composition selection.
 */
class VideoCompositionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    /**
     * Each settings object is fetched once from stateHandler when the panel is constructed.
     */
    val compositionSettings: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    val videoState: VideoState = stateHandler[VideoState::class]
    val loadState: LoadState = stateHandler[LoadState::class]
    val uiConfigComposition: UiConfigComposition = stateHandler[UiConfigComposition::class]

    /**
     * Set in preAttach; each stays null when the layout lacks the matching id.
     */
    var startTimeText: TextView? = null
    var durationText: TextView? = null

    private val trimSettings: TrimSettings = stateHandler[TrimSettings::class]

    /**
     * Holds the same canvasActionItems list that onAttached hands to the adapter.
     */
    var quickOptionList: DataSourceArrayList<*>? = null

    override val isCancelable: Boolean
        get() = false

    /**
     * Returns null here, while the trim panel returns an empty array.
     */
    override fun getHistorySettings(): Array<Class<out Settings>>? = null

    override fun getHistoryLevel(): Int = 1

    override val layoutResource: Int
        get() = R.layout.imgly_panel_tool_composition

    /**
     * The read lock guards partList while it is inspected, and finally releases it even if the
     * check throws. Without the release, later writers of the part list would block.
     */
    override fun canDetach(): Boolean {
        compositionSettings.acquirePartListReadLock()
        try {
            compositionSettings.partList
            // Keep the panel open while there are no parts and the loaded source is empty.
            return !(compositionSettings.partList.isEmpty() && loadState.videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY)
        } finally {
            compositionSettings.releasePartListReadLock()
        }
    }

    /**
     * The quick list is filled only when the layout contains imgly_list_quickCompositionOptions;
     * otherwise quickOptionList stays null.
     */
    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        val listView = panelView.findViewById<HorizontalListView>(R.id.imgly_list_quickCompositionOptions)
        val uiConfigComposition = this.uiConfigComposition

        listView?.apply {

            quickOptionList = uiConfigComposition.canvasActionItems
            val adapter = ItemAdapter()

            adapter.setItems(uiConfigComposition.canvasActionItems)
            // Left out: the click handler here called `showPanel(tool)` on UiStateMenu with no value
            // of the clicked entry, so which action an entry runs cannot be told (see README).
            setAdapter(adapter)
        }
    }

    override fun preAttach(context: Context, view: View) {
        super.preAttach(context, view)

        val durationText = view.findViewById<TextView>(R.id.imgly_panel_composition_info_duration)
        val startTimeText = view.findViewById<TextView>(R.id.imgly_panel_composition_info_start_time)
        val trimSlider = view.findViewById<TrimSlider>(R.id.imgly_composition_trim_slider)
        // Left out: `trimSlider?.themeReader?.d(1, true)`, a minified member of the SDK slider whose
        // role no caller shows (see README).

        this.durationText = durationText
        this.startTimeText = startTimeText
    }

    /**
     * Fades out while sliding down by the view's own height over 600 ms, which is twice the slower
     * show duration.
     */
    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
        )
        animatorSet.addListener(ViewLayerAnimatorListener(panelView))
        animatorSet.duration = 600

        return animatorSet
    }

    override fun feature(): Feature = Feature.COMPOSITION

    /**
     * Runs the base handling first, then passes the blocked close to UiStateMenu.onCloseClicked.
     */
    override fun onDetachPrevented(detachType: Boolean?) {
        super.onDetachPrevented(detachType)
        stateHandler[UiStateMenu::class].onCloseClicked()
    }

    /**
     * The reverse of the exit animation. The height is read when the animator is built, so a view
     * that has not been laid out yet has height 0 and only fades.
     */
    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
        )

        animatorSet.addListener(ViewLayerAnimatorListener(panelView))
        // Appears instantly (0 ms) when UiStateMenu.toolId names this tool, otherwise it slides in over
        // 300 ms.
        animatorSet.duration = if (stateHandler[UiStateMenu::class].toolId == "imgly_tool_composition")
            0L
        else
            300L

        return animatorSet
    }

    /**
     * Empty, and the base onDetached is not called from here.
     */
    override fun onDetached() {

    }


}
