/*
 * Adds nothing to EditorLauncher: the constructor passes the activity and the base activity class
 * straight up.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

public class ActivityLauncher extends EditorLauncher {

    public ActivityLauncher(Activity activity, Class baseActivityClass) {
        super(activity, baseActivityClass);
    }
}
