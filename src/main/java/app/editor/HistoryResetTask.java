package app.editor;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class HistoryResetTask extends ThreadUtils.f_2 {
  public final HistoryState state;
  
  @Override public final void run() {
    HistoryState it = this.state;
    // Only slot 0 is reset, and s must already hold an entry at index 0 or this throws.
    it.s.get(0).clear();
    it.r.put(0, 0);
    it.u.a.clear();
    it.c("HistoryState.HISTORY_CREATED", false);
  }
  
  public HistoryResetTask(final HistoryState state) {
    this.state = state;
  }
}
