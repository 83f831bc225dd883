/*
 * A button view with the same attach and detach lifecycle as the accept/save button: attaching
 * registers it for bindings with the context's state handler and caches the UiStateMenu model, and
 * detaching unregisters it and drops the cache. A click does nothing without a cached model.
 * Otherwise it calls t() on the model when q() equals the id of n(), and raises a cancel event in
 * every other case.
 */
package app.callbacks2;

import android.view.View;

import app.state.StateHandler;
import app.views.BaseView;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class ApplyCancelButton extends BaseView implements View.OnClickListener {
    public UiStateMenu menuState;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // the lookup may throw this exception without declaring it
            if (false) {
                throw (StateHandler.MissingActivityException) null;
            }
            StateHandler stateHandler = StateHandler.findInContext(getContext());
            stateHandler.registerBindings(this);
            menuState = stateHandler.getStateModel(UiStateMenu.class);
        } catch (StateHandler.MissingActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // the lookup may throw this exception without declaring it
            if (false) {
                throw (StateHandler.MissingActivityException) null;
            }
            StateHandler.findInContext(getContext()).unregisterBindings(this);
        } catch (StateHandler.MissingActivityException e) {
            e.printStackTrace();
        }
        // Reset regardless of whether unregistering succeeded, so later clicks are ignored until
        // the next attach.
        menuState = null;
    }

    @Override
    public final void onClick(View view) {
        UiStateMenu uiStateMenu = menuState;
        if (uiStateMenu != null) {
            if (uiStateMenu.q().equals(menuState.n().getId())) {
                // The matching case calls the model directly instead of raising an event string.
                menuState.t();
            } else {
                menuState.c("UiStateMenu.CANCEL_CLICKED", false);
            }
        }
    }

    protected ApplyCancelButton() {
        super(null, null);
    }
}
