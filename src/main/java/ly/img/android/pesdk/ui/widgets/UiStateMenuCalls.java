/*
 * A CallRegistry with one main-thread entry, which maps the UiStateMenu tool-stack-changed event
 * to a MenuStateCall, plus a PanelEventDispatcher as the init call. The synchrony and
 * worker-thread maps are created empty and are not filled in this class. All four getters return
 * the static shared objects directly, so every instance sees the same maps.
 */
package ly.img.android.pesdk.ui.widgets;

import app.callbacks2.MenuStateCall;
import app.media3.CallRegistry;
import app.media3.CallRegistry.ActionHandler;
import app.ui.events.PanelEventDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class UiStateMenuCalls implements CallRegistry
{
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();

    static
    {
        // The key is the exact event name string, and TreeMap looks it up by natural String
        // ordering.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new MenuStateCall(8));
    }

    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();

    public static final PanelEventDispatcher initCall = new PanelEventDispatcher(7);

    @Override
    public final ActionHandler getInitCall()
    {
        return initCall;
    }

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls()
    {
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
