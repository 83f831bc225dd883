/*
 * A ThreadUtils.UiThreadTask that reads the current ProgressState from the dispatcher's state
 * handler and passes it to ProgressView.updateState each time it runs.
 */
package ly.img.android.pesdk.ui.widgets;

import app.events.ChangeDispatcher;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ProgressStateTask extends ThreadUtils.UiThreadTask
{
    public final ProgressView view;
    public final ChangeDispatcher dispatcher;

    /**
     * The state is looked up when the task runs, not when it is built, so the view gets whatever
     * state is stored at that moment.
     */
    @Override
    public final void run() {
        ProgressState progressState = this.dispatcher.stateHandler.getState(
                ProgressState.class);
        this.view.updateState(progressState);
    }

    public ProgressStateTask(ProgressView view, ChangeDispatcher dispatcher)
    {
        this.view = view;
        this.dispatcher = dispatcher;
    }
}
