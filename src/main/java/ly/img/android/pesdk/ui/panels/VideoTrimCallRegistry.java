/*
 * Binds six event names from load, trim and video state to main-thread handlers for the video trim
 * panel. The synchrony and worker tables stay empty. Everything is static and filled once when the
 * class loads, so all instances return the same maps and the same init handler.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.ShowStateCall;
import app.callbacks2.ToolUiUpdateCall;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.media3.CallRegistry;

public final class VideoTrimCallRegistry implements CallRegistry {
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    /**
     * A TreeMap, so entries are kept ordered by event name.
     */
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
    /**
     * Final; it is assigned only at the end of the static block.
     */
    public static final VideoStateBinder initCall;

    @Override
    public Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, ActionHandler> getMainThreadCalls() {
        // Returns the live static map, so an edit by any caller changes it for every instance.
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
        // Runs after the field initializers, so the maps already exist. A duplicate key would
        // overwrite the earlier entry.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new ToolUiUpdateCall(8));
        mainThreadCalls.put("TrimSettings.END_TIME", new ShowStateCall(7));
        mainThreadCalls.put("TrimSettings.START_TIME", new ButtonStateCall(9));
        mainThreadCalls.put("VideoState.PRESENTATION_TIME", new EditorStateBinder(8));
        mainThreadCalls.put("VideoState.VIDEO_START", new ToolStateBinder(10));
        mainThreadCalls.put("VideoState.VIDEO_STOP", new MainMenuStateBinder(10));
        initCall = new VideoStateBinder(10);
    }
}
