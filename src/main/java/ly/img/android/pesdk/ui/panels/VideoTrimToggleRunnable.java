/*
 * When run, sets the trim panel's play toggle to match whether the video is playing.
 */
package ly.img.android.pesdk.ui.panels;

import android.widget.ToggleButton;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoTrimToggleRunnable extends ThreadUtils.UiThreadTask {
    public final VideoTrimToolPanel panel;

    public VideoTrimToggleRunnable(VideoTrimToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        final ToggleButton toggleButton = panel.getToggleButton();
        // A missing button ends the task before the video state is read, so nothing changes.
        if (toggleButton == null) {
            return;
        }
        // The checked state is always the negation of videoState.isPlaying().
        toggleButton.setChecked(!panel.getVideoState().isPlaying());
    }
}
