/*
 * Puts all seven handlers in the synchrony table, keyed by EditorSaveState.EXPORT_START,
 * LoadSettings.SOURCE, LoadState.SOURCE_INFO and the four TrimSettings time keys. It leaves the
 * main-thread and worker-thread tables empty and uses a VideoStateBinder as the init call. The
 * static maps are shared by all instances.
 */
package app.editor;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.PanelUpdateCall;
import app.callbacks2.ShowStateCall;
import app.callbacks2.ToolUiUpdateCall;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class TrimCalls implements CallRegistry {
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final VideoStateBinder initCall;
  
  @Override public final Map<String, CallRegistry.ActionHandler> getSynchronyCalls() {
    return synchronyCalls;
  }
  
  @Override public final Map<String, CallRegistry.ActionHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }
  
  @Override public final Map<String, CallRegistry.ActionHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
  
  @Override public final CallRegistry.ActionHandler getInitCall() {
    return (CallRegistry.ActionHandler)initCall;
  }
  
  static {
    // Each key maps to one handler, because a TreeMap holds a single value per key and orders keys
    // by their string value, so putting the same key again would replace the earlier entry.
    synchronyCalls.put("EditorSaveState.EXPORT_START", new PanelUpdateCall(3));
    synchronyCalls.put("LoadSettings.SOURCE", new ToolUiUpdateCall(4));
    synchronyCalls.put("LoadState.SOURCE_INFO", new ShowStateCall(3));
    synchronyCalls.put("TrimSettings.END_TIME", new ButtonStateCall(3));
    synchronyCalls.put("TrimSettings.MAX_TIME", new EditorStateBinder(3));
    synchronyCalls.put("TrimSettings.MIN_TIME", new ToolStateBinder(4));
    synchronyCalls.put("TrimSettings.START_TIME", new MainMenuStateBinder(4));
    // The empty tables are still created, so the getters never return null.
    mainThreadCalls = new TreeMap();
    workerThreadCalls = new TreeMap();
    initCall = new VideoStateBinder(4);
  }
}
