/*
 * Shows the audio overlay options. On attach it fills a horizontal list from UiConfigAudio and
 * opens the audio gallery tool if no overlay is chosen. preAttach fills the title and binds a
 * volume slider directly to AudioOverlaySettings. The show and exit animators fade the panel while
 * sliding it along Y. Closing is refused only while the composition has no parts and the loaded
 * source type is EMPTY; onDetachPrevented then passes the close on to UiStateMenu.
 */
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
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class AudioOverlayOptionsToolPanel
@Keep
constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler)
{
    // Each state object is fetched once, when the panel is constructed, and kept for the panel's
    // lifetime.
    val videoCompositionSettings: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    val audioOverlaySettings: AudioOverlaySettings = stateHandler[AudioOverlaySettings::class]
    val videoState: VideoState = stateHandler[VideoState::class]
    val uiStateMenu: UiStateMenu = stateHandler[UiStateMenu::class]
    val loadState: LoadState = stateHandler[LoadState::class]
    val uiConfigAudio: UiConfigAudio = stateHandler[UiConfigAudio::class]
    var titleView: TextView? = null
    val assetAdapter: ItemAdapter = ItemAdapter()

    override fun canDetach(): Boolean
    {
        // The read lock brackets the reads, and finally makes sure it is released even when partList throws.
        videoCompositionSettings.acquirePartListReadLock()
        try
        {
            videoCompositionSettings.partList
            // Detach is refused only when partList is empty and the loaded source type is EMPTY.
            val removeDialog = videoCompositionSettings.partList.isEmpty() &&
                    loadState.videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY
            return !removeDialog
        }
        finally
        {
            videoCompositionSettings.releasePartListReadLock()
        }
    }

    override fun onAttached(context: Context, view: View)
    {
        super.onAttached(context, view)
        view.findViewById<HorizontalListView>(R.id.horizontalList)?.also {
            // Items and listener are set only if the list view exists in the layout; otherwise the
            // adapter stays unused.
            assetAdapter.setItems(uiConfigAudio.optionList)
            // The bound reference to onClickTile is wrapped as the adapter's click listener, so
            // every tile opens the gallery.
            assetAdapter.setOnItemClickListener(ItemAdapter.ItemClickListener<AdapterItem>(::onClickTile))
            it.adapter = assetAdapter
        }

        // Open the audio gallery when no audio is chosen
        if (audioOverlaySettings.audioOverlay == null)
        {
            uiStateMenu.openTool("imgly_tool_audio_gallery")
        }
    }

    override fun onDetachPrevented(reverted: Boolean?)
    {
        super.onDetachPrevented(reverted)
        // Forwards a refused close to the menu's own close handler.
        stateHandler[UiStateMenu::class].onCloseClicked()
    }

    override fun preAttach(context: Context, view: View)
    {
        super.preAttach(context, view)
        titleView = view.findViewById(R.id.imgly_audio_overlay_title)
        // The title is cleared first, so a panel without an overlay shows an empty title.
        titleView?.text = ""

        // Pre init title view
        titleView?.also { textView ->
            val audioOverlaySettings = audioOverlaySettings
            val audioOverlay = audioOverlaySettings.audioOverlay
            // Empty strings count as missing, so SetTitleTextRunnable gets null for them.
            val title: String? = audioOverlay?.fetchTitle()?.takeIf { it.isNotEmpty() }
            val artist: String? = audioOverlay?.fetchArtist()?.takeIf { it.isNotEmpty() }

            // invoke runs the runnable at once on the calling thread rather than posting it.
            SetTitleTextRunnable(title, artist, textView).invoke()
        }

        // Init audio Level slider
        view.findViewById<SeekSlider>(R.id.imgly_audio_overlay_range_slider)?.apply {
            // Every slider change invalidates the whole panel view.
            onChange = { view.invalidate() }

            // The volume range is -1 to 1 and snaps to 0, which is also the neutral start, so a
            // value near 0 settles on 0.
            min = -1f
            max = 1f
            snapValue = 0f
            neutralStartPoint = 0f
            value = audioOverlaySettings.volume
            setOnSeekBarChangeListener(object : SeekSlider.SeekSliderListener
            {
                override fun onSeekChanged(slider: SeekSlider, value: Float)
                {
                    // Volume is written straight to the settings on every change.
                    audioOverlaySettings.volume = value
                }

                // Left empty, so seeking adds no local history step, unlike the base panel's
                // saveLocalStateOnSeek, which calls saveLocalState.
                override fun saveLocalStateOnSeek(slider: SeekSlider)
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
    private fun onClickTile(item: AdapterItem)
    {
        uiStateMenu.openTool("imgly_tool_audio_gallery")
    }

    override fun createShowAnimator(panelView: View): Animator
    {
        // Visibility is fixed before the animation runs, so with no overlay the panel stays GONE
        // while the animator still plays.
        if (audioOverlaySettings.audioOverlay == null)
        {
            panelView.visibility = View.GONE
        }
        else
        {
            panelView.visibility = View.VISIBLE
        }
        return AnimatorSet().apply {
            // translationY starts at the panel height, e.g. 200 px, and moves to 0, so the panel
            // slides up from below; an unmeasured height of 0 gives no slide.
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
            )
            addListener(ViewLayerAnimatorListener(panelView))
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
            addListener(ViewLayerAnimatorListener(view))
            // 600 ms, twice ANIMATION_DURATION; onBeforeDetach returns this duration as the delay
            // before the view is removed.
            duration = 600
        }
    }

    // The panel cannot be cancelled.
    override val isCancelable: Boolean
        get() = false

    // No Settings types are listed, so history steps for this panel carry no settings.
    override fun getHistorySettings(): Array<Class<out Settings>> = emptyArray()

    override fun onDetached()
    {
    }

    @get:LayoutRes
    override val layoutResource: Int
        get() = R.layout.imgly_panel_tool_audio_option

    override fun feature(): Feature?
    {
        // allowedByLicense checks this feature, and attach throws a LicenseException if it is not
        // allowed.
        return Feature.AUDIO
    }
}
