// Stand-in for the editor SDK's CompositionPart (SDK core, served by no registry): one trimmed video
// of the video composition, on the source's timeline and on the composition's (VideoCompositionSettings
// implements it). Times are in nanoseconds.
package video

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.VideoState

interface CompositionPart {
  val source: VideoSource
  var startTime: Long
  var trimLength: Long

  fun getCompositionStartTime(): Long
  fun getCompositionEndTime(): Long
  fun toCompositionTime(sourceTime: Long): Long
  fun toSourceTime(childTime: Long): Long
  fun isTrimmed(): Boolean
  fun getTrimmedDuration(): Long
  fun getSourceDurationInNano(): Long
  fun getAudioSource(): AudioSource
  fun addListener(videoState: VideoState)
  fun removeListener(videoState: VideoState)
  fun isLast(): Boolean
  fun getNextPart(): CompositionPart?
  fun getPreviousPart(): CompositionPart?
}
