/*
 * Runs when the rest-timer alarm fires, and does nothing while the app is in the foreground.
 * Otherwise it plays the chosen bundled sound at the volume carried in the intent and vibrates
 * once. If a finished message is present, it also posts a notification that opens the app's
 * current-workout deep link. The intent extras are those written by
 * TimerNotificationModule.setAlarm. The notification reuses that module's
 * REST_TIMER_NOTIFICATION_ID, so its cancel calls remove it.
 */
package com.bradelix;

import notifications.ChannelFactory;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

public class TimerExpiredReceiver extends BroadcastReceiver {

  private static final String CHANNEL_NAME_TIMER = "Rest Timer Alarm";
  private static final String TIMER_CHANNEL_ID = "timer_alarm_channel_id";

  /**
   * Maps the known sound names to raw resources. Null or any unrecognised name falls back to
   * R.raw.original.
   */
  private int getSoundFile(String soundFileName) {
    if (soundFileName == null) {
      return R.raw.original;
    }
    if (soundFileName.equals("futuristic")) {
      return R.raw.futuristic;
    }
    if (soundFileName.equals("alarm")) {
      return R.raw.alarm;
    }
    if (soundFileName.equals("ting_ting")) {
      return R.raw.ting_ting;
    }
    if (soundFileName.equals("boxing_bell")) {
      return R.raw.boxing_bell;
    }
    return R.raw.original;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Returning early here means no sound, vibration or notification while the app is open.
    Boolean appInForeground = Utils.isAppInForeground();
    if (appInForeground) {
      return;
    }

    String message = intent.getStringExtra("finishedMessage");
    String soundFileName = intent.getStringExtra("timerSound");
    // Defaults to full volume 1 when the extra is absent.
    float volume = intent.getFloatExtra("timerVolume", 1);
    MediaPlayer mediaPlayer = MediaPlayer.create(context, getSoundFile(soundFileName));
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(volume, volume);
      mediaPlayer.start();
    }

    long[] pattern = { 0, 500 };
    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (v != null) {
      // Tagging the vibration with notification usage makes the system treat it as a notification
      // vibration.
      v.vibrate(pattern, -1, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    }

    if (message != null) {
      NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Notification channels exist only from Android 8.0, so the channel is registered before
      // posting.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        NotificationChannel channel = ChannelFactory.createTimerChannel();
        mNotificationManager.createNotificationChannel(channel);
      }

      // Create Pending Intents.
      Class<?> mainActivityClass = NotificationHelper.getMainActivityClass(context);
      PendingIntent contentIntent = NotificationHelper.createIntent(context, mainActivityClass, "hevy://current_workout");
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TIMER_CHANNEL_ID);
      // Auto-cancel removes the notification when the user taps it.
      builder.setAutoCancel(true);
      builder.setSmallIcon(R.mipmap.ic_stat_android_push_icon);
      builder.setContentIntent(contentIntent);
      builder.setContentTitle(message);
      // A fixed ID means a new expiry replaces any earlier timer notification instead of stacking.
      mNotificationManager.notify(TimerNotificationModule.REST_TIMER_NOTIFICATION_ID.intValue(), builder.build());
    }
  }
}
