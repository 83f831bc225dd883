/*
 * Contract for a host that exposes its Activity, React context, screen container, fragment and
 * screen list, and adds, removes or clears screens. It also receives screen state and dismiss
 * events.
 */
package app.screens.bridge;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;

import java.util.List;

public interface ScreenContainerHost extends ScreenEventListener {
    Activity getActivity();

    com.swmansion.rnscreens.a_2 getScreenContainer();

    List<com.swmansion.rnscreens.b_2> getScreens();

    ScreenFragment getScreenFragment();

    ReactContext getReactContext();

    boolean hasScreens();

    void addScreen(com.swmansion.rnscreens.b_2 screen);

    void removeScreen(com.swmansion.rnscreens.b_2 screen);

    void clearScreens();
}
