/*
 * Wires the accept button to state events. Four event names map to handlers in mainThreadCalls,
 * and initCall checks a whole event batch at once. The synchrony and worker maps stay empty. Every
 * getter returns the same static object, so every instance of this registry shares one set of
 * handlers and one updater.
 */
package app.callbacks2;

import java.util.Map;
import java.util.TreeMap;

import app.media3.CallRegistry;
import app.media3.CallRegistry.ActionHandler;

// Event calls of the accept button, keyed by event name.
public final class AcceptButtonCalls implements CallRegistry {
    /**
     * The one updater shared by every path that refreshes the button's visibility and icon.
     */
    public static final AcceptButtonUpdater ACCEPT_BUTTON_UPDATER;
    public static final ButtonStateCall initCall;
    public static final TreeMap<String, ActionHandler> mainThreadCalls;
    public static final TreeMap<String, ActionHandler> synchronyCalls;
    public static final TreeMap<String, ActionHandler> workerThreadCalls;

    static {
        ACCEPT_BUTTON_UPDATER = new AcceptButtonUpdater();
        synchronyCalls = new TreeMap<>();
        mainThreadCalls = new TreeMap<>();
        // TreeMap orders its keys as strings, so iteration runs SOURCE_INFO, ENTER_TOOL,
        // LEAVE_AND_REVERT_TOOL, LEAVE_TOOL, whatever order the puts use.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new SettingsUpdateCall(0));
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new PanelUpdateCall(0));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ToolUiUpdateCall(0));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ShowStateCall(0));
        workerThreadCalls = new TreeMap<>();
        initCall = new ButtonStateCall(0);
    }

    @Override // app.media3.CallRegistry
    public final ActionHandler getInitCall() {
        return initCall;
    }

    @Override // app.media3.CallRegistry
    public final Map<String, ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override // app.media3.CallRegistry
    public final Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override // app.media3.CallRegistry
    public final Map<String, ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
