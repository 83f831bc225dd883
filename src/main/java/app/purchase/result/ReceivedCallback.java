/*
 * Single-method callback that hands a CustomerInfo to its implementer.
 */
package app.purchase.result;

import app.purchase.info.CustomerInfo;

public interface ReceivedCallback {
  void onReceived(CustomerInfo info);
}
