package editor;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Calls showErrorAlert (F) on the given activity when run, and holds the activity for as long as it lives.
 */
public final class EditorRunnableF extends ThreadUtils.UiThreadTask {
    public final EditorActivity activity;

    public EditorRunnableF(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showErrorAlert();
    }
}
