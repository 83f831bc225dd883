/*
 * Runs as a ThreadUtils.f_2 task that fetches the current LoadState from the dispatcher's state
 * handler and passes it to Z on the held TransformSettings.
 */
package app.editor;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.state.ChangeDispatcher;

public final class TransformLoadTask extends ThreadUtils.f_2 {
  public final TransformSettings settings;
  
  public final ChangeDispatcher dispatcher;
  
  @Override public final void run() {
    // The lookup happens when run executes, not at construction.
    LoadState state = ((LoadState)this.dispatcher.stateHandler.getState(LoadState.class));
    this.settings.Z(state);
  }
  
  public TransformLoadTask(final TransformSettings settings, final ChangeDispatcher dispatcher) {
    this.settings = settings;
    this.dispatcher = dispatcher;
  }
}
