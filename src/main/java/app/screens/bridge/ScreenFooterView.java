/*
 * Abstract ViewGroup base with three public float fields and a StateWrapper set through
 * setStateWrapper; unlike the header and content bases, it has no scrollY.
 */
package app.screens.bridge;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;

public abstract class ScreenFooterView extends ViewGroup {
    public float lastX;
    public float lastY;
    public float scrollX;
    public StateWrapper stateWrapper;

    public ScreenFooterView(Context context) {
        super(context);
    }

    public final void setStateWrapper(StateWrapper stateWrapper) {
        this.stateWrapper = stateWrapper;
    }
}
