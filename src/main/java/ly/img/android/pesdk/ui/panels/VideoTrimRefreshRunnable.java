/*
 * When run, has the video trim panel update its time labels. The panel reference is the task's
 * only state.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoTrimRefreshRunnable extends ThreadUtils.UiThreadTask {
    public final VideoTrimToolPanel panel;

    public VideoTrimRefreshRunnable(VideoTrimToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls updateTimeLabels() with no guard.
        panel.updateTimeLabels();
    }
}
