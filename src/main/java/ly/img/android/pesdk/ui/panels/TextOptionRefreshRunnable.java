/*
 * Wraps one call to the text option panel's updateLayerOptions as a UI thread task, so the call
 * can be posted instead of run inline.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextOptionRefreshRunnable extends ThreadUtils.UiThreadTask {
    public final TextOptionToolPanel panel;

    public TextOptionRefreshRunnable(TextOptionToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls updateLayerOptions() with no guard or state check.
        panel.updateLayerOptions();
    }
}
