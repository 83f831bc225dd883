/*
 * On each update, casts the target to EditorShowState and posts a StateRefreshTask for it to the
 * main thread; a target of another type throws ClassCastException.
 */
package app.editor;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ShowStateDispatcher implements ChangeDispatcher.Callback {
  @Override public final void onUpdate(final ChangeDispatcher dispatcher, final Object target) {
    ThreadUtils.runOnMainThread(new StateRefreshTask((EditorShowState) target));
  }
}
