/*
 * Registers an ActionDispatcher as the synchronous handler for LoadSettings.SOURCE and a
 * WorkerActionHandler as the main-thread handler for LoadState.SOURCE_INFO, with an empty
 * worker-thread table and a SettingsUpdateCall as the init call. All maps are static and shared.
 */
package app.editor;

import app.callbacks2.SettingsUpdateCall;
import app.callbacks2.WorkerActionHandler;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class SourceCalls implements CallRegistry {
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls;
  
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  
  public static final SettingsUpdateCall initCall;
  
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
    // All four static final fields are assigned only in this block, so once the class is
    // initialized each getter returns a non-null map.
    synchronyCalls = new TreeMap();
    synchronyCalls.put("LoadSettings.SOURCE", new ActionDispatcher(0));
    mainThreadCalls = new TreeMap();
    mainThreadCalls.put("LoadState.SOURCE_INFO", new WorkerActionHandler(1));
    workerThreadCalls = new TreeMap();
    initCall = new SettingsUpdateCall(2);
  }
}
