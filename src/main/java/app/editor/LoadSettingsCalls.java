/*
 * Maps LoadSettings.SOURCE to a MainMenuStateBinder in the main-thread table and sets a
 * VideoStateBinder as the init call, while the synchrony and worker-thread tables stay empty.
 * Every getter returns the same static map, so all callers share one table.
 */
package app.editor;

import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class LoadSettingsCalls implements CallRegistry {
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls = new TreeMap();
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
    // This put relies on the field initializer having already created mainThreadCalls; Java runs
    // static initializers in source order, so the map exists by this point.
    mainThreadCalls.put("LoadSettings.SOURCE", new MainMenuStateBinder(3));
    workerThreadCalls = new TreeMap();
    initCall = new VideoStateBinder(3);
  }
}
