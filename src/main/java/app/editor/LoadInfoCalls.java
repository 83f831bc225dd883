/*
 * Registers a LeaveToolActionHandler in the main-thread table for LoadState.SOURCE_INFO, leaves
 * the synchrony and worker-thread tables empty and uses a SynchronyActionHandler as the init call.
 * The tables are static and shared by all instances.
 */
package app.editor;

import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.SynchronyActionHandler;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class LoadInfoCalls implements CallRegistry {
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final SynchronyActionHandler initCall;
  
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
    // mainThreadCalls and workerThreadCalls are static final, so each must be assigned exactly
    // once here; synchronyCalls is already built by its field initializer.
    mainThreadCalls = new TreeMap();
    mainThreadCalls.put("LoadState.SOURCE_INFO", new LeaveToolActionHandler(2));
    workerThreadCalls = new TreeMap();
    initCall = new SynchronyActionHandler(2);
  }
}
