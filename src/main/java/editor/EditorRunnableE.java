package editor;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Calls showShortVideoAlert (E) on the given activity when run, and holds the activity for as long as it lives.
 */
public final class EditorRunnableE extends ThreadUtils.UiThreadTask {
    public final EditorActivity activity;

    public EditorRunnableE(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showShortVideoAlert();
    }
}
