/*
 * Registers one main-thread handler, a StateChangeHandler, for the EditorShowState.IMAGE_RECT
 * event, with empty synchrony and worker-thread tables and a MenuStateCall as the init call. All
 * tables are static, so every instance returns the same shared maps.
 */
package app.editor;

import app.callbacks2.MenuStateCall;
import app.editor.handlers.StateChangeHandler;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class ImageRectCalls implements CallRegistry {
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final MenuStateCall initCall;
  
  @Override public final Map<String, CallRegistry.ActionHandler> getSynchronyCalls() {
    // Returns the live static map, not a copy, so a change made through it is seen by every
    // instance.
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
    mainThreadCalls = new TreeMap();
    mainThreadCalls.put("EditorShowState.IMAGE_RECT", new StateChangeHandler(3));
    workerThreadCalls = new TreeMap();
    initCall = new MenuStateCall(2);
  }
}
