package app.editor;

import geometry.PooledRect;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StateRefreshTask extends ThreadUtils.UiThreadTask {
  public final EditorShowState state;
  
  @Override public final void run() {
    EditorShowState current = this.state;
    PooledRect rect = current.obtainViewportRect();
    current.zoomTo(rect, current.currentZoomPadding(), false);
    // rect goes back to its pool once zoomTo returns, so no reference to it may be kept afterwards.
    rect.recycle();
  }
  
  public StateRefreshTask(final EditorShowState state) {
    this.state = state;
  }
}
