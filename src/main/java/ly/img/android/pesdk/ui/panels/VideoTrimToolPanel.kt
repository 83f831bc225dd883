/*
 * Tool panel for trimming a single video. On attach it looks up the time labels, trim slider and
 * footer toggle. The toggle switches UiStateMenu.toolIdOverride between the trim tool id and null.
 * updateTimeLabels formats the playback position and trimmed length as minutes and seconds from
 * VideoState and TrimSettings. The panel fades and slides in and out along its own height, and
 * shows instantly when UiStateMenu.toolId is the trim id.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import kotlin.math.floor
import kotlin.math.max
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener
import editor.license.Feature

class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    val videoState: VideoState = stateHandler[VideoState::class]
    val trimSettings: TrimSettings = stateHandler[TrimSettings::class]


    /**
     * Views cached in onAttached; each is null when the layout lacks its id.
     */
    var startTimeText: TextView? = null
    var durationText: TextView? = null
    var trimSlider: TrimSlider? = null
    var toggleButton: ToggleButton? = null

    /**
     * Undo history for this panel covers TrimSettings only.
     */
    override fun getHistorySettings(): Array<Class<out Settings>> = arrayOf(TrimSettings::class.java)

    override fun feature(): Feature = Feature.TRIM

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        durationText = panelView.findViewById(R.id.imgly_panel_composition_info_duration)
        startTimeText = panelView.findViewById(R.id.imgly_panel_composition_info_start_time)
        trimSlider = panelView.findViewById(R.id.imgly_composition_trim_slider)
        toggleButton = panelView.findViewById<ToggleButton>(R.id.imgly_panel_footer_toggle_button)
        toggleButton?.setOnClickListener {
            stateHandler[UiStateMenu::class].run {
                // Acts as a toggle: null is passed when UiStateMenu.currentPanel already is a
                // VideoTrimToolPanel, otherwise the trim tool id.
                toolIdOverride = (if (currentPanel is VideoTrimToolPanel) null else "imgly_tool_trim")
            }
        }
    }

    /**
     * Times are in nanoseconds. A negative trimSettings.endTime means duration is used instead, and both
     * values are clamped to zero.
     */
    fun updateTimeLabels(): Unit = videoState.run {
        // A negative presentationTime shows as 0:00.
        val startOffset = max(presentationTime, 0L)
        // Example: endTime -1, duration 90e9 and startTime 10e9 give 80e9 ns, which shows as 1
        // minute 20 seconds; a start after the end clamps to 0.
        val durationOffset = max((if (trimSettings.endTime < 0L) duration else trimSettings.endTime) - trimSettings.startTime, 0L)

        startTimeText?.apply {
            // Fractions are truncated to whole seconds. Example: 125.5e9 ns gives 125 s, then
            // minutes = floor(125 / 60) = 2 and the remainder is 125 - 120 = 5.
            val seconds = (startOffset / 1E9).toLong().toFloat()
            val minutes = floor(seconds / 60.0f).toLong()
            text = resources.getString(R.string.imgly_date_format, minutes, (seconds - minutes * 60.0f).toLong())
        }
        durationText?.apply {
            val seconds = (durationOffset / 1E9).toLong().toFloat()
            val minutes = floor(seconds / 60.0f).toLong()
            text = resources.getString(R.string.imgly_date_format_duration, minutes, (seconds - minutes * 60.0f).toLong())
        }
    }

    /**
     * Unlike the other panels, this is stored once at construction instead of being computed by a
     * getter.
     */
    override val layoutResource: Int = R.layout.imgly_panel_tool_trim

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
        )

        // The height is read when the animator is built, so an unmeasured view only fades.
        animatorSet.addListener(ViewLayerAnimatorListener(panelView))
        // Appears instantly when UiStateMenu.toolId is the trim tool id, otherwise over 300 ms.
        animatorSet.duration = if (stateHandler[UiStateMenu::class].toolId == "imgly_tool_trim") 0L else 300L

        return animatorSet
    }

    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
        )

        animatorSet.addListener(ViewLayerAnimatorListener(panelView))
        // Exits over 300 ms, the same as the normal show duration.
        animatorSet.duration = 300

        return animatorSet
    }

    /**
     * Empty, and the base onDetached is not called from here.
     */
    override fun onDetached() {

    }

}
