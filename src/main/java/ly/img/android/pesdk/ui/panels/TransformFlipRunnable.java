/*
 * When run, has the transform panel refresh its slider. The task keeps nothing but the panel
 * reference.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformFlipRunnable extends ThreadUtils.UiThreadTask {
    public final TransformToolPanel panel;

    public TransformFlipRunnable(TransformToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls updateSlider() with no guard.
        panel.updateSlider();
    }
}
