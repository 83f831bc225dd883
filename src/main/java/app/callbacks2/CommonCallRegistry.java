/*
 * Binds state-change keys to handlers for one registry: the dispatcher reads the three
 * key-to-handler maps through the getters and the init call through getInitCall. All maps and
 * handlers are static, so every instance returns the same shared objects.
 */
package app.callbacks2;

import java.util.Map;
import java.util.TreeMap;

import app.editor.handlers.VideoStateBinder;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.StateChangeHandler;
import app.media3.CallRegistry;

public final class CommonCallRegistry implements CallRegistry {
    /**
     * Shared handler with kind 0; ResumeCallTask schedules it for the accept/save button.
     */
    public static final PanelUpdateHandler visibilityHandler = new PanelUpdateHandler(0);

    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final Map<String, ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final ActionHandler getInitCall() {
        return initCall;
    }

    public static final MenuStateCall initCall = new MenuStateCall(0);


    static {
        // Only the main-thread map gets entries, so the synchrony and worker maps stay empty.
        // TreeMap returns keys in string order, not in the order they were put.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new ToolStateBinder(1));
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new MainMenuStateBinder(1));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new VideoStateBinder(1));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new StateChangeHandler(1));
    }
}
