/*
 * Maps the three UiStateMenu tool events to main-thread handlers and leaves the synchrony and
 * worker maps empty. Its handler fields and maps are static, so all instances share them.
 */
package app.callbacks2;

import java.util.Map;
import java.util.TreeMap;

import app.media3.CallRegistry;

public final class ScreenCallRegistry implements CallRegistry {
    /**
     * The shared visibility callback that VisibilityTask and WorkerActionHandler kind 0 pass to
     * the dispatcher.
     */
    public static final CancelButtonVisibilityHandler visibilityHandler = new CancelButtonVisibilityHandler();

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

    public static final ToolUiUpdateCall initCall = new ToolUiUpdateCall(1);

    // Звучит сложно, но данная структура данных хранит в себе по строчно события которые можно
    // получить и калбэки которые мають вызваться
    static {
        // ENTER_TOOL uses WorkerActionHandler kind 0, which casts the target to ApplyCancelButton
        // and schedules the shared visibility callback for it.
        mainThreadCalls.put(
                "UiStateMenu.ENTER_TOOL",
                new WorkerActionHandler(0));

        mainThreadCalls.put(
                "UiStateMenu.LEAVE_AND_REVERT_TOOL",
                new MainThreadUpdateCall(1));

        mainThreadCalls.put(
                "UiStateMenu.LEAVE_TOOL",
                new CallVisibilityUpdate(1));
    }
}
