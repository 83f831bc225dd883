/*
 * Receives screen state changes and dismissals, each with a ScreenState value.
 */
package app.screens.bridge;

public interface ScreenEventListener {
    void onStateChange(
            ScreenFragment.ScreenState state);

    void onDismiss(
            ScreenFragment.ScreenState state);
}
