/*
 * When run, hands the accept/save button and CommonCallRegistry.visibilityHandler to the
 * dispatcher's schedule with the value 30. The constructor takes the button first, unlike
 * CancelButtonTask and VisibilityTask.
 */
package app.callbacks2;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ResumeCallTask extends ThreadUtils.f_2 {
    public final ChangeDispatcher dispatcher;
    public final AcceptSaveButton button;

    public ResumeCallTask(final AcceptSaveButton button,
                          final ChangeDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
        this.button = button;
    }

    @Override
    public final void run() {
        dispatcher.schedule(30, button, CommonCallRegistry.visibilityHandler);
    }
}
