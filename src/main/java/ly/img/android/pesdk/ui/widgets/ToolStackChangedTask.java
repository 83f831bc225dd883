/*
 * A ThreadUtils.UiThreadTask that, when run, looks up the current UiStateMenu from the
 * dispatcher's state handler and hands it to the ToolContainer's onToolStackChanged.
 */
package ly.img.android.pesdk.ui.widgets;

import app.state.ChangeDispatcher;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ToolStackChangedTask extends ThreadUtils.UiThreadTask {
    public final ToolContainer container;
    public final ChangeDispatcher dispatcher;

    @Override
    public final void run() {
        UiStateMenu stateMenu = this.dispatcher.stateHandler.getState(
                UiStateMenu.class);
        // The menu state is fetched on each run, so the container always receives the stack as it
        // stands at execution time.
        this.container.onToolStackChanged(stateMenu);
    }

    public ToolStackChangedTask(ToolContainer container, ChangeDispatcher dispatcher) {
        this.container = container;
        this.dispatcher = dispatcher;
    }
}
