/*
 * Abstract ViewGroup base with four public float fields for subclasses and a React StateWrapper
 * that callers supply through setStateWrapper.
 */
package app.screens.bridge;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;

public abstract class ScreenContentView extends ViewGroup {
    public float lastX;
    public float lastY;
    public float scrollX;
    public float scrollY;
    public StateWrapper stateWrapper;

    public ScreenContentView(Context context) {
        super(context);
    }

    public final void setStateWrapper(StateWrapper stateWrapper) {
        this.stateWrapper = stateWrapper;
    }
}
