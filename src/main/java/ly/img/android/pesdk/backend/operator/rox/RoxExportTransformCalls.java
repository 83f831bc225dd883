/*
 * Registers synchrony handlers for two events, "ProgressState.EXPORT_START" and
 * "TransformSettings.ASPECT". The main-thread and worker-thread maps are empty, and an init
 * handler is kept. The getters return the shared static maps, not copies.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.ToolStateBinder;

import java.util.Map;
import java.util.TreeMap;

public final class RoxExportTransformCalls implements CallRegistry  {

  /**
   * Created at declaration so it exists before the static block fills it.
   */
  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final MainMenuStateBinder initCall;

  static {
    synchronyCalls.put("ProgressState.EXPORT_START", new EditorStateBinder(5));
    synchronyCalls.put("TransformSettings.ASPECT", new ToolStateBinder(6));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new MainMenuStateBinder(6);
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
