package com.bradelix.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.sentry.m1_2;

public class LocalNotificationExpiredReceiver extends BroadcastReceiver {
  public LocalNotificationExpiredReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any delivery is only reported through m1_2.b as an exception. Nothing else happens.
    m1_2.b(new Exception("LocalNotificationExpiredReceiver triggered! this should not happen."));
  }

}
