/*
 * Registers one handler, under "EditorShowState.IMAGE_RECT", in the worker-thread map; the
 * synchrony and main-thread maps stay empty. An init handler is kept alongside. The getters return
 * the same static maps to every caller.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.SynchronyActionHandler;

import java.util.Map;
import java.util.TreeMap;

public final class RoxImageRectCalls implements CallRegistry {

  /**
   * All three maps are created at their declarations, which run before the static block. The put
   * into workerThreadCalls therefore finds a map and not a null field.
   */
  public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
  public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
  public static final SynchronyActionHandler initCall;

  static {
    workerThreadCalls.put("EditorShowState.IMAGE_RECT", new LeaveToolActionHandler(5));
    initCall = new SynchronyActionHandler(5);
  }

  @Override
  public final ActionHandler getInitCall() {
    return initCall;
  }

  @Override
  public final Map<String, ActionHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  public final Map<String, ActionHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  public final Map<String, ActionHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
}
