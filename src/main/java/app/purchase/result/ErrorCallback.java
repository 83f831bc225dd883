/*
 * Two-method callback: one receives a CustomerInfo, the other an Action.
 */
package app.purchase.result;

import app.purchase.info.Action;
import app.purchase.info.CustomerInfo;

public interface ErrorCallback {
  void onReceived(CustomerInfo info);
  void onFailure(Action action);
}
