/*
 * Registers two synchronous handlers, a PanelEventDispatcher for EditorShowState.IS_READY and an
 * EditorUpdateHandler for LoadSettings.SOURCE, keeps empty main-thread and worker-thread tables,
 * and uses a MainThreadActionHandler as the init call. The static maps are shared by every
 * instance.
 */
package app.editor;

import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.MainThreadActionHandler;
import app.media3.CallRegistry;
import app.ui.events.PanelEventDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class ReadyStateCalls implements CallRegistry {
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final MainThreadActionHandler initCall;
  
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
    // Both keys go only into the synchrony table, and the TreeMap keeps them sorted by key
    // whatever order they are put in.
    synchronyCalls.put("EditorShowState.IS_READY", new PanelEventDispatcher(1));
    synchronyCalls.put("LoadSettings.SOURCE", new EditorUpdateHandler(2));
    mainThreadCalls = new TreeMap();
    workerThreadCalls = new TreeMap();
    initCall = new MainThreadActionHandler(2);
  }
}
