/*
 * Builds five event entries across three tables: TransformSettings.STATE_REVERTED is handled
 * synchronously, HORIZONTAL_FLIP and ROTATION on the main thread, and EditorShowState.CHANGE_SIZE
 * and LoadState.SOURCE_INFO on the worker thread. A ToolStateBinder serves as the init call. Each
 * table is a static TreeMap shared by every instance.
 */
package app.editor;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.PanelUpdateCall;
import app.callbacks2.ShowStateCall;
import app.callbacks2.ToolUiUpdateCall;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.ToolStateBinder;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class TransformStateCalls implements CallRegistry {
  /**
   * A single ShowStateDispatcher is created when this class is initialized and is held for as long
   * as the class is loaded.
   */
  public static final ShowStateDispatcher showStateDispatcher = new ShowStateDispatcher();
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final ToolStateBinder initCall;
  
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
    synchronyCalls.put("TransformSettings.STATE_REVERTED", new PanelUpdateCall(2));
    mainThreadCalls = new TreeMap();
    mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new ToolUiUpdateCall(3));
    mainThreadCalls.put("TransformSettings.ROTATION", new ShowStateCall(2));
    workerThreadCalls = new TreeMap();
    // This worker-thread table also takes events from EditorShowState and LoadState, not only from
    // TransformSettings.
    workerThreadCalls.put("EditorShowState.CHANGE_SIZE", new ButtonStateCall(2));
    workerThreadCalls.put("LoadState.SOURCE_INFO", new EditorStateBinder(2));
    initCall = new ToolStateBinder(3);
  }
}
