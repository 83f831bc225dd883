/*
 * Stores each finished thumbnail frame in the slider's per-video cache, keyed by frame time,
 * removes its pending closeable by its Int payload, then requests a redraw.
 */
package ly.img.android.pesdk.ui.widgets

import kotlin.concurrent.withLock
import kotlin.concurrent.write

import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator
import ly.img.android.pesdk.utils.SoftBitmapCache

internal class ThumbnailFrameHandler(val slider: TrimSlider): (VideoThumbnailGenerator.FrameRequest) -> Unit {
    override fun invoke(frame: VideoThumbnailGenerator.FrameRequest) {
        slider.rwLock.write {
            // The payload must be an Int id, or this cast throws.
            val id = frame.payload as Int
            slider.frameCaches
                .getOrPut(frame.videoSource, { SoftBitmapCache() })
                .put(frame.timeInNanoseconds, frame.result)

            slider.closeablesLock.withLock {
                slider.closeables.remove(id)
            }
        }
        slider.postInvalidate()
    }
}
