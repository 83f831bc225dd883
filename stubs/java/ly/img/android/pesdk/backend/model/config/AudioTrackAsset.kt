// Stand-in for the editor SDK's AudioTrackAsset (SDK core, served by no registry; no file of the
// project holds it): an audio track the video editor lays over the video, with its title and artist.
package ly.img.android.pesdk.backend.model.config

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

class AudioTrackAsset(val id: String, val audioSource: AudioSource?, private val title: String?, private val artist: String?, val duration: Int) :
    android.os.Parcelable {
  fun fetchTitle(): String? = title

  fun fetchArtist(): String? = artist

  // Parcelled with the track list (UiConfigAudio): id, the source's video, title, artist, duration.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeParcelable(audioSource?.videoSource, flags)
    dest.writeString(title)
    dest.writeString(artist)
    dest.writeInt(duration)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<AudioTrackAsset> {
      override fun createFromParcel(source: android.os.Parcel) = AudioTrackAsset(source.readString()!!,
          source.readParcelable(VideoSource::class.java.classLoader, VideoSource::class.java)?.let(AudioSource::create),
          source.readString(), source.readString(), source.readInt())
      override fun newArray(size: Int) = arrayOfNulls<AudioTrackAsset>(size)
    }
  }
}
