/*
 * Listens for messages from a paired Wear OS watch and turns a workout-started message into a
 * tappable phone notification, but only while the app is not in the foreground. onMessageReceived
 * filters on foreground state and then on the message path. createWorkoutStartedNotification makes
 * sure the channel exists before posting, because from Android 8.0 a notification sent to a
 * missing channel is not shown.
 */
package com.bradelix.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bradelix.MainActivity;
import com.bradelix.R;
import com.bradelix.Utils;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearListenerService extends WearableListenerService {
    /**
     * Compared for exact equality with MessageEvent.getPath(); a message with any other path is
     * ignored.
     */
    private static final String WORKOUT_STARTED_PATH = "/workout-started";
    /**
     * Serves as the notification channel ID both when the channel is created and in the builder,
     * so the two uses must stay equal.
     */
    private static final String WORKOUT_STARTED_NOTIFICATION_ID = "LIVE_SYNC_NOTIFICATION_ID";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // While the app is in the foreground nothing is posted, whatever the message path.
        if (Utils.isAppInForeground()) {
            return;
        }

        if (messageEvent.getPath().equals(WORKOUT_STARTED_PATH)) {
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
        // Notification channels exist only from API 26; on older versions nothing is created here
        // and NotificationCompat ignores the channel ID. Creating a channel again with the same ID
        // does not add a second one, so this can run on every message.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(WORKOUT_STARTED_NOTIFICATION_ID, "Live Sync", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Workouts started on the watch");
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void createWorkoutStartedNotification() {
        Context context = getApplicationContext();
        createChannelIfNeeded();

        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        // A tap opens whichever activity handles this deep-link URI, rather than naming an
        // activity class directly.
        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse("hevy://wearos_watch_started_workout"));

        // Request code 0 with FLAG_UPDATE_CURRENT makes each post reuse one PendingIntent, and API
        // 31 and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                deepLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, WORKOUT_STARTED_NOTIFICATION_ID);

        builder.setSmallIcon(R.mipmap.ic_stat_android_push_icon);
        builder.setContentTitle("\u231a\ufe0f Workout Started on Watch");
        builder.setContentText("Tap to start Live Sync");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        // The notification is dismissed once tapped; because notify below always uses the same
        // fixed ID, a later workout replaces an earlier notification instead of stacking a second
        // one.
        builder.setAutoCancel(true);


        // Build and notify
        notificationManager.notify(3015, builder.build());
    }
}
