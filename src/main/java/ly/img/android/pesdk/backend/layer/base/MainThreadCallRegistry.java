/*
 * Registry of event handlers keyed by event name, split into synchronous, main-thread and
 * worker-thread maps, plus one init call. Only the main-thread map has an entry, for
 * EditorShowState.TRANSFORMATION. The nested WorldTransformationTask runs as a UI-thread task. It
 * fetches the current EditorShowState through the dispatcher's state handler and passes it to the
 * layer's onWorldTransformationChanged.
 */
package ly.img.android.pesdk.backend.layer.base;

import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.SynchronyActionHandler;
import app.media3.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;
import statehandler.ChangeDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class MainThreadCallRegistry implements CallRegistry {
  /**
   * The maps are static, so every instance returns the same shared maps; TreeMap keeps the
   * event-name keys sorted.
   */
  public final static TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<String, ActionHandler>();
  public final static TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<String, ActionHandler>();
  public final static TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<String, ActionHandler>();

  static {
    mainThreadCalls.put("EditorShowState.TRANSFORMATION", new LeaveToolActionHandler(4));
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

  public static final SynchronyActionHandler initCall = new SynchronyActionHandler(4);

  public static final class WorldTransformationTask extends ThreadUtils.UiThreadTask {
    public final GlLayerBase layer;
    public final ChangeDispatcher changeDispatcher;

    public WorldTransformationTask(GlLayerBase layer, ChangeDispatcher changeDispatcher) {
      this.layer = layer;
      this.changeDispatcher = changeDispatcher;
    }

    @Override
    public final void run() {
      EditorShowState stateEditorShow;
      // The state is looked up when the task runs rather than when it is built, so the layer
      // receives the latest transformation.
      stateEditorShow = changeDispatcher.stateHandler.getStateModel(EditorShowState.class);
      layer.onWorldTransformationChanged(stateEditorShow);
    }
  }
}
