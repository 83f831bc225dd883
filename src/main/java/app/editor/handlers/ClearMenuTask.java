/*
 * A ThreadUtils.f_2 task holding one UiStateMenu; each run() calls that menu's u() and does
 * nothing more.
 */
package app.editor.handlers;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ClearMenuTask extends ThreadUtils.f_2 {
    public final UiStateMenu menu;

    public ClearMenuTask(UiStateMenu uiStateMenu) {
        this.menu = uiStateMenu;
    }

    @Override
    public final void run() {
        this.menu.u();
    }
}
