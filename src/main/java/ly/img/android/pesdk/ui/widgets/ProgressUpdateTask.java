/*
 * A ThreadUtils.UiThreadTask that reads the current ProgressState from the dispatcher's state
 * handler and passes it to ProgressView.updateProgress whenever it runs.
 */
package ly.img.android.pesdk.ui.widgets;

import app.events.ChangeDispatcher;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ProgressUpdateTask extends ThreadUtils.UiThreadTask
{
    public final ProgressView view;
    public final ChangeDispatcher dispatcher;

    /**
     * Fetching on each run means a task created early still passes whatever ProgressState holds
     * when it executes.
     */
    @Override
    public final void run()
    {
        ProgressState progressState = this.dispatcher.stateHandler.getState(
                ProgressState.class);
        this.view.updateProgress(progressState);
    }

    public ProgressUpdateTask(ProgressView view, ChangeDispatcher dispatcher)
    {
        this.view = view;
        this.dispatcher = dispatcher;
    }
}
