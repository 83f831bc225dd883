/*
 * Wraps one call to the menu panel's updateQuickOptions as a ThreadUtils.UiThreadTask, so the call
 * can be scheduled instead of made directly.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuToolRefreshRunnable extends ThreadUtils.UiThreadTask {
    public final MenuToolPanel panel;

    public MenuToolRefreshRunnable(MenuToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls updateQuickOptions() with no guard or state check.
        panel.updateQuickOptions();
    }
}
