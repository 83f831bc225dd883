/*
 * When run, passes the current history state to the text option panel so it can update its undo
 * and redo options.
 */
package ly.img.android.pesdk.ui.panels;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextOptionHistoryRunnable extends ThreadUtils.UiThreadTask {
    public final TextOptionToolPanel panel;
    public final ChangeDispatcher changeDispatcher;

    public TextOptionHistoryRunnable(ChangeDispatcher changeDispatcher, TextOptionToolPanel panel) {
        this.panel = panel;
        this.changeDispatcher = changeDispatcher;
    }

    @Override
    public void run() {
        // Looks up the state through the dispatcher when the task runs, so the panel gets the
        // history as it is at that moment rather than when the task was created.
        HistoryState historyState = changeDispatcher.stateHandler.getState(HistoryState.class);
        panel.updateUndoRedoOptions(historyState);
    }
}
