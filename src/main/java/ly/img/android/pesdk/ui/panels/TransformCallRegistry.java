/*
 * Event tables for the transform panel. Two transform-setting events map to main-thread handlers,
 * the synchrony and worker tables stay empty, and the init handler is fixed when the class loads.
 * All the maps are static and shared by every instance.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.callbacks2.PanelUpdateCall;
import app.callbacks2.SettingsUpdateCall;
import app.callbacks2.WorkerActionHandler;
import app.media3.CallRegistry;

public final class TransformCallRegistry implements CallRegistry {
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
    /**
     * Final and static; the static block assigns it after both entries are put.
     */
    public static final PanelUpdateCall initCall;

    @Override
    public Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, ActionHandler> getMainThreadCalls() {
        // Returns the live static map rather than a copy.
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
        // Field initializers have already built the maps when this block runs, so the puts cannot
        // hit a null table.
        mainThreadCalls.put("TransformSettings.ASPECT", new WorkerActionHandler(7));
        mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new SettingsUpdateCall(7));
        initCall = new PanelUpdateCall(9);
    }
}
