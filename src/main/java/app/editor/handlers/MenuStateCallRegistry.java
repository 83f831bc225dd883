/*
 * A static CallRegistry table, built once when the class loads. The synchrony map routes the key
 * "UiStateMenu.TOOL_STACK_CHANGED" to a VideoStateBinder with id 0, the main-thread and
 * worker-thread maps stay empty, and the init call is StateChangeHandler with id 0. Every instance
 * shares these objects, because the getters return the static fields themselves.
 */
package app.editor.handlers;

import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class MenuStateCallRegistry implements CallRegistry {
    public static final StateChangeHandler initCall;
    public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
    public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls;
    public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;

    static {
        // The map is built through a local so the put below fills synchronyCalls, and its keys
        // sort in TreeMap's natural string order.
        TreeMap<String, CallRegistry.ActionHandler> treeMap = new TreeMap<>();
        synchronyCalls = treeMap;
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        VideoStateBinder eventHandler = new VideoStateBinder(0);
        treeMap.put("UiStateMenu.TOOL_STACK_CHANGED", eventHandler);
        initCall = new StateChangeHandler(0);
    }

    @Override
    public final CallRegistry.ActionHandler getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallRegistry.ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallRegistry.ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallRegistry.ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
