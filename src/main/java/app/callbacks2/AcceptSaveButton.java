/*
 * A button view whose click raises either a save or an accept event on the shared menu state. On
 * attach it looks up the state handler from its context, registers itself for bindings and caches
 * the UiStateMenu model. On detach it unregisters and drops that cache, so clicks outside an
 * attached period do nothing. A click compares q() with the id of n(): on a match it raises a save
 * event unless the progress flag is set, and otherwise it raises an accept event.
 */
package app.callbacks2;

import android.view.View;

import app.state.StateHandler;
import app.views.BaseView;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class AcceptSaveButton extends BaseView implements View.OnClickListener {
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
        // Cleared even when the lookup above failed, so a stale model is never kept after detach.
        menuState = null;
    }

    @Override
    public final void onClick(View view) {
        UiStateMenu uiStateMenu = menuState;
        if (uiStateMenu != null) {
            // Match means save path; any mismatch, including a different id, falls through to the
            // accept event below.
            if (uiStateMenu.q().equals(menuState.n().getId())) {
                UiStateMenu uiStateMenu1 = menuState;
                // While the progress value's flag f is set, the click is swallowed and no event is
                // raised.
                if (!((ProgressState) uiStateMenu1.g.getValue()).f.get()) {
                    uiStateMenu1.c("UiStateMenu.SAVE_CLICKED", false);
                    return;
                }
                return;
            }
            menuState.c("UiStateMenu.ACCEPT_CLICKED", false);
        }
    }

    protected AcceptSaveButton() {
        super(null, null);
    }
}
