package app.editor;

import app.geometry.PooledRect;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StateRefreshTask extends ThreadUtils.f_2 {
  public final EditorShowState state;
  
  @Override public final void run() {
    EditorShowState current = this.state;
    PooledRect rect = current.v();
    current.n(rect, current.q(), false);
    // rect goes back to its pool once n returns, so no reference to it may be kept afterwards.
    rect.recycle();
  }
  
  public StateRefreshTask(final EditorShowState state) {
    this.state = state;
  }
}
