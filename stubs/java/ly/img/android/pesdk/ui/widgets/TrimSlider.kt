// Stand-in for the editor SDK's TrimSlider (SDK core, served by no registry; no file of the project
// holds it): the trim tool's range slider over the video's length. The user drags the start or the
// end thumb (whichever is nearer the touch); the thumb's place along the view sets the session's
// trimmed range (TrimSettings start and end time, in nanoseconds of the video's duration), or, in
// the composition's trim tool, the selected part's range on its own source.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import video.CompositionPart

/**
 * This stub has no onDraw, so its invalidate calls redraw nothing, unlike the SDK's trim slider,
 * which draws its range and thumbs.
 */
class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
  private var dragsStart = true

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (isInEditMode || width == 0) return false
    val part = selectedVideo
    if (part != null) return trimPart(part, event)
    val stateHandler = StateHandler.findInViewContext(context)
    val trimSettings = stateHandler[TrimSettings::class]
    val duration = stateHandler[VideoState::class].duration
    val end = if (trimSettings.endTime <= 0L) duration else trimSettings.endTime
    return dragThumb(event, duration, trimSettings.startTime, end, { trimSettings.startTime = it }, { trimSettings.endTime = it })
  }

  /** The thumb nearer the touch as it goes down follows it: the start up to the end, the end down to the start. */
  private fun dragThumb(event: MotionEvent, duration: Long, start: Long, end: Long, setStart: (Long) -> Unit, setEnd: (Long) -> Unit): Boolean {
    val time = (event.x.coerceIn(0f, width.toFloat()) / width * duration).toLong()
    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
      dragsStart = abs(time - start) <= abs(time - end)
    }
    if (dragsStart) setStart(time.coerceAtMost(end)) else setEnd(time.coerceAtLeast(start))
    invalidate()
    return true
  }

  // The composition's trim tool: with a part selected, the thumbs trim that part along its own
  // source (its start time and end, a trim length of 0 or less being the source's end).
  var selectedVideo: CompositionPart? = null
    private set

  fun setSelectedVideo(part: CompositionPart?) {
    selectedVideo = part
    invalidate()
  }

  private fun trimPart(part: CompositionPart, event: MotionEvent): Boolean {
    val duration = part.getSourceDurationInNano()
    val end = if (part.trimLength <= 0L) duration else part.trimLength
    return dragThumb(event, duration, part.startTime, end, { part.startTime = it }, { part.trimLength = it })
  }
}
