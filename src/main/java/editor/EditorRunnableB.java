package editor;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Calls openNextTool (B) on the given activity when run, and holds the activity for as long as it lives.
 */
public final class EditorRunnableB extends ThreadUtils.UiThreadTask {
    public final EditorActivity activity;

    public EditorRunnableB(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openNextTool();
    }
}
