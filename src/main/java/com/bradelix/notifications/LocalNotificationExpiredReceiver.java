package com.bradelix.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.sentry.Sentry;

public class LocalNotificationExpiredReceiver extends BroadcastReceiver {
  public LocalNotificationExpiredReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any delivery is only reported through Sentry.captureException as an exception. Nothing else happens.
    Sentry.captureException(new Exception("LocalNotificationExpiredReceiver triggered! this should not happen."));
  }

}
