/*
 * Final subclass of ActivityLauncher with no behavior of its own; its constructor only forwards
 * both arguments.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

public final class PhotoActivityLauncher extends ActivityLauncher {
    public PhotoActivityLauncher(Activity activity, Class baseActivityClass) {
        super(activity, baseActivityClass);
    }
}
