/*
 * Supplies one panel's event tables to the editor's call registry: a single init handler plus
 * three sorted maps keyed by event names such as "HistoryState.UNDO". Only the main-thread map is
 * filled, in the static block, so the synchrony and worker maps stay empty. Every getter returns a
 * static object itself, so all instances share the same tables and init handler. The two nested
 * tasks are ThreadUtils.f_2 subclasses that, when run, call into the AdjustmentToolPanel they were
 * built with.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.callbacks2.ButtonStateCall;
import app.media3.CallRegistry;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;
import state.ChangeDispatcher;

public final class PanelCallRegistry implements CallRegistry {
    /**
     * TreeMap keeps the event names in sorted string order, so iterating a table visits events
     * alphabetically, not in the order they were put.
     */
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
    public static final VideoStateBinder initCall = new VideoStateBinder(8);

    static {
        // Four event names are registered, each with its own handler instance. Putting the same
        // key twice would replace the earlier handler without any error.
        mainThreadCalls.put("ColorAdjustmentSettings.STATE_REVERTED", new ButtonStateCall(7));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new EditorStateBinder(7));
        mainThreadCalls.put("HistoryState.REDO", new ToolStateBinder(8));
        mainThreadCalls.put("HistoryState.UNDO", new MainMenuStateBinder(8));
    }

    @Override
    public final ActionHandler getInitCall() {
        // Returns the one static VideoStateBinder built with 8; no new handler is created per
        // call.
        return initCall;
    }

    @Override
    public final Map<String, ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    public static final class AdjustmentRefreshTask extends ThreadUtils.f_2 {

        /**
         * The panel is fixed at construction; run calls n on it with no arguments.
         */
        public final AdjustmentToolPanel panel;

        public AdjustmentRefreshTask(AdjustmentToolPanel panel) {
            this.panel = panel;
        }

        @Override
        public final void run() {
            panel.n();
        }
    }

    public static final class AdjustmentStateTask extends ThreadUtils.f_2 {

        public final AdjustmentToolPanel panel;
        public final ChangeDispatcher dispatcher;

        public AdjustmentStateTask(AdjustmentToolPanel panel, ChangeDispatcher dispatcher) {
            this.panel = panel;
            this.dispatcher = dispatcher;
        }

        @Override
        public final void run() {
            // The HistoryState is fetched from the dispatcher's state handler when the task runs,
            // not when it is built, so the panel gets the model current at run time.
            HistoryState historyState = dispatcher.stateHandler.getStateModel(HistoryState.class);
            AdjustmentToolPanel panel = this.panel;
            panel.m(historyState);
        }
    }
}
