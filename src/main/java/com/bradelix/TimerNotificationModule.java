/*
 * React Native module "TimerNotification" with two mechanisms. The first sends bundles to a
 * foreground service through MainActivity.Companion.sendMessageToService, tagged by messageType: 1
 * to start or update, 2 to stop, 3 for health info. The second schedules an AlarmManager alarm
 * that fires TimerExpiredReceiver when the rest timer ends. setAlarm and removeAlarm build their
 * PendingIntent from the same component and request code, so cancel matches the scheduled alarm.
 * With FLAG_UPDATE_CURRENT, a new schedule replaces the extras of the pending one. The module also
 * reports exact-alarm permission and hands out a diagnostics log.
 */
package com.bradelix;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import io.sentry.Sentry;

import java.util.Date;

public class TimerNotificationModule extends ReactContextBaseJavaModule {
  /**
   * Shared with TimerExpiredReceiver, which posts under this ID. Both cancel calls here rely on
   * it.
   */
  public static final Integer REST_TIMER_NOTIFICATION_ID = 1913552900;
  /**
   * Request code that must match in setAlarm and removeAlarm so the same PendingIntent is found.
   */
  public static final Integer REST_TIMER_PENDING_INTENT_ID = 1564116337;
  /**
   * Static, assigned in the constructor, and used by the alarm helpers to build intents.
   */
  private static ReactApplicationContext reactContext;

  private NotificationManager nManager;

  private AlarmManager alarmManager;

  public TimerNotificationModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;

    this.nManager = (NotificationManager) reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
    this.alarmManager = (AlarmManager) reactContext.getSystemService(Context.ALARM_SERVICE);
  }

  @Override
  public String getName() {
    return "TimerNotification";
  }

  /**
   * Packs every field into one bundle for the service. It returns before sending anything when the
   * image or title is null, and the callback is not invoked in that case.
   */
  private void _startOrUpdateForegroundService(
    Consumer<Boolean> callback,
    Boolean useResult,
    long startTimeSeconds,
    long endTimeSeconds,
    Integer workoutStartSeconds,
    String exerciseImage,
    String exerciseTitle,
    String setInfoText,
    String nextSetInfoText,
    String setProgressText,
    String restText,
    String skipButtonText,
    String completeSetButtonText,
    String openAppButtonText,
    String addExerciseButtonText,
    Integer exerciseIndex,
    Integer setIndex,
    boolean setHasDefinedValues,
    String restTimerFinishedMessage,
    String restTimerSound,
    String restTimerVolume,
    boolean foregroundServiceRestAlertEnabed,
    boolean isHRSensorConnected,
    boolean liveUpdateEnabled
  ) {
    if (exerciseImage == null || exerciseTitle == null) {
      return;
    }

    // Create Bundle for service
    Bundle bundle = new Bundle();
    // Type 1 tells the service this is a start or update, as opposed to stop (2) or health info
    // (3).
    bundle.putInt("messageType", 1);
    bundle.putLong("startTime", startTimeSeconds);
    bundle.putLong("endTime", endTimeSeconds);
    bundle.putInt("workoutStartSeconds", workoutStartSeconds);
    bundle.putString("exerciseImage", exerciseImage);
    bundle.putString("exerciseTitle", exerciseTitle);
    bundle.putString("setInfoText", setInfoText);
    bundle.putString("nextSetInfoText", nextSetInfoText);
    bundle.putString("setProgressText", setProgressText);
    bundle.putInt("exerciseIndex", exerciseIndex);
    bundle.putInt("setIndex", setIndex);
    bundle.putBoolean("setHasDefinedValues", setHasDefinedValues);
    bundle.putString("restText", restText);
    bundle.putString("skipButtonText", skipButtonText);
    bundle.putString("completeSetButtonText", completeSetButtonText);
    bundle.putString("openAppButtonText", openAppButtonText);
    bundle.putString("addExerciseButtonText", addExerciseButtonText);
    bundle.putString("restTimerFinishedMessage", restTimerFinishedMessage);
    bundle.putString("restTimerSound", restTimerSound);
    bundle.putString("restTimerVolume", restTimerVolume);
    // The bundle key spells out "RestTimer", which differs from the parameter name. The service
    // side reads this key.
    bundle.putBoolean("foregroundServiceRestTimerAlertEnabled", foregroundServiceRestAlertEnabed);
    bundle.putBoolean("isHRSensorConnected", isHRSensorConnected);
    bundle.putBoolean("liveUpdateEnabled", liveUpdateEnabled);

    // The breadcrumb records the send with an epoch-millisecond timestamp.
    Sentry.addBreadcrumb("TimerNotificationModule:sendMessageToService(MESSAGE_TYPE_START)@" + new Date().getTime());
    MainActivity.Companion.sendMessageToService(bundle, useResult, callback);
  }

  @ReactMethod
  public void startOrUpdateForegroundService(
    ReadableMap data,
    boolean useResult,
    Promise promise /* resolves with false when the foreground service is not supported */
  ) {
    // Seconds are read as int and widened to long. A missing key gives 0.
    long startTimeSeconds = data.hasKey("startTimeSeconds") ? data.getInt("startTimeSeconds") : 0;
    long endTimeSeconds = data.hasKey("endTimeSeconds") ? data.getInt("endTimeSeconds") : 0;
    Integer workoutStartSeconds = data.hasKey("workoutStartSeconds") ? data.getInt("workoutStartSeconds") : 0;
    String exerciseImage = data.hasKey("exerciseImage") ? data.getString("exerciseImage") : null;
    String exerciseTitle = data.hasKey("exerciseTitle") ? data.getString("exerciseTitle") : null;
    String setInfoText = data.hasKey("setInfoText") ? data.getString("setInfoText") : null;
    String nextSetInfoText = data.hasKey("nextSetInfoText") ? data.getString("nextSetInfoText") : null;
    String setProgressText = data.hasKey("setProgressText") ? data.getString("setProgressText") : null;
    String restText = data.hasKey("restText") ? data.getString("restText") : null;
    String skipButtonText = data.hasKey("skipButtonText") ? data.getString("skipButtonText") : null;
    String completeSetButtonText = data.hasKey("completeSetButtonText") ? data.getString("completeSetButtonText") : null;
    String openAppButtonText = data.hasKey("openAppButtonText") ? data.getString("openAppButtonText") : null;
    String addExerciseButtonText = data.hasKey("addExerciseButtonText") ? data.getString("addExerciseButtonText") : null;
    // -1 marks an absent index.
    Integer exerciseIndex = data.hasKey("exerciseIndex") ? data.getInt("exerciseIndex") : -1;
    Integer setIndex = data.hasKey("setIndex") ? data.getInt("setIndex") : -1;
    // Defaults to true when absent, unlike the other flags, which default to false.
    boolean setHasDefinedValues = !data.hasKey("setHasDefinedValues") || data.getBoolean("setHasDefinedValues");
    String restTimerFinishedMessage = data.hasKey("restTimerFinishedMessage") ? data.getString("restTimerFinishedMessage") : null;
    String restTimerSound = data.hasKey("restTimerSound") ? data.getString("restTimerSound") : null;
    // Passed on as the raw setting string, whereas createTimerNotification converts it with
    // timerVolumeFromSetting.
    String restTimerVolume = data.hasKey("restTimerVolume") ? data.getString("restTimerVolume") : null;
    boolean foregroundServiceRestAlertEnabled = data.hasKey("foregroundServiceRestTimerAlertEnabled") && data.getBoolean("foregroundServiceRestTimerAlertEnabled");
    boolean isHRSensorConnected = data.hasKey("isHRSensorConnected") && data.getBoolean("isHRSensorConnected");
    boolean liveUpdateEnabled = data.hasKey("liveUpdateEnabled") && data.getBoolean("liveUpdateEnabled");

    // The foreground service is only supported on devices running Android 8.0 (API level 26) or higher.
    boolean foregroundServiceSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    // Below Android 8.0 the promise resolves false and the service is never contacted.
    if (!foregroundServiceSupported) {
      promise.resolve(false);
    } else {
      // promise::resolve is the callback, so the promise settles with whatever Boolean the service
      // path delivers.
      _startOrUpdateForegroundService(
        promise::resolve,
        useResult,
        startTimeSeconds,
        endTimeSeconds,
        workoutStartSeconds,
        exerciseImage,
        exerciseTitle,
        setInfoText,
        nextSetInfoText,
        setProgressText,
        restText,
        skipButtonText,
        completeSetButtonText,
        openAppButtonText,
        addExerciseButtonText,
        exerciseIndex,
        setIndex,
        setHasDefinedValues,
        restTimerFinishedMessage,
        restTimerSound,
        restTimerVolume,
        foregroundServiceRestAlertEnabled,
        isHRSensorConnected,
        liveUpdateEnabled
      );
    }
  }

  @ReactMethod
  public void clearStaticNotification(Promise promise) {
    // Create Bundle for service
    Bundle bundle = new Bundle();
    bundle.putInt("messageType", 2);
    Sentry.addBreadcrumb("TimerNotificationModule:sendMessageToService(MESSAGE_TYPE_STOP)@" + new Date().getTime());
    // The stop message never asks for a result (useResult false).
    MainActivity.Companion.sendMessageToService(bundle, false, promise::resolve);
  }

  @ReactMethod
  public void clearFiredTimerNotifications(Promise promise) {
    // Removes only a notification that has already been posted. A scheduled alarm stays pending.
    this.nManager.cancel(REST_TIMER_NOTIFICATION_ID);
    promise.resolve(true);
  }

  @ReactMethod
  public void consumeDiagnosticsLog(Promise promise) {
    // Resolves with whatever TimerDiagnosticsReport.Companion.consumeLog returns for this context.
    promise.resolve(TimerDiagnosticsReport.Companion.consumeLog(getReactApplicationContext()));
  }

  private void removeAlarm() {
    // Extras take no part in PendingIntent matching, so this bare intent matches the one setAlarm
    // built.
    Intent intent = new Intent(reactContext, TimerExpiredReceiver.class);
    PendingIntent alarmIntent = PendingIntent.getBroadcast(
      reactContext,
      REST_TIMER_PENDING_INTENT_ID,
      intent,
      PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );

    // cancels previous alarms
    this.alarmManager.cancel(alarmIntent);
  }

  /**
   * Maps setting names to player volume: null gives 0.6, "off" 0, "low" 0.2, "normal" 0.6, and any
   * other value, such as "high", gives 1.
   */
  private float timerVolumeFromSetting(String volume) {
    if (volume == null) {
      return 0.6f;
    }
    if (volume.equals("off")) {
      return 0f;
    }
    if (volume.equals("low")) {
      return 0.2f;
    }
    if (volume.equals("normal")) {
      return 0.6f;
    }
    return 1f;
  }

  /**
   * endTime is wall-clock epoch milliseconds, as RTC_WAKEUP expects, and the alarm wakes the
   * device.
   */
  private void setAlarm(long endTime, String finishedMessage, String sound, float timerVolume) {
    Intent intent = new Intent(reactContext, TimerExpiredReceiver.class);
    // Pass the message as an intent extra so we can pick it up in the
    // receiver.
    intent.putExtra("finishedMessage", finishedMessage);
    intent.putExtra("timerSound", sound);
    intent.putExtra("timerVolume", timerVolume);
    intent.putExtra("timerScheduledAt", endTime);
    PendingIntent alarmIntent = PendingIntent.getBroadcast(
      reactContext,
      REST_TIMER_PENDING_INTENT_ID,
      intent,
      PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );

    // try to set an exact alarm, but only if the user explicitly
    // allowed this behaviour (from Android sdk 31)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (this.alarmManager.canScheduleExactAlarms()) {
        this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);
      }
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // setExactAndAllowWhileIdle lets the alarm fire during Doze. Pre-O devices use plain
      // setExact.
      this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);
    } else {
      this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);
    }
  }

  @ReactMethod
  public void createTimerNotification(ReadableMap data, Promise promise) {
    String message = data.getString("finishedMessage");
    String sound = data.getString("sound");
    float volume = timerVolumeFromSetting(data.getString("volume"));
    long endTimeSeconds = data.hasKey("endTimeSeconds") ? data.getInt("endTimeSeconds") : 0;

    // The multiply is done in long, so large epoch values don't overflow int. For example,
    // 1,000,000,000 s becomes 1,000,000,000,000 ms.
    setAlarm(endTimeSeconds * 1000, message, sound, volume);
    promise.resolve(true);
  }

  @ReactMethod
  public void removeTimerNotification(Promise promise) {
    // Cancels the pending alarm first, then any notification already shown.
    removeAlarm();

    this.nManager.cancel(REST_TIMER_NOTIFICATION_ID);
    promise.resolve(true);
  }

  @ReactMethod
  public void isExactAlarmPermissionGranted(Promise promise) {
    // API versions prior to 31 have the permission always granted
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      boolean granted = this.alarmManager.canScheduleExactAlarms();
      promise.resolve(granted);
    } else {
      promise.resolve(true);
    }
  }

  @ReactMethod
  public void openExactAlarmSettings(Promise promise) {
    // On Android 12 and later without permission, this opens the system settings page. The promise
    // resolves null at once either way and does not wait for the user's choice.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      boolean granted = this.alarmManager.canScheduleExactAlarms();
      if (granted) {
        promise.resolve(null);
        return;
      }

      Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
      getCurrentActivity().startActivity(intent);
    }

    promise.resolve(null);
  }

  @ReactMethod
  public void showHealthDataForegroundNotification(
      String messageText,
      Boolean useResult,
      Promise promise) {
    Bundle bundle = new Bundle();
    // Type 3 marks a health-services info message for the service.
    bundle.putInt("messageType", 3);
    bundle.putString("messageText", messageText);
    Sentry.addBreadcrumb(
        "TimerNotificationModule:sendMessageToService(MESSAGE_TYPE_SHOW_HEALTH_SERVICES_INFO)@"
            + new Date().getTime());
    MainActivity.Companion.sendMessageToService(bundle, useResult, promise::resolve);
  }
}
