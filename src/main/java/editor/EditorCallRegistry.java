package editor;

import calls.ImageRectCall;
import calls.LoadReadyCall;
import app.callbacks2.MenuStateCall;
import calls.SaveClickedCall;
import calls.SourceBrokenCall;
import calls.SourceUnsupportedCall;

import app.media3.CallRegistry;

import export.ExportStartCall;

import menu.AcceptClickedCall;
import menu.CancelClickedCall;
import menu.CloseClickedCall;
import menu.EnterGroundCall;
import menu.LeaveToolCall;

import orientation.OrientationChangeCall;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps editor event names to the calls that handle them, per thread.
 */
public final class EditorCallRegistry implements CallRegistry {

    /**
     * TreeMap keeps event names sorted, so iteration follows name order rather than insertion
     * order.
     */
    public final static TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    static public final TreeMap<String, ActionHandler> workerThreadCalls;
    static public final TreeMap<String, ActionHandler> mainThreadCalls;
    static public final MenuStateCall initCall;

    static {
        // SAVE_CLICKED is registered only here, so it is handled synchronously and not through the
        // main-thread map.
        synchronyCalls.put("UiStateMenu.SAVE_CLICKED", new SaveClickedCall(12));

        mainThreadCalls = new TreeMap<>();
        // Every other editor event below is handled on the main thread.
        mainThreadCalls.put("EditorSaveState.EXPORT_START_IN_BACKGROUND", new ExportStartCall(9));
        mainThreadCalls.put("EditorShowState.IMAGE_RECT", new ImageRectCall(11));
        mainThreadCalls.put("LoadState.IS_READY", new LoadReadyCall(10));
        mainThreadCalls.put("LoadState.SOURCE_IS_BROKEN", new SourceBrokenCall(12));
        mainThreadCalls.put("LoadState.SOURCE_IS_UNSUPPORTED", new SourceUnsupportedCall(12));
        mainThreadCalls.put("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE", new OrientationChangeCall(9));
        mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", new AcceptClickedCall(11));
        mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", new CancelClickedCall(13));
        mainThreadCalls.put("UiStateMenu.CLOSE_CLICKED", new CloseClickedCall(13));
        mainThreadCalls.put("UiStateMenu.ENTER_GROUND", new EnterGroundCall(13));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new LeaveToolCall(11));

        // No worker-thread handlers are registered. The getter returns this empty map and never
        // null.
        workerThreadCalls = new TreeMap<>();
        // A single init call is shared by every registry instance.
        initCall = new MenuStateCall(10);
    }


    @Override
    public final ActionHandler getInitCall() {
        return initCall;
    }

    /**
     * The getters return the live static maps, so a change made through one caller reaches all
     * instances.
     */
    @Override
    public final Map<String, ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }
}
