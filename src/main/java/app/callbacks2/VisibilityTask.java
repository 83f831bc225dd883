/*
 * When run, hands the apply/cancel button and ScreenCallRegistry.visibilityHandler to the
 * dispatcher's schedule with the value 30. WorkerActionHandler kind 0 makes the same call
 * directly.
 */
package app.callbacks2;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class VisibilityTask extends ThreadUtils.f_2 {
    public final ChangeDispatcher dispatcher;
    public final ApplyCancelButton button;

    public VisibilityTask(final ChangeDispatcher dispatcher,
                          final ApplyCancelButton button) {
        super();
        this.dispatcher = dispatcher;
        this.button = button;
    }

    @Override
    public final void run() {
        dispatcher.schedule(30,
                button, ScreenCallRegistry.visibilityHandler);
    }
}
