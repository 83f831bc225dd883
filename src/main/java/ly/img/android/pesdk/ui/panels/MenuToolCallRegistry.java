/*
 * Holds the event-name-to-handler tables for the menu tool panel and returns them through the
 * CallRegistry getters. All state is static and built once when the class loads, so every instance
 * returns the same map objects and the same init handler. Only the main-thread table gets entries;
 * the synchrony and worker tables stay empty.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.MenuVisibilityHandler;
import app.callbacks2.PanelUpdateCall;
import app.callbacks2.SettingsUpdateCall;
import app.callbacks2.ShowStateCall;
import app.callbacks2.SynchronyActionHandler;
import app.callbacks2.ToolUiUpdateCall;
import app.callbacks2.WorkerActionHandler;
import app.editor.ActionDispatcher;
import app.media3.CallRegistry;

public final class MenuToolCallRegistry implements CallRegistry {
    /**
     * Public and static, but none of the getters in this class return it.
     */
    public static final MenuVisibilityHandler sharedCall = new MenuVisibilityHandler(1);
    /**
     * TreeMap keeps its keys in sorted string order, so iterating over a table follows the event
     * names alphabetically rather than the order they were put in.
     */
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
    /**
     * Final with no initializer; the static block sets it after it fills the tables.
     */
    public static final SynchronyActionHandler initCall;

    @Override
    public Map<String, ActionHandler> getSynchronyCalls() {
        // Returns the live static map, not a copy, so a caller that changes it changes what every
        // instance reports.
        return synchronyCalls;
    }

    @Override
    public Map<String, ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public ActionHandler getInitCall() {
        return initCall;
    }

    static {
        // Field initializers run before this block in source order, so the maps exist when entries
        // are put. Putting the same key twice would replace the earlier handler.
        mainThreadCalls.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", new ActionDispatcher(5));
        mainThreadCalls.put("BackgroundRemovalState.IS_SUPPORTED", new WorkerActionHandler(6));
        mainThreadCalls.put("BackgroundRemovalState.IS_UNSUPPORTED", new SettingsUpdateCall(6));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelUpdateCall(8));
        mainThreadCalls.put("HistoryState.REDO", new ToolUiUpdateCall(7));
        mainThreadCalls.put("HistoryState.UNDO", new ShowStateCall(6));
        mainThreadCalls.put("TrimSettings.MUTE_STATE", new ButtonStateCall(8));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new EditorUpdateHandler(6));
        mainThreadCalls.put("VideoState.VIDEO_START", new MainThreadActionHandler(5));
        mainThreadCalls.put("VideoState.VIDEO_STOP", new LeaveToolActionHandler(7));
        initCall = new SynchronyActionHandler(7);
    }
}
