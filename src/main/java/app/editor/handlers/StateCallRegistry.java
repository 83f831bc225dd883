/*
 * A static CallRegistry table, built once when the class loads. Only the main-thread map has
 * entries: "LayerListSettings.SELECTED_LAYER" goes to EditorStateBinder and "LoadSettings.SOURCE"
 * goes to ToolStateBinder, both with id 0. The synchrony and worker-thread maps stay empty, and
 * the init call is MainMenuStateBinder with id 0. The getters hand out these shared static
 * objects, so a change made through one instance shows in all of them.
 */
package app.editor.handlers;

import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class StateCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls;
    public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
    public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
    public static final MainMenuStateBinder initCall;

    static {
        synchronyCalls = new TreeMap<>();
        mainThreadCalls = new TreeMap<>();
        EditorStateBinder eventHandler = new EditorStateBinder(0);
        // treeMap is only an alias for mainThreadCalls, so both puts land in the main-thread map.
        TreeMap<String, CallRegistry.ActionHandler> treeMap = mainThreadCalls;
        treeMap.put("LayerListSettings.SELECTED_LAYER", eventHandler);
        ToolStateBinder eventHandler2 = new ToolStateBinder(0);
        treeMap.put("LoadSettings.SOURCE", eventHandler2);
        workerThreadCalls = new TreeMap<>();
        initCall = new MainMenuStateBinder(0);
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
