/*
 * On any layout change of the observed view, marks the shared LayoutCallback as changed and passes
 * it the screen's container, ignoring the reported bounds.
 */
package app.screens.bridge;

import android.view.View;

import layout.LayoutCallback;

public final class ScreenLayoutListener implements View.OnLayoutChangeListener {
    public final LayoutCallback callback;
    public final com.swmansion.rnscreens.e_2 screen;

    public ScreenLayoutListener(LayoutCallback callback, com.swmansion.rnscreens.e_2 screen) {
        this.callback = callback;
        this.screen = screen;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // Fetched again on each change instead of being stored at construction.
        com.swmansion.rnscreens.a_2 container = screen.c();
        LayoutCallback layoutCallback = callback;
        // Set before onContainerLayout runs, so that call already sees the change flag.
        layoutCallback.layoutChanged = true;
        layoutCallback.onContainerLayout(container);
    }
}
