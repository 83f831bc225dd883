/*
 * Sets view visibility in response to menu state, picking one of two behaviours by kind. Kind 0
 * handles a cancel button and is the one ToolCallRegistry.cancelHandler uses; every other kind
 * handles a menu panel's quick-options list.
 */
package app.callbacks2;

import android.view.View;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;

public final class MenuVisibilityHandler implements ChangeDispatcher.Callback {
    public final int kind;

    public MenuVisibilityHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onUpdate(final ChangeDispatcher dispatcher, final Object target) {
        switch (kind) {
            case 0: {
                CancelButton button = (CancelButton) target;
                UiStateMenu currentState = button.menuState;
                // A missing menu state or current panel, or a detached panel, leaves the button's
                // visibility as it was.
                AbstractToolPanel currentPanel = currentState != null ? currentState.getCurrentPanel() : null;
                if (currentPanel != null) {
                    if (currentPanel.isAttached()) {
                        // The button stays VISIBLE when the panel can be cancelled or when the
                        // current tool's id equals the menu state's tool id; otherwise it becomes
                        // GONE and frees its layout space.
                        final boolean visibility = currentPanel.isCancelable()
                                || button.menuState.getCurrentTool().getId().equals(button.menuState.getToolId());
                        button.setVisibility(visibility
                                ? View.VISIBLE
                                : View.GONE);
                    }
                }
                break;
            }
            default: {
                MenuToolPanel panel = (MenuToolPanel) target;
                // Unlike kind 0, this reads UiStateMenu from the dispatcher's state handler rather
                // than from the target.
                UiStateMenu menuState = dispatcher.stateHandler.get(UiStateMenu.class);

                View recyclerView = panel.quickOptionsView;
                if (recyclerView != null) {
                    // This is a reference comparison, so only the panel that getCurrentPanel() returns shows its
                    // list. INVISIBLE keeps the layout, and a null list is skipped.
                    recyclerView.setVisibility(menuState.getCurrentPanel() == panel ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }
        }
    }
}
