/*
 * Maps event names to handlers for the text option panel and returns them through the CallRegistry
 * getters. Two events go to the synchrony table and seven to the main-thread table, while the
 * worker table stays empty. Everything is static and built when the class loads, so all instances
 * share the same maps and the same init handler.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.PanelUpdateHandler;
import app.callbacks2.SynchronyActionHandler;
import app.editor.ActionDispatcher;
import app.ui.events.PanelEventDispatcher;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.StateChangeHandler;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.media3.CallRegistry;

public final class TextOptionCallRegistry implements CallRegistry {
    /**
     * Public and static, but none of the getters return it.
     */
    public static final PanelUpdateHandler sharedCall = new PanelUpdateHandler(1);
    /**
     * Static d_2 instance, created once when the class loads and before the tables are filled.
     */
    public static final d_2 textOptionCallback = new d_2();
    /**
     * TreeMap keeps its keys sorted, so lookups and iteration follow the event names in
     * alphabetical order.
     */
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
    /**
     * Final with no initializer; it is assigned last, in the static block.
     */
    public static final StateChangeHandler initCall;

    @Override
    public Map<String, ActionHandler> getSynchronyCalls() {
        // Returns the shared static map itself, so any change a caller makes is seen through every
        // instance.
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
        // Field initializers have already built the maps when this block runs. Putting a key twice
        // would keep only the later handler.
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new PanelEventDispatcher(5));
        synchronyCalls.put("TextLayerSettings.CONFIG", new EditorUpdateHandler(7));
        mainThreadCalls.put("EditorShowState.LAYER_DOUBLE_TAPPED", new MainThreadActionHandler(6));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new LeaveToolActionHandler(8));
        mainThreadCalls.put("HistoryState.REDO", new SynchronyActionHandler(8));
        mainThreadCalls.put("HistoryState.UNDO", new ActionDispatcher(6));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new ToolStateBinder(9));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new MainMenuStateBinder(9));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new VideoStateBinder(9));
        initCall = new StateChangeHandler(8);
    }
}
