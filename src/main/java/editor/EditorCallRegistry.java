/*
 * Holds fixed lookup tables that map editor event names to handler objects, split by how each
 * should run, plus one init handler. Every table is static and filled once in the static
 * initializer, so all instances return the same shared maps. Keys are strings of the form
 * State.EVENT. TreeMap keeps them in sorted order, and a second put with the same key would
 * replace the earlier handler.
 */
package editor;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.MenuStateCall;
import app.callbacks2.SynchronyActionHandler;
import app.editor.ActionDispatcher;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.StateChangeHandler;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.ui.events.PanelEventDispatcher;

import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps editor event names to the calls that handle them, per thread.
 */
public final class EditorCallRegistry implements CallRegistry {

    /**
     * This table has a single entry, the save click, and that event name does not appear in the
     * main-thread table.
     */
    public final static TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    static public final TreeMap<String, ActionHandler> workerThreadCalls;
    static public final TreeMap<String, ActionHandler> mainThreadCalls;
    static public final MenuStateCall initCall;

    static {
        synchronyCalls.put("UiStateMenu.SAVE_CLICKED", new ButtonStateCall(12));

        // The main-thread table covers load results, menu clicks, orientation-mode changes, the
        // image rect and the start of a background export.
        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("EditorSaveState.EXPORT_START_IN_BACKGROUND", new PanelEventDispatcher(9));
        mainThreadCalls.put("EditorShowState.IMAGE_RECT", new StateChangeHandler(11));
        mainThreadCalls.put("LoadState.IS_READY", new MainThreadActionHandler(10));
        mainThreadCalls.put("LoadState.SOURCE_IS_BROKEN", new LeaveToolActionHandler(12));
        mainThreadCalls.put("LoadState.SOURCE_IS_UNSUPPORTED", new SynchronyActionHandler(12));
        mainThreadCalls.put("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE", new ActionDispatcher(9));
        mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", new EditorStateBinder(11));
        mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", new ToolStateBinder(13));
        mainThreadCalls.put("UiStateMenu.CLOSE_CLICKED", new MainMenuStateBinder(13));
        mainThreadCalls.put("UiStateMenu.ENTER_GROUND", new VideoStateBinder(13));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new EditorUpdateHandler(11));

        // This table is left empty, so no event name maps to a worker-thread handler.
        workerThreadCalls = new TreeMap<>();
        initCall = new MenuStateCall(10);
    }


    @Override
    public final ActionHandler getInitCall() {
        return initCall;
    }

    /**
     * Returns the live static map rather than a copy, so a caller's put or remove changes it for
     * every instance.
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
