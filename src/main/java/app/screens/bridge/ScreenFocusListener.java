/*
 * Turns focus changes on a view into FocusEvent or BlurEvent objects passed to the held screen's K
 * method, each built from the screen's G value and view id.
 */
package app.screens.bridge;

import android.view.View;

import events.BlurEvent;
import events.FocusEvent;

public final class ScreenFocusListener implements View.OnFocusChangeListener {
    public final com.swmansion.rnscreens.i_2 screen;

    public ScreenFocusListener(com.swmansion.rnscreens.i_2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Read once and shared by both branches of the event choice.
        int screenId = screen.G;
        screen.K(hasFocus
                ? new FocusEvent(screenId, screen.getId())
                : new BlurEvent(screenId, screen.getId()));
    }
}
