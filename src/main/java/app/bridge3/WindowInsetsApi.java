/*
 * Passes value 0 with mask 8, clearing only the APPEARANCE_LIGHT_STATUS_BARS bit.
 */
package app.bridge3;

import android.view.WindowInsetsController;

public final class WindowInsetsApi {
    public static void setLightSystemBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 8);
    }
}
