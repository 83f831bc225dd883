// Stand-in for the editor SDK's AudioTrackAsset (SDK core, served by no registry; no file of the
// project holds it): an audio track the video editor lays over the video, with its title and artist.
package ly.img.android.pesdk.backend.model.config

import ly.img.android.pesdk.backend.decoder.AudioSource

class AudioTrackAsset(val id: String, val audioSource: AudioSource?, private val title: String?, private val artist: String?, val duration: Int) {
  fun fetchTitle(): String? = title

  fun fetchArtist(): String? = artist
}
