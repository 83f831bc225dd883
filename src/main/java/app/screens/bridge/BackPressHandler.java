/*
 * Registers a search back-press callback with the screen's back dispatcher at most once, and only
 * while enabled.
 */
package app.screens.bridge;

import backpress.BackDispatcher;
import backpress.Dispatcher;

public final class BackPressHandler {
    public final SearchBackCallback callback;

    /**
     * Starts true; while false, dispatchBack returns without setting dispatched, so a call made
     * after re-enabling can still register.
     */
    public boolean enabled;
    public boolean dispatched;

    public final com.swmansion.rnscreens.e_2 screen;

    public BackPressHandler(com.swmansion.rnscreens.e_2 screen, SearchBackCallback callback) {
        this.screen = screen;
        this.callback = callback;
        enabled = true;
    }

    public final void dispatchBack() {
        if (dispatched) {
            return;
        }
        if (!enabled) {
            return;
        }
        BackDispatcher backDispatcher = screen.t();
        if (backDispatcher != null) {
            Dispatcher dispatcher = backDispatcher.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.addCallback(screen, callback);
            }
        }
        // Set even when no dispatcher or inner dispatcher was found, so every later call returns
        // early and nothing is ever registered.
        dispatched = true;
    }
}
