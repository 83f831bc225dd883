/*
 * Main-thread copy of SettingsUpdateCall kind 0, posted by ButtonStateCall kind 0; it hides the
 * accept button while the load state is broken.
 */
package app.callbacks2;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.state.ChangeDispatcher;

public final class AcceptButtonVisibilityTask extends ThreadUtils.f_2 {
    public final AcceptButton button;
    public final ChangeDispatcher dispatcher;

    public AcceptButtonVisibilityTask(ChangeDispatcher changeDispatcher, AcceptButton acceptButton) {
        this.button = acceptButton;
        this.dispatcher = changeDispatcher;
    }

    @Override
    public final void run() {
        // 4 is INVISIBLE, which keeps the button's layout space; any other load state gives 0,
        // VISIBLE.
        this.button.setVisibility(this.dispatcher.stateHandler.getStateModel(LoadState.class).h == LoadState.a_2.BROKEN ? 4 : 0);
    }
}
