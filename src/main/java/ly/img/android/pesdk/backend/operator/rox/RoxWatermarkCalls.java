/*
 * Registers four synchrony handlers for watermark alignment, image, inset and size changes. The
 * main-thread and worker-thread maps are left empty, and an init handler is kept. Every getter
 * returns the shared static map itself, so a change made through one instance is seen by all.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.PanelUpdateCall;
import app.callbacks2.SettingsUpdateCall;
import app.callbacks2.SynchronyActionHandler;
import app.callbacks2.WorkerActionHandler;
import app.editor.ActionDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class RoxWatermarkCalls implements CallRegistry {

  /**
   * Created at its declaration so that the static block's puts, which run afterwards, find a map.
   */
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final PanelUpdateCall initCall;

  static {
    // Keys are ordered as strings in the TreeMap, so ALIGNMENT, IMAGE, INSET and SIZE iterate in
    // that order regardless of insertion.
    synchronyCalls.put("WatermarkSettings.ALIGNMENT", new SynchronyActionHandler(6));
    synchronyCalls.put("WatermarkSettings.IMAGE", new ActionDispatcher(4));
    synchronyCalls.put("WatermarkSettings.INSET", new WorkerActionHandler(5));
    synchronyCalls.put("WatermarkSettings.SIZE", new SettingsUpdateCall(5));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new PanelUpdateCall(7);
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
