package com.bradelix.services;

import C5.r_2;

import Pa.q_2;

import Qa.C0_2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bradelix.MainActivity;
import com.bradelix.R;
import com.bradelix.Utils;

import f1.l_2;

public class WearListenerService extends q_2 {
    private static final String WORKOUT_STARTED_PATH = "/workout-started";
    private static final String WORKOUT_STARTED_NOTIFICATION_ID = "LIVE_SYNC_NOTIFICATION_ID";

    @Override
    public void onMessageReceived(Pa.l_2 messageEvent) {
        // Watch messages raise no notification while the app is in the foreground.
        if (Utils.isAppInForeground()) {
            return;
        }

        // The cast assumes the event is a C0_2. Any other implementation throws
        // ClassCastException.
        C0_2 webMessageEvent = (C0_2) messageEvent;

        // b holds the message path
        if (webMessageEvent.b.equals(WORKOUT_STARTED_PATH)) {
            createWorkoutStartedNotification();
        }
    }

    private void launchPhoneApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void createChannelIfNeeded() {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = r_2.a();
            C5.q_2.n(channel);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void createWorkoutStartedNotification() {
        Context context = getApplicationContext();
        // On Android O and later, the channel must exist before notify, or the notification is not
        // shown. Creating an existing channel again does not add a second one.
        createChannelIfNeeded();

        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse("hevy://wearos_watch_started_workout"));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                deepLinkIntent,
                201326592
        );

        // The channel id string passed here must match the channel created above.
        l_2 builder = new l_2(context, WORKOUT_STARTED_NOTIFICATION_ID);

        builder.B.icon = R.mipmap.ic_stat_android_push_icon;
        builder.e = l_2.d("\u231a\ufe0f Workout Started on Watch");
        builder.f = l_2.d("Tap to start Live Sync");
        builder.k = 0;
        builder.h = pendingIntent;
        // 16 is the auto-cancel flag
        builder.e(16, true);


        // Build and notify
        notificationManager.notify(3015, builder.b());
    }
}
