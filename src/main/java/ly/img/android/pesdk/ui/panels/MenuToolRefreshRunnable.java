package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuToolRefreshRunnable extends ThreadUtils.f_2 {
    public final MenuToolPanel panel;

    public MenuToolRefreshRunnable(MenuToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls o() with no guard or state check.
        panel.o();
    }
}
