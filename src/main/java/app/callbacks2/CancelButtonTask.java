/*
 * Defers cancel-button work: when run, it hands the stored button and
 * ToolCallRegistry.cancelHandler to the dispatcher's schedule with the value 30.
 * SynchronyActionHandler kind 0 posts this task to the main thread.
 */
package app.callbacks2;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class CancelButtonTask extends ThreadUtils.f_2 {
    public final ChangeDispatcher dispatcher;
    public final CancelButton button;

    public CancelButtonTask(final ChangeDispatcher dispatcher,
                            final CancelButton button) {
        super();

        this.dispatcher = dispatcher;
        this.button = button;
    }

    @Override
    public final void run() {
        dispatcher.schedule(30,
                button, ToolCallRegistry.cancelHandler);
    }
}
