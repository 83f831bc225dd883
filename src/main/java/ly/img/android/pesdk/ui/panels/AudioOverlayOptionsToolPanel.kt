package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import editor.license.Feature
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.d_2
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.E_2
import state.StateHandler

class AudioOverlayOptionsToolPanel
@Keep
constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler)
{
    val videoCompositionSettings: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    val audioOverlaySettings: AudioOverlaySettings = stateHandler[AudioOverlaySettings::class]
    val videoState: VideoState = stateHandler[VideoState::class]
    val uiStateMenu: UiStateMenu = stateHandler[UiStateMenu::class]
    val loadState: LoadState = stateHandler[LoadState::class]
    val uiConfigAudio: UiConfigAudio = stateHandler[UiConfigAudio::class]
    var titleView: TextView? = null
    val assetAdapter: d_2 = d_2()

    override fun canDetach(): Boolean
    {
        // t() and E() bracket the reads, and finally makes sure E() runs even when y() throws.
        videoCompositionSettings.t()
        try
        {
            videoCompositionSettings.y()
            // Detach is refused only when y() is empty and the loaded source type is EMPTY.
            val removeDialog = videoCompositionSettings.y().isEmpty() &&
                    loadState.o()?.sourceType == VideoSource.SOURCE_TYPE.EMPTY
            return !removeDialog
        }
        finally
        {
            videoCompositionSettings.E()
        }
    }

    override fun onAttached(context: Context, view: View)
    {
        super.onAttached(context, view)
        view.findViewById<HorizontalListView>(R.id.horizontalList)?.also {
            assetAdapter.y(uiConfigAudio.r.g(uiConfigAudio, UiConfigAudio.t[0]))
            assetAdapter.f = ::onClickTile
            it.adapter = assetAdapter
        }

        // Open the audio gallery when no audio is chosen
        if (audioOverlaySettings.t() == null)
        {
            // With no overlay chosen, the gallery opens over this panel straight away.
            uiStateMenu.x("imgly_tool_audio_gallery")
        }
    }

    override fun onDetachPrevented(reverted: Boolean?)
    {
        super.onDetachPrevented(reverted)
        stateHandler[UiStateMenu::class].t()
    }

    override fun preAttach(context: Context, view: View)
    {
        super.preAttach(context, view)
        titleView = view.findViewById(R.id.imgly_audio_overlay_title)
        titleView?.text = ""

        // Pre init title view
        titleView?.also { textView ->
            val audioOverlaySettings = audioOverlaySettings
            val audioOverlay = audioOverlaySettings.t()
            // Empty strings count as missing, so l_2 gets null for them.
            val title: String? = audioOverlay?.fetchTitle()?.takeIf { it.isNotEmpty() }
            val artist: String? = audioOverlay?.fetchArtist()?.takeIf { it.isNotEmpty() }

            l_2(title, artist, textView).a()
        }

        // Init audio Level slider
        view.findViewById<SeekSlider>(R.id.imgly_audio_overlay_range_slider)?.apply {
            C = { view.invalidate() }

            // The range is -1 to 1, snapping to and starting from 0.
            min = -1f
            max = 1f
            snapValue = 0f
            neutralStartPoint = 0f
            value = (audioOverlaySettings.t.g(audioOverlaySettings, AudioOverlaySettings.u[2]) as Number).toFloat()
            setOnSeekBarChangeListener(object : SeekSlider.a_2
            {
                override fun a(slider: SeekSlider, value: Float)
                {
                    // Every slider move writes straight to the settings. No history step is made,
                    // as getHistorySettings is empty.
                    audioOverlaySettings.v(value)
                }

                override fun d(slider: SeekSlider)
                {
                }
            })
        }
    }

    /**
     * Click action of the option list; opens the audio gallery.
     *
     * @param item the clicked item
     */
    private fun onClickTile(item: Any?)
    {
        uiStateMenu.x("imgly_tool_audio_gallery")
    }

    override fun createShowAnimator(panelView: View): Animator
    {
        // runShowAnimation sets VISIBLE before calling this, so the panel stays hidden when no
        // overlay is chosen, even while the animator runs.
        if (audioOverlaySettings.t() == null)
        {
            panelView.visibility = View.GONE
        }
        else
        {
            panelView.visibility = View.VISIBLE
        }
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
            )
            addListener(E_2(panelView))
            duration = ANIMATION_DURATION.toLong()
        }
    }

    override fun createExitAnimator(view: View): Animator
    {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f),
                    ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat())
            )
            addListener(E_2(view))
            // At twice ANIMATION_DURATION, detach delays removal of the view by 600 ms.
            duration = 600
        }
    }

    override val isCancelable: Boolean
        get() = false

    // With no settings listed, the history snapshots store nothing for this panel.
    override fun getHistorySettings(): Array<Class<out Settings<*>>> = emptyArray()

    override fun onDetached()
    {
    }

    @get:LayoutRes
    override val layoutResource: Int
        get() = R.layout.imgly_panel_tool_audio_option

    override fun feature(): Feature?
    {
        return Feature.AUDIO
    }
}
