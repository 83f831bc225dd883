package editor;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Calls B on the given activity when run, and holds the activity for as long as it lives.
 */
public final class EditorRunnableB extends ThreadUtils.f_2{
    public final EditorActivity activity;

    public EditorRunnableB(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.B();
    }
}
