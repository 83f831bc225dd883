/*
 * With no selected video and trim settings enabled, writes a fixed-length window into
 * trimSettings; otherwise stores the start and end on the slider.
 */
package ly.img.android.pesdk.ui.widgets

import java.util.concurrent.TimeUnit

import app.common.CommonUtils

internal class TrimRangeChangeHandler(val slider: TrimSlider) : Function2<Number, Number, Unit> {
    override fun invoke(startTime: Number, endTime: Number) {
        val startInNanos = startTime.toLong()
        val endInNanos = endTime.toLong()
        if (slider.selectedVideo == null && slider.isTrimSettingsEnabled) {
            val trimSettings = slider.trimSettings
            val trimLength: Long = slider.trimLength
            val targetUnit = TimeUnit.NANOSECONDS
            val clippedStartedInMicro = CommonUtils.convertTime(startInNanos, targetUnit, targetUnit)
            val trimLinesInMicro = CommonUtils.convertTime(trimLength, targetUnit, targetUnit)
            val maxStartTime = (trimSettings.duration - trimLinesInMicro)
            // Caps the start so the window ends by the duration; e.g. with duration 10s, trim
            // length 4s and start 8s, the start becomes 6s and the end 10s.
            val startOffset = clippedStartedInMicro.coerceAtMost(maxStartTime)
            trimSettings.startOffset = startOffset
            trimSettings.endTime = startOffset + trimLinesInMicro
        } else {
            // Here endTime acts as a length: the start is capped at the duration minus it, and the
            // end is the start plus it.
            val coerceAtMost = startInNanos.coerceAtMost(slider.videoDurationInNanoseconds - endInNanos)
            slider.startTimeInNanoseconds = coerceAtMost
            slider.endTimeInNanoseconds = coerceAtMost + endInNanos
        }
    }
}
