// Stand-in for the editor SDK's AudioSource (SDK core, served by no registry): the audio track of a
// video source, as a composition part carries it for playback and export.
package ly.img.android.pesdk.backend.decoder

class AudioSource private constructor(val videoSource: VideoSource) {
  companion object {
    @JvmStatic
    fun create(videoSource: VideoSource) = AudioSource(videoSource)
  }
}
