// Stand-in for the editor SDK's audio gallery tool (SDK code, served by no registry; no file of the
// project holds it: the tree's AudioSelectionHandler, PlayStateChangeHandler, PlaybackStateProvider
// and CategorySelectionRunnable2 name it, with its player and category lists). The audio overlay tool
// opens it while no track is chosen: it lists the tracks of its config (UiConfigAudio), and a click
// makes the track the audio overlay and leaves it, back at the audio overlay tool. Left by back with no
// track chosen, it leaves the audio overlay tool too, which would only open the gallery again.
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import editor.license.Feature
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView

class AudioGalleryToolPanel(stateHandler: StateHandler) : MenuStandInToolPanel(stateHandler, Feature.AUDIO) {
  override val layoutResource: Int
    get() = R.layout.imgly_panel_tool_audio_gallery

  override fun onAttached(context: Context, view: View) {
    super.onAttached(context, view)
    view.findViewById<HorizontalListView>(R.id.horizontalList)?.adapter = ItemAdapter().apply {
      setItems(stateHandler[UiConfigAudio::class].audioTrackList.map(::TrackItem))
      setOnItemClickListener(ItemAdapter.ItemClickListener<TrackItem> { item ->
        stateHandler[AudioOverlaySettings::class].audioOverlay = item.track
        stateHandler[UiStateMenu::class].leaveTool(false)
      })
    }
  }

  override fun onBeforeDetach(view: View, reverted: Boolean): Int = super.onBeforeDetach(view, reverted).also {
    if (reverted && stateHandler[AudioOverlaySettings::class].audioOverlay == null) stateHandler[UiStateMenu::class].leaveTool(false)
  }

  /** A track's row: its title and artist, as the audio overlay tool's title shows them. */
  class TrackItem(val track: AudioTrackAsset) : AdapterItem() {
    override fun getTitle(context: Context): String {
      val title = track.fetchTitle()
      val artist = track.fetchArtist()
      return if (title != null && artist != null) context.getString(R.string.imgly_audio_overlay_title_artist, title, artist)
      else title ?: artist ?: ""
    }
  }
}
