/*
 * Syncs the accept button with the current tool panel: it shows or hides the button by
 * isAcceptable() and picks one of two icons. Nothing changes while the button has no menu state or
 * the panel is missing or detached.
 */
package app.callbacks2;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;

import app.state.ChangeDispatcher;

public final class AcceptButtonUpdater implements ChangeDispatcher.Callback {
    @Override
    public final void onUpdate(ChangeDispatcher changeDispatcher, Object obj) {
        AbstractToolPanel currentPanel;
        AcceptButton acceptButton = (AcceptButton) obj;
        UiStateMenu uiStateMenu = acceptButton.m;
        if (uiStateMenu != null) {
            currentPanel = uiStateMenu.p();
        } else {
            currentPanel = null;
        }
        if (currentPanel != null && currentPanel.isAttached()) {
            // 0 is VISIBLE and 8 is GONE, so a panel that is not acceptable also frees the
            // button's layout space.
            acceptButton.setVisibility(currentPanel.isAcceptable() ? 0 : 8);
            // acceptButton.m is non-null here, because a panel is only found through it. Icon l is
            // used when q() equals the id from n(); otherwise k is used.
            if (acceptButton.m.q().equals(acceptButton.m.n().getId())) {
                acceptButton.setImageSource(acceptButton.l);
            } else {
                acceptButton.setImageSource(acceptButton.k);
            }
        }
    }
}
