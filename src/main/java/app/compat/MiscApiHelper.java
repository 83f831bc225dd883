/*
 * Static one-call wrappers over framework APIs for view focus, picture-in-picture entry and month
 * arithmetic.
 */
package app.compat;

import android.app.PictureInPictureParams;
import android.view.View;

import androidx.activity.ComponentActivity;

import java.time.LocalDate;

public final class MiscApiHelper {

    public static void setFocusableFlag(View view) {
        view.setFocusable(View.FOCUSABLE_AUTO);
    }

    public static LocalDate firstDayOfMonth(LocalDate date) {
        // LocalDate is immutable, so a new date for day 1 of the same month and year is returned
        // and the argument is left unchanged.
        return date.withDayOfMonth(1);
    }

    public static void enterPictureInPictureMode(
            ComponentActivity activity,
            PictureInPictureParams backDispatcher) {
        activity.enterPictureInPictureMode(backDispatcher);
    }

}
