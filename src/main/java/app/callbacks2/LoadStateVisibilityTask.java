/*
 * When run, shows the accept/save button unless LoadState reports a BROKEN source type.
 */
package app.callbacks2;

import android.view.View;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class LoadStateVisibilityTask extends ThreadUtils.f_2 {
    public final ChangeDispatcher dispatcher;
    public final AcceptSaveButton button;

    public LoadStateVisibilityTask(final AcceptSaveButton button, final ChangeDispatcher dispatcher) {
        super();

        this.button = button;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // A broken source makes the button INVISIBLE, not GONE, so it keeps its place in the
        // layout. LoadState is read when the task runs, not when it is built.
        final int visibility = dispatcher.stateHandler.get(LoadState.class).getSourceType() != LoadState.SourceType.BROKEN ? View.VISIBLE : View.INVISIBLE;
        button.setVisibility(visibility);
    }
}
