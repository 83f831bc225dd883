package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformFlipRunnable extends ThreadUtils.f_2 {
    public final TransformToolPanel panel;

    public TransformFlipRunnable(TransformToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls m() with no guard.
        panel.m();
    }
}
