/*
 * Holds the event-to-handler tables for "ColorAdjustmentSettings.SHARPNESS". Its one handler goes
 * in the synchrony map, the main-thread and worker-thread maps are empty, and a fixed init handler
 * is kept. All four getters return the same static objects on every call and for every instance.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.PanelUpdateCall;
import app.callbacks2.SettingsUpdateCall;

import java.util.Map;
import java.util.TreeMap;

public final class RoxColorSharpnessCalls implements CallRegistry {

  /**
   * Must be assigned at its declaration: the static block, which runs afterwards, puts into it
   * right away.
   */
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final PanelUpdateCall initCall;

  static {
    synchronyCalls.put("ColorAdjustmentSettings.SHARPNESS", new SettingsUpdateCall(4));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new PanelUpdateCall(6);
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
