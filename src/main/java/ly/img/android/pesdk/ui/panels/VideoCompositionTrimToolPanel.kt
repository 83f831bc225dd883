/*
 * Tool panel for trimming a selected part of a video composition. On attach it fills the quick
 * list from UiConfigComposition.trimCanvasActionItems. Before attach it points the trim slider at
 * VideoState.selectedPart and keeps the time labels. It fades and slides in over 300 ms and out
 * over 600 ms. On detach it clears the part selection before the base detach runs, so leaving the
 * panel always ends the selection. The panel cannot be cancelled.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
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
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener
import editor.license.Feature

/**
 * This panel is responsible to show the trim options of the Video Composition.
 */
@Suppress("unused")
class VideoCompositionTrimToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    val compositionSettings: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    val videoState: VideoState = stateHandler[VideoState::class]
    /**
     * Fetched once at construction, like the other settings objects.
     */
    val menuState: UiStateMenu = stateHandler[UiStateMenu::class]
    val uiConfigComposition: UiConfigComposition = stateHandler[UiConfigComposition::class]

    var startTimeText: TextView? = null
    var durationText: TextView? = null

    private val trimSettings: TrimSettings = stateHandler[TrimSettings::class]
    /**
     * Assigned only in onAttached, and only when the list view is found. Reading it earlier, or
     * when the layout lacks the list, throws UninitializedPropertyAccessException.
     */
    lateinit var quickListAdapter: ItemAdapter

    override val isCancelable: Boolean
        get() = false

    /**
     * An empty array rather than null, so this panel declares no settings for history.
     */
    override fun getHistorySettings(): Array<Class<out Settings>> = arrayOf()

    override val layoutResource: Int
        get() = R.layout.imgly_panel_tool_composition_trim

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        // When the id is missing, the safe call skips the whole block and the adapter stays
        // unassigned.
        panelView.findViewById<HorizontalListView>(R.id.imgly_list_quickCompositionOptions)?.apply {
            quickListAdapter = ItemAdapter()
            val uiConfigComposition = this@VideoCompositionTrimToolPanel.uiConfigComposition
            val quickOptionList = uiConfigComposition.trimCanvasActionItems
            quickListAdapter.setItems(quickOptionList)
            // Left out: the click handler here called `showPanel(tool)` on UiStateMenu with no
            // value of the clicked entry, so which action an entry runs cannot be told (see README).
            setAdapter(quickListAdapter)
        }
    }

    override fun preAttach(context: Context, view: View) {
        super.preAttach(context, view)
        // The slider is pointed at the part selected in VideoState before the view is attached; a
        // missing slider is skipped.
        view.findViewById<TrimSlider>(R.id.imgly_composition_trim_slider)?.apply {
            // Left out: `themeReader.d(1, true)`, a minified member of the SDK slider whose role no
            // caller shows (see README).
            setSelectedVideo(videoState.selectedPart)
        }

        // Either label stays null when the layout lacks its id.
        this.durationText = view.findViewById(R.id.imgly_panel_composition_info_duration)
        this.startTimeText = view.findViewById(R.id.imgly_panel_composition_info_start_time)

    }

    /**
     * Exits over 600 ms, twice as long as the show animation.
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

    override fun feature(): Feature = Feature.TRIM

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
        )

        animatorSet.addListener(ViewLayerAnimatorListener(panelView))
        // A fixed 300 ms, unlike the composition panel, which shows instantly for its own tool id.
        animatorSet.duration = 300

        return animatorSet
    }

    /**
     * Empty, and the base onDetached is not called from here.
     */
    override fun onDetached() {

    }

    /**
     * Clears the selected part before the base detach, so the slider selection does not carry over
     * to the next panel.
     */
    override fun onDetach() {
        videoState.selectPart(null)
        super.onDetach()
    }


}
