/*
 * Sets an apply/cancel button's visibility from the menu state the button holds.
 * ScreenCallRegistry keeps one shared instance, which VisibilityTask and WorkerActionHandler kind
 * 0 schedule.
 */
package app.callbacks2;

import android.view.View;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

public final class CancelButtonVisibilityHandler implements ChangeDispatcher.Callback {
    public CancelButtonVisibilityHandler() {}

    @Override
    public final void onUpdate(final ChangeDispatcher dispatcher, final Object target) {
        final ApplyCancelButton button = (ApplyCancelButton) target;
        final UiStateMenu currentState = button.menuState;
        // With no menu state the panel is null and the method returns without touching visibility;
        // a detached panel is also left alone.
        final AbstractToolPanel currentPanel = currentState != null
                ? currentState.p()
                : null;

        if (currentPanel != null) {
            if (currentPanel.isAttached()) {
                final boolean visibility = currentPanel.isCancelable()
                        || button.menuState.n().getId().equals(button.menuState.q());
                button.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }
}
