/*
 * Runs as a ThreadUtils.f_2 task that, when run, fetches the current TransformSettings from the
 * dispatcher's state handler and passes them to z on the held EditorShowState.
 */
package app.editor;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ApplyTransformTask extends ThreadUtils.f_2 {
  public final EditorShowState state;
  
  public final ChangeDispatcher dispatcher;
  
  @Override public final void run() {
    // The lookup happens on each run rather than in the constructor, so it uses whatever the
    // handler holds at that moment.
    TransformSettings settings = ((TransformSettings)this.dispatcher.stateHandler.getState(TransformSettings.class));
    this.state.z(settings);
  }
  
  public ApplyTransformTask(final EditorShowState state, final ChangeDispatcher dispatcher) {
    this.state = state;
    this.dispatcher = dispatcher;
  }
}
