/*
 * Two-method callback: onData pairs a Session with a CustomerInfo, and onFinished gets an Action
 * plus a boolean flag.
 */
package app.purchase.result;

import app.purchase.info.Action;
import app.purchase.info.CustomerInfo;

import recurrence.Session;

public interface ResultCallback {
  void onData(Session session, CustomerInfo info);
  void onFinished(Action action, boolean customerMessage);
}
