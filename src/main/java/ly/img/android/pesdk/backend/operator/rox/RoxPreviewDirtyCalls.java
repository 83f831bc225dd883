/*
 * Registers one synchrony handler for "EditorShowState.PREVIEW_DIRTY" and leaves the main-thread
 * and worker-thread maps empty. A fixed init handler is kept beside them. The getters return the
 * static maps themselves, so every instance shares one set of entries.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.WorkerActionHandler;
import app.editor.ActionDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class RoxPreviewDirtyCalls implements CallRegistry {

  /**
   * Created at declaration so the put in the static block, which runs later in textual order, has
   * a map to fill.
   */
  public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, ActionHandler> mainThreadCalls;
  public static final TreeMap<String, ActionHandler> workerThreadCalls;
  public static final WorkerActionHandler initCall;

  static {
    synchronyCalls.put("EditorShowState.PREVIEW_DIRTY", new ActionDispatcher(3));
    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new WorkerActionHandler(4);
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
