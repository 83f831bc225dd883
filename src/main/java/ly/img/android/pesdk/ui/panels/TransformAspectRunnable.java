/*
 * When run, makes the transform panel rebuild its aspect list. The task's only state is the panel
 * it was built with.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformAspectRunnable extends ThreadUtils.UiThreadTask {
    public final TransformToolPanel panel;

    public TransformAspectRunnable(TransformToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Calls refreshAspectList() with no guard.
        panel.refreshAspectList();
    }
}
