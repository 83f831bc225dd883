/*
 * Final EditorLauncher subclass with no behavior of its own; its constructor forwards the activity
 * and the base activity class.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

public final class VideoActivityLauncher extends EditorLauncher {

    public VideoActivityLauncher(Activity activity, Class baseActivityClass) {
        super(activity, baseActivityClass);
    }
}
