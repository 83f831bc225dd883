package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * Provides a duration-value for exactly one video frame in nanoseconds.
 */
internal class FrameDurationProvider(val slider: TrimSlider) : Function0<Long> {
    override fun invoke(): Long {
        // This falls back to 60 fps, about 16.7ms per frame, when the source or format info is
        // absent.
        val videoFps = slider.videoHolder.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0
        return VideoSource.framesDurationInNano(1, videoFps)
    }
}
