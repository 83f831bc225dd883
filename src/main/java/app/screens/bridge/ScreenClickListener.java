/*
 * Forwards every click to a static method of the held screen, ignoring which view was clicked.
 */
package app.screens.bridge;

import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {
    public final com.swmansion.rnscreens.i_2 screen;

    public ScreenClickListener(com.swmansion.rnscreens.i_2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        com.swmansion.rnscreens.i_2.E(screen);
    }
}
