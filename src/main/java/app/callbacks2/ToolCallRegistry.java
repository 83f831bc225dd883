/*
 * Maps the three UiStateMenu tool events to main-thread handlers and supplies
 * SynchronyActionHandler kind 0 as its init call. Its fields are static and shared by all
 * instances.
 */
package app.callbacks2;

import java.util.Map;
import java.util.TreeMap;

import app.media3.CallRegistry;

public final class ToolCallRegistry implements CallRegistry {
    /**
     * MenuVisibilityHandler kind 0 is the cancel-button visibility callback that CancelButtonTask
     * and the kind 0 branches of LeaveToolActionHandler and MainThreadActionHandler schedule.
     */
    public static final MenuVisibilityHandler cancelHandler = new MenuVisibilityHandler(0);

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

    public static final SynchronyActionHandler initCall = new SynchronyActionHandler(0);

    static {
        // Both leave events end in the same cancel-button rescheduling, through
        // MainThreadActionHandler kind 0 and LeaveToolActionHandler kind 0.
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new SettingsCallUpdateCall(0));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new MainThreadActionHandler(0));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new LeaveToolActionHandler(0));
    }
}
