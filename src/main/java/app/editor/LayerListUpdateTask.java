/*
 * Runs as a ThreadUtils.f_2 task that reads the current EditorShowState from the dispatcher's
 * state handler and hands it to E on the held LayerListSettings.
 */
package app.editor;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.state.ChangeDispatcher;

public final class LayerListUpdateTask extends ThreadUtils.f_2 {
  public final LayerListSettings settings;
  
  public final ChangeDispatcher dispatcher;
  
  @Override public final void run() {
    // The state is looked up on each run, not captured in the constructor.
    EditorShowState state = ((EditorShowState)this.dispatcher.stateHandler.getState(EditorShowState.class));
    this.settings.E(state);
  }
  
  public LayerListUpdateTask(final LayerListSettings settings, final ChangeDispatcher dispatcher) {
    this.settings = settings;
    this.dispatcher = dispatcher;
  }
}
