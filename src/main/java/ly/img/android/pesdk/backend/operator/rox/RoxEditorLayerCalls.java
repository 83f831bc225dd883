/*
 * Collects the synchrony handlers for five events spread over editor display, history, layer list
 * and transform state, and it registers nothing on the main or worker thread. An init handler is
 * kept beside them. The getters return these static maps directly, so every instance shares them.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.MenuStateCall;
import app.editor.handlers.StateChangeHandler;
import app.editor.handlers.VideoStateBinder;
import app.ui.events.PanelEventDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class RoxEditorLayerCalls implements CallRegistry {

  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final MainThreadActionHandler initCall;

  static {
    // TreeMap keeps its keys in sorted string order, so iteration follows the key names whatever
    // the insertion order; these puts already follow that order. Putting a key twice would replace
    // the earlier handler.
    synchronyCalls.put("EditorShowState.CANVAS_MODE", new VideoStateBinder(6));
    synchronyCalls.put("HistoryState.HISTORY_CREATED", new StateChangeHandler(5));
    synchronyCalls.put("LayerListSettings.LAYER_LIST", new MenuStateCall(4));
    synchronyCalls.put("LayerListSettings.PREVIEW_DIRTY", new PanelEventDispatcher(3));
    synchronyCalls.put("TransformSettings.TRANSFORMATION", new EditorUpdateHandler(4));

    mainThreadCalls = new TreeMap<>();
    workerThreadCalls = new TreeMap<>();
    initCall = new MainThreadActionHandler(3);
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
