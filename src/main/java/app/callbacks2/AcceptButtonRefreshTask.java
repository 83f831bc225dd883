/*
 * ButtonStateCall kind 0 posts this task to the main thread. run then passes the button and the
 * shared ACCEPT_BUTTON_UPDATER to the dispatcher's schedule, the same call the per-event kind 0
 * handlers make directly.
 */
package app.callbacks2;

import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.state.ChangeDispatcher;

public final class AcceptButtonRefreshTask extends ThreadUtils.f_2 {
    public final ChangeDispatcher dispatcher;
    public final AcceptButton button;

    public AcceptButtonRefreshTask(ChangeDispatcher changeDispatcher, AcceptButton acceptButton) {
        this.dispatcher = changeDispatcher;
        this.button = acceptButton;
    }

    @Override
    public final void run() {
        this.dispatcher.schedule(30, this.button, AcceptButtonCalls.ACCEPT_BUTTON_UPDATER);
    }
}
