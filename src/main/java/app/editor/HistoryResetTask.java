/*
 * Resets the first history slot: empties its step stack, sets its current index to 0, clears the
 * base snapshot's settings, then dispatches HISTORY_CREATED.
 */
package app.editor;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class HistoryResetTask extends ThreadUtils.UiThreadTask {
  public final HistoryState state;
  
  @Override public final void run() {
    HistoryState it = this.state;
    // Only slot 0 is reset; steps.get(0) creates that stack if it is missing.
    it.getSteps().get(0).clear();
    it.getCurrentIndexes().put(0, 0);
    it.getBaseSnapshot().getSettingsByType().clear();
    // The event is dispatched last so listeners see the history already emptied.
    it.dispatchEvent("HistoryState.HISTORY_CREATED", false);
  }
  
  public HistoryResetTask(final HistoryState state) {
    this.state = state;
  }
}
