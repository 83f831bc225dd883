/*
 * Two-method callback: onStart takes an Action, onProgress takes an ErrorInfo.
 */
package app.purchase.result;

import app.purchase.info.Action;
import app.purchase.info.ErrorInfo;

public interface ProgressCallback {
  void onStart(Action action);
  void onProgress(ErrorInfo info);
}
