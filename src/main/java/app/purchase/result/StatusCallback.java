/*
 * Two-method callback: onBegin takes an Action, onComplete takes an ErrorInfo.
 */
package app.purchase.result;

import app.purchase.info.Action;
import app.purchase.info.ErrorInfo;

public interface StatusCallback {
  void onBegin(Action action);
  void onComplete(ErrorInfo info);
}
