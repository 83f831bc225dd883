/*
 * Holds one static application Context, which stays null until code assigns it.
 */
package app.media2;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
}
