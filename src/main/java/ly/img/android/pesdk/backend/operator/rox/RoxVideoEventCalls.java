/*
 * Wires video playback, seeking, source loading and export events to handlers. There are eight
 * synchrony entries, three worker-thread entries and an empty main-thread map, plus an init
 * handler. The getters return the shared static maps directly.
 */
package ly.img.android.pesdk.backend.operator.rox;

import app.media3.CallRegistry;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.MenuStateCall;
import app.callbacks2.ShowStateCall;
import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.StateChangeHandler;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;
import app.ui.events.PanelEventDispatcher;

import java.util.Map;
import java.util.TreeMap;

public final class RoxVideoEventCalls implements CallRegistry {

  /**
   * A single shared instance of the handler that, for a target composition that is playing and not
   * paused, clears isFrameAvailable, marks the decoder dirty, seeks it to zero and flags the
   * composition dirty.
   */
  public static final EditorShowStateHandler showStateHandler = new EditorShowStateHandler();


  public static final TreeMap<String, CallRegistry.ActionHandler> synchronyCalls = new TreeMap<>();
  public static final TreeMap<String, CallRegistry.ActionHandler> mainThreadCalls;
  public static final TreeMap<String, CallRegistry.ActionHandler> workerThreadCalls;
  public static final VideoStateBinder initCall;

  static {
    // "EditorSaveState.EXPORT_DONE" also appears in workerThreadCalls with a different handler.
    // The two maps are separate, so both entries exist, whereas a repeated key within one TreeMap
    // would overwrite.
    synchronyCalls.put("EditorSaveState.EXPORT_DONE", new StateChangeHandler(6));
    synchronyCalls.put("EditorSaveState.EXPORT_START", new MenuStateCall(5));
    synchronyCalls.put("LoadSettings.SOURCE", new PanelEventDispatcher(4));
    synchronyCalls.put("VideoState.REQUEST_NEXT_FRAME", new EditorUpdateHandler(5));
    synchronyCalls.put("VideoState.SEEK_START", new MainThreadActionHandler(4));
    synchronyCalls.put("VideoState.SEEK_STOP", new LeaveToolActionHandler(6));
    synchronyCalls.put("VideoState.VIDEO_START", new ShowStateCall(5));
    synchronyCalls.put("VideoState.VIDEO_STOP", new ButtonStateCall(6));
    mainThreadCalls = new TreeMap<>();
    // workerThreadCalls must be assigned before the three puts that follow, or the first put would
    // hit a null field.
    workerThreadCalls = new TreeMap<>();
    workerThreadCalls.put("EditorSaveState.EXPORT_DONE", new EditorStateBinder(6));
    workerThreadCalls.put("EditorShowState.RESUME", new ToolStateBinder(7));
    workerThreadCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new MainMenuStateBinder(7));
    initCall = new VideoStateBinder(7);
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
