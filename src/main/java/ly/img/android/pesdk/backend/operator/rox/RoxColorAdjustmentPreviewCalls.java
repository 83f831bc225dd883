/*
 * Keeps the handler tables for one event name, "ColorAdjustmentSettings.PREVIEW_DIRTY", which is
 * registered only in the synchrony map, plus an init handler. The main-thread and worker-thread
 * maps are created empty. Each getter hands out the static map itself rather than a copy, so all
 * instances share one set of entries.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.PanelUpdateCall;
import app.callbacks2.ToolUiUpdateCall;

import java.util.Map;
import java.util.TreeMap;

public final class RoxColorAdjustmentPreviewCalls implements CallRegistry {

  /**
   * Initialized at its declaration so that it already exists when the static block's put runs,
   * since static initializers execute in textual order.
   */
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final ToolUiUpdateCall initCall;

  static {
    synchronyCalls.put("ColorAdjustmentSettings.PREVIEW_DIRTY", new PanelUpdateCall(5));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new ToolUiUpdateCall(6);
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
