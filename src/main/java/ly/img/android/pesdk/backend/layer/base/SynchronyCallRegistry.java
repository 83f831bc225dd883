/*
 * Has the same registry shape as MainThreadCallRegistry, but EditorShowState.TRANSFORMATION is
 * registered in the synchronous map with an ActionDispatcher. The main-thread and worker-thread
 * maps stay empty. The init call is a WorkerActionHandler.
 */
package ly.img.android.pesdk.backend.layer.base;

import app.editor.ActionDispatcher;
import app.callbacks2.WorkerActionHandler;
import app.media3.CallRegistry;

import java.util.Map;
import java.util.TreeMap;

public final class SynchronyCallRegistry implements CallRegistry {
  public final static TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<String, ActionHandler>();
  /**
   * These are assigned in the static block after the synchronous entry is added; being static,
   * they are shared by all instances and handed out directly by the getters.
   */
  public final static TreeMap<String, ActionHandler> mainThreadCalls;
  public final static TreeMap<String, ActionHandler> workerThreadCalls;

  static {
    synchronyCalls.put("EditorShowState.TRANSFORMATION", new ActionDispatcher(2));
    mainThreadCalls = new TreeMap<String, ActionHandler>();
    workerThreadCalls = new TreeMap<String, ActionHandler>();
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

  @Override
  public final ActionHandler getInitCall() {
    return initCall;
  }

  public static final WorkerActionHandler initCall = new WorkerActionHandler(3);
}
