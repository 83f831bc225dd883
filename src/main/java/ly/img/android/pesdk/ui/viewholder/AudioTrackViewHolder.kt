/*
 * View holder for one audio track entry. It fills the title and artist straight from the track's
 * asset. createAsyncData builds an ArtistInfo with the title, artist, duration and an optional
 * cover, and the two-argument bindData shows it. A click on the content holder dispatches an item
 * click and then a selection. The selection state marks the holder as selected and enables the
 * play/pause icon.
 */
package ly.img.android.pesdk.ui.viewholder

import density.DensityUtils

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import kotlin.math.floor

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.AudioTrackItem
import ly.img.android.pesdk.ui.widgets.ImageSourceView

@Keep
class AudioTrackViewHolder @Keep constructor(view: View) :
    ItemAdapter.ItemViewHolder<AudioTrackItem, AudioTrackViewHolder.ArtistInfo>(view), View.OnClickListener {

  /**
   * Lazy, so the placeholder is decoded only when a track without a thumbnail and without its own
   * cover needs it. It is a square of 64 dp scaled by uiDensity.
   */
  private val defaultCover: Bitmap by lazy {
    ImageSource.create(R.drawable.imgly_icon_placeholder_audiotrack).getBitmap(DensityUtils.dpToPx(64 * uiDensity), DensityUtils.dpToPx(64 * uiDensity), true)
  }

  private val assetConfig: AssetConfig
  /**
   * Layouts may leave out any of these views, so every use of them is null-safe.
   */
  private val imageView: ImageSourceView?
  private val labelView: TextView?
  private val artistView: TextView?
  private val durationView: TextView?
  private val playPauseIconView: View?

  private val contentHolder: View?

  init {
    assetConfig = stateHandler.getSettings(AssetConfig::class.java)
    imageView = view.findViewById(R.id.imageView)
    labelView = view.findViewById(R.id.label)
    artistView = view.findViewById(R.id.artist)
    durationView = view.findViewById(R.id.duration)
    playPauseIconView = view.findViewById(R.id.playPause)
    contentHolder = view.findViewById<View?>(R.id.contentHolder)?.also {
      it.setOnClickListener(this)
    }
  }

  override fun onClick(view: View) {
    dispatchOnItemClick()
    dispatchSelection()
  }

  override fun setSelectedState(newState: Boolean) {
    contentHolder?.isSelected = newState
    // The play/pause icon is enabled only while the entry is selected.
    playPauseIconView?.isEnabled = newState
  }

  data class ArtistInfo(
      val title: String,
      val artist: String,
      val durationInSeconds: Int,
      val cover: Bitmap?
  )

  override fun createAsyncData(data: AudioTrackItem): ArtistInfo? {
    /**
     * Returns null when the item has no asset in the AudioTrackAsset map.
     */
    return data.getAsset(assetConfig.getAssetMap(AudioTrackAsset::class.java))?.let { asset ->
      ArtistInfo(
          asset.fetchTitle(),
          asset.fetchArtist(),
          asset.fetchDuration(),
          if (!data.hasThumbnail() && imageView != null) {
            // The cover is fetched only when the item has no thumbnail of its own and an image
            // view exists. Otherwise it is left null, so bindData leaves the image alone.
            asset.fetchCover() ?: defaultCover
          } else {
            null
          }
      )
    }
  }

  override fun bindData(data: AudioTrackItem, artistInfo: ArtistInfo) {
    super.bindData(data, artistInfo)

    labelView?.text = artistInfo.title
    artistView?.text = artistInfo.artist

    durationView?.let {
      val durationInSeconds = artistInfo.durationInSeconds.toFloat()
      // The duration is split into whole minutes and the remaining seconds. For example, 125 s
      // gives floor(125/60) = 2 minutes and 125 − 120 = 5 seconds, so the string receives 2 and 5.
      val minutes = floor(durationInSeconds / 60.0f).toLong()
      val seconds = durationInSeconds - minutes * 60.0f
      it.text = it.resources.getString(R.string.imgly_audio_duration, minutes, seconds.toLong())
    }

    artistInfo.cover?.let {
      imageView?.setImageBitmap(it)
    }
  }

  override fun bindData(data: AudioTrackItem) {
    val audioTrackAsset = data.getAsset(assetConfig.getAssetMap(AudioTrackAsset::class.java))

    // A missing asset shows empty text rather than keeping text from a previous binding.
    labelView?.text = audioTrackAsset?.title ?: ""
    artistView?.text = audioTrackAsset?.artist ?: ""

    // Only items with their own thumbnail set an image here. Other items get their cover from the
    // ArtistInfo.
    if (data.hasThumbnail()) {
      data.thumbnailSource?.let {
        imageView?.setImageSource(it)
      }
    }
  }
}
