/*
 * Maps event names to the handlers that react to them. One handler sits under the synchrony key
 * "ColorAdjustmentSettings.CLARITY", the main-thread and worker-thread maps stay empty, and a
 * separate init handler is kept. The getters return the shared static maps themselves, so every
 * instance sees the same entries, and a caller that changes a returned map changes it for all.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.ShowStateCall;

import java.util.Map;
import java.util.TreeMap;

public final class RoxColorAdjustmentClarityCalls implements CallRegistry {

  /**
   * Created at its declaration, which runs before the static block, so the put below finds an
   * existing map.
   */
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final ButtonStateCall initCall;

  static {
    synchronyCalls.put("ColorAdjustmentSettings.CLARITY", new ShowStateCall(4));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new ButtonStateCall(5);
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
