/*
 * A CallRegistry that maps ProgressState event names to handler objects and exposes them through
 * four getters. All five export and loading events are registered for the main thread in a static
 * block. The synchrony and worker-thread maps stay empty, and the init call is a single
 * StateChangeHandler. The maps are static, so every instance returns the same shared TreeMaps,
 * which keep their keys in sorted string order.
 */
package ly.img.android.pesdk.ui.widgets;

import app.callbacks2.ButtonStateCall;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.StateChangeHandler;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.media3.CallRegistry;
import app.media3.CallRegistry.ActionHandler;

import java.util.Map;
import java.util.TreeMap;

public final class ProgressEventHandlers implements CallRegistry
{
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();

    /**
     * Runs once at class load, so the main-thread map is filled before any instance exists.
     */
    static
    {
        mainThreadCalls.put("ProgressState.EXPORT_FINISH", new ButtonStateCall(10));
        mainThreadCalls.put("ProgressState.EXPORT_PROGRESS", new EditorStateBinder(9));
        mainThreadCalls.put("ProgressState.EXPORT_START", new ToolStateBinder(11));
        mainThreadCalls.put("ProgressState.LOADING_FINISH", new MainMenuStateBinder(11));
        mainThreadCalls.put("ProgressState.LOADING_START", new VideoStateBinder(11));
    }

    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();

    public static final StateChangeHandler initCall = new StateChangeHandler(9);

    public ProgressEventHandlers()
    {
    }

    @Override
    public final ActionHandler getInitCall()
    {
        return initCall;
    }

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls()
    {
        // The same mutable map object is returned, so a change made by any caller affects every
        // instance.
        return synchronyCalls;
    }

    @Override
    public final Map<String, ActionHandler> getMainThreadCalls()
    {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, ActionHandler> getWorkerThreadCalls()
    {
        return workerThreadCalls;
    }
}
