/*
 * Builds and posts local notifications, and plays an alert sound with vibration. The shorter
 * createNotification overloads fill in a time-based id and a default importance, then delegate to
 * the full version. The full version creates the channel on Android O and later, builds a tap
 * intent to the app's launch activity carrying an optional deep link, and posts the notification.
 * getMainActivityClass and createIntent supply that tap intent.
 */
package com.bradelix;

import app.compat.NativeApiHelpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import haptics.VibrationPatterns;

public class NotificationHelper {

  public static void createNotification(Context context, String title, String message,
                                        String deeplink, String channelId, CharSequence channelName) {
    // The default id is the hash of the current time in milliseconds as text, so two calls in the
    // same millisecond get the same id and the second replaces the first.
    NotificationHelper.createNotification(context, title, message, deeplink, channelId, channelName, String.valueOf(System.currentTimeMillis()).hashCode());
  }

  public static void createNotification(Context context, String title, String message,
                                        String deeplink, String channelId, CharSequence channelName, int id) {
    // The pre-O value is never used, since the channel that carries the importance is only created
    // on O and later.
    int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                   ? NotificationManager.IMPORTANCE_LOW
                   : NotificationManager.IMPORTANCE_NONE;

    NotificationHelper.createNotification(context, title, message, deeplink, channelId, channelName, id, importance);
  }

  public static void createNotification(Context context, String title, String message,
                                        String deeplink, String channelId, CharSequence channelName, int id, int importance) {

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // create notification channel
      final NotificationChannel channel = NativeApiHelpers.createNotificationChannel(importance, channelName, channelId);
      manager.createNotificationChannel(channel);
    }

    PendingIntent intent = NotificationHelper.createIntent(context, NotificationHelper.getMainActivityClass(context), deeplink);

    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
    // auto cancel on tap
    notificationBuilder.setAutoCancel(true);
    // small icon
    notificationBuilder.setSmallIcon(R.mipmap.ic_stat_android_push_icon);
    // content intent
    notificationBuilder.setContentIntent(intent);
    // title
    notificationBuilder.setContentTitle(title);
    // text
    if (message != null) {
      notificationBuilder.setContentText(message);
    }

    // Posting with an id that is already showing replaces that notification instead of adding
    // another.
    manager.notify(id, notificationBuilder.build());
  }

  public static void createNotificationAlert(Context context) {
    NotificationHelper.createNotificationAlert(context, false);
  }

  /**
   * Plays the default notification ringtone unless skipSound is set, then always vibrates with the
   * same notification-usage attributes: a pattern on O and later, a single 500 ms pulse before
   * that.
   */
  public static void createNotificationAlert(Context context, boolean skipSound) {
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_NOTIFICATION)
      .build();

    if (!skipSound) {
      Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      Ringtone r = RingtoneManager.getRingtone(context, uri);
      r.setAudioAttributes(audioAttributes);
      r.play();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Vibrator vibratorService = context.getSystemService(Vibrator.class);
      vibratorService.vibrate(VibrationPatterns.getPattern(), audioAttributes);
    } else {
      Vibrator vibratorService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vibratorService.vibrate(500, audioAttributes);
    }
  }

  /**
   * Finds the activity that launches this package and loads its class by name; returns null when
   * that class cannot be found.
   */
  public static Class getMainActivityClass(Context context) {
    String packageName = context.getPackageName();
    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    String className = launchIntent.getComponent().getClassName();

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ignored) {}

    return null;
  }

  public static PendingIntent createIntent(Context context, Class activity) {
    return NotificationHelper.createIntent(context, activity, null);
  }

  /**
   * A non-null deeplink is set both as the intent data and as the "deeplink" extra. SINGLE_TOP
   * reuses the activity when it is already on top, delivering the intent to it instead of starting
   * a new one.
   */
  public static PendingIntent createIntent(Context context, Class activity, String deeplink) {
    Intent notificationIntent = new Intent(context, activity);
    if (deeplink != null) {
      notificationIntent.setData(Uri.parse(deeplink));
      notificationIntent.putExtra("deeplink", deeplink);
    }
    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // With request code 0, intents that are equal in component and data share one PendingIntent;
    // extras do not count in that comparison.
    return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
  }
}
