/*
 * A broadcast receiver whose onReceive ignores both the context and the intent, so a delivered
 * broadcast does no work.
 */
package com.bradelix.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HevyFirebaseMessagingReceiver extends BroadcastReceiver {
  public HevyFirebaseMessagingReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
