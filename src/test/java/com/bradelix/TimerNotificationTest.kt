/*
 * Checks the TimerNotification bridge module and the foreground timer service behind it. Starting
 * or updating the rest timer binds the service through MainActivity. The service posts a countdown
 * notification whose buttons reach JS as events and whose tap opens the app. A scheduled exact
 * alarm posts the finished alert even with no activity running. Tests use Robolectric's
 * notification, alarm and vibrator shadows and step the main looper by hand, so delays such as the
 * debounce and the one-second spacing of service messages run in fake time.
 * AppLauncher.runServices lets started services run, and timerService.destroy or unbind ends them.
 */
package com.bradelix

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import com.bradelix.services.TimerNotificationService
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlarmManager
import standin.RecordingReactContext

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TimerNotificationTest {
  /**
   * Sets up React Native's test feature flags before every test.
   */
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  private val app get() = RuntimeEnvironment.getApplication()
  /**
   * Each getter fetches the shadow afresh from the current application.
   */
  private val notificationManager get() = shadowOf(app.getSystemService(NotificationManager::class.java))
  private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))
  /**
   * Runs the main looper's tasks that fall due within ms of fake time.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Times are whole seconds of wall-clock time. The default rest of 90 seconds makes
   * endTimeSeconds equal now + 90.
   */
  private fun startTimer(context: RecordingReactContext, restSeconds: Long = 90): String {
    val now = System.currentTimeMillis() / 1000
    return AppLauncher.call(context, "TimerNotification", "startOrUpdateForegroundService",
      """[{"startTimeSeconds":$now,"endTimeSeconds":${now + restSeconds},"exerciseImage":"rest_icon","exerciseTitle":"Squat",
      "exerciseIndex":0,"setIndex":1,"restText":"Rest","setInfoText":"100 kg x 5","nextSetInfoText":"Next: 100 kg x 5"}, true]""")
  }

  @Test fun startBindsTheServiceWhoseNotificationCountsDown() {
    val activity = AppLauncher.launch()
    // The answer is true once the start request has been handed to the service.
    assertEquals("resolve: true", startTimer(AppLauncher.context(activity)))
    AppLauncher.runServices()
    // Starting the timer bound MainActivity to the service.
    assertTrue(activity.mIsBound == true)
    val text = AppLauncher.notifications()
    // About 90 seconds remain when the text is read, so it shows 1:30 or a little less. The
    // pattern accepts 1:20 to 1:39.
    assertTrue(text, Regex("rest_timer_text \"Rest 1:[23]\\d\"").containsMatchIn(text))
    // The notification carries the exercise title and three actions in this order.
    assertTrue(text, text.contains("exercise_title \"Squat\"") && text.contains("actions [Skip, -15s, +15s]"))
    AppLauncher.timerService.destroy()
  }

  @Test fun countdownEndAlertsWithTheFinishedMessageWhenEnabled() {
    val activity = AppLauncher.launch()
    val now = System.currentTimeMillis() / 1000
    // A 2-second rest with the alert enabled and a custom finished message.
    AppLauncher.call(AppLauncher.context(activity), "TimerNotification", "startOrUpdateForegroundService",
      """[{"startTimeSeconds":$now,"endTimeSeconds":${now + 2},"exerciseImage":"rest_icon","exerciseTitle":"Squat","restText":"Rest",
      "foregroundServiceRestTimerAlertEnabled":true,"restTimerFinishedMessage":"Rest over"}, true]""")
    // Waits 3500 ms, past the 2-second end, so the finished state is posted.
    AppLauncher.runServices(waitMs = 3500)
    val posted = notificationManager.getNotification(TimerNotificationModule.REST_TIMER_NOTIFICATION_ID)
    assertEquals("Rest over", posted.extras.getCharSequence("android.title"))
    // When finished, the expanded countdown section is hidden.
    assertTrue(AppLauncher.notifications().contains("expanded_timer_section (hidden)"))
  }

  @Test fun buttonsBroadcastToJsAndOpenTheApp() {
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    startTimer(context)
    AppLauncher.runServices()
    val notification = notificationManager.allNotifications.single()
    // Fires the first action, Skip.
    notification.actions[0].actionIntent.send()
    // Delivers the broadcast the action sent.
    idle(0)
    // Skip reaches JS as one onNotificationActionReceived event carrying 2.
    assertEquals("RCTDeviceEventEmitter emit [onNotificationActionReceived, 2]",
      context.jsCalls.single().let { "${it.first} ${it.second} ${it.third}" })
    val open = shadowOf(notification.contentIntent)
    // Tapping the body opens MainActivity with a deeplink extra.
    assertTrue(open.isActivity)
    assertEquals(MainActivity::class.java.name, open.savedIntent.component!!.className)
    assertEquals("hevy://log_workout?action=missing_value", open.savedIntent.getStringExtra("deeplink"))
    AppLauncher.timerService.destroy()
  }

  @Test fun healthDataMessageShowsItsText() {
    val activity = AppLauncher.launch()
    assertEquals("resolve: true", AppLauncher.call(AppLauncher.context(activity), "TimerNotification",
      "showHealthDataForegroundNotification", """["Syncing 3 workouts", true]"""))
    AppLauncher.runServices()
    assertEquals("Syncing 3 workouts", notificationManager.allNotifications.single().extras.getCharSequence("android.title"))
  }

  @Test fun clearStaticNotificationUnbindsAndTheNotificationGoes() {
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    startTimer(context)
    AppLauncher.runServices()
    // Clearing answers true and unbinds MainActivity.
    assertEquals("resolve: true", AppLauncher.call(context, "TimerNotification", "clearStaticNotification", "[]"))
    assertFalse(activity.mIsBound!!)
    assertTrue(shadowOf(app).unboundServiceConnections.isNotEmpty())
    // Android calls onUnbind when the last client has gone.
    AppLauncher.timerService.unbind()
    assertTrue(notificationManager.allNotifications.isEmpty())
  }

  @Test fun alarmFiresTimerExpiredReceiverAndClearFiredRemovesItsNotification() {
    // Allows exact alarms so that createTimerNotification schedules one.
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // No activity is started: the app is in the background when the alarm goes off.
    val context = RecordingReactContext(app)
    assertEquals("resolve: true", AppLauncher.call(context, "TimerNotification", "createTimerNotification",
      """[{"finishedMessage":"Rest over","sound":"alarm","volume":"low","endTimeSeconds":1800000000}]"""))
    val alarm = alarmManager.scheduledAlarms.single()
    // endTimeSeconds 1800000000 × 1000 gives a trigger time of 1800000000000 ms.
    assertEquals(1800000000000L, alarm.triggerAtTime)
    // Firing sends the alarm's broadcast; idle(0) runs the receiver.
    alarmManager.fireAlarm(alarm)
    idle(0)
    val posted = notificationManager.getNotification(TimerNotificationModule.REST_TIMER_NOTIFICATION_ID)
    assertEquals("Rest over", posted.extras.getCharSequence("android.title"))
    // Vibration pattern [0, 500]: no delay, then 500 ms of vibration.
    assertEquals(listOf(0L, 500L), shadowOf(app.getSystemService(Vibrator::class.java)).pattern.toList())
    // Clearing fired timers removes the posted alert.
    assertEquals("resolve: true", AppLauncher.call(context, "TimerNotification", "clearFiredTimerNotifications", "[]"))
    assertNull(notificationManager.getNotification(TimerNotificationModule.REST_TIMER_NOTIFICATION_ID))
  }

  @Test fun removeTimerNotificationCancelsTheAlarm() {
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    val context = RecordingReactContext(app)
    AppLauncher.call(context, "TimerNotification", "createTimerNotification",
      """[{"finishedMessage":"Rest over","endTimeSeconds":1800000000}]""")
    assertEquals(1, alarmManager.scheduledAlarms.size)
    // Removing the timer also cancels its scheduled alarm.
    assertEquals("resolve: true", AppLauncher.call(context, "TimerNotification", "removeTimerNotification", "[]"))
    assertTrue(alarmManager.scheduledAlarms.isEmpty())
  }

  @Test fun withoutExactAlarmPermissionNoAlarmAndSettingsOpen() {
    ShadowAlarmManager.setCanScheduleExactAlarms(false)
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    // Without exact-alarm permission the check answers false, and create schedules nothing.
    assertEquals("resolve: false", AppLauncher.call(context, "TimerNotification", "isExactAlarmPermissionGranted", "[]"))
    AppLauncher.call(context, "TimerNotification", "createTimerNotification", """[{"finishedMessage":"Rest over","endTimeSeconds":1800000000}]""")
    assertTrue(alarmManager.scheduledAlarms.isEmpty())
    // Opening the settings starts the system's exact-alarm request screen.
    assertEquals("resolve: null", AppLauncher.call(context, "TimerNotification", "openExactAlarmSettings", "[]"))
    assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).nextStartedActivity.action)
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // Once the permission is granted, openExactAlarmSettings starts no activity.
    assertEquals("resolve: true", AppLauncher.call(context, "TimerNotification", "isExactAlarmPermissionGranted", "[]"))
    AppLauncher.call(context, "TimerNotification", "openExactAlarmSettings", "[]")
    assertNull(shadowOf(activity).nextStartedActivity)
  }

  @Test fun consumeDiagnosticsLogReturnsTheLoggedEventsOnce() {
    // Logs one Desync event with timestamp 1800000000 and offset 6200 ms.
    TimerDiagnosticsReport.logEvent(app, TimerDiagnosticsReport.Event.Desync(1800000000, 6200))
    val context = RecordingReactContext(app)
    // The report is JSON whose "events" array holds each event as a JSON string, so the escaping
    // nests three levels deep.
    assertEquals("resolve: \"{\\\"events\\\":[\\\"{\\\\\\\"timestamp\\\\\\\":1800000000,\\\\\\\"offsetMs\\\\\\\":6200,\\\\\\\"type\\\\\\\":\\\\\\\"desync\\\\\\\"}\\\"]}\"",
      AppLauncher.call(context, "TimerNotification", "consumeDiagnosticsLog", "[]"))
    // Consuming empties the log, so a second call resolves null.
    assertEquals("resolve: null", AppLauncher.call(context, "TimerNotification", "consumeDiagnosticsLog", "[]"))
  }

  @Test fun sendMessageToServiceDebouncesAndKeepsMessagesASecondApart() {
    val activity = AppLauncher.launch()
    val results = mutableListOf<String>()
    // Sends a Bundle of messageType and messageText, and records the text with the boolean its
    // callback receives.
    fun send(type: Int, text: String) = MainActivity.sendMessageToService(
      Bundle().apply { putInt("messageType", type); putString("messageText", text) }, true) { results.add("$text $it") }
    send(3, "first")
    // The second type-3 send replaces the first before the 100 ms delay passes.
    send(3, "second")
    // The replaced request hears false at once; the last is sent 100 ms later.
    assertEquals(listOf("first false"), results)
    // 150 ms covers the 100 ms delay, so "second" is delivered.
    idle(150)
    assertEquals(listOf("first false", "second true"), results)
    // Any other type waits until a second after the last send; type 2 then unbinds.
    send(2, "stop")
    idle(600)
    // At 750 ms "stop" is still waiting, so the activity is still bound.
    assertTrue(activity.mIsBound!!)
    idle(600)
    // By 1350 ms "stop" has been sent, and type 2 unbinds.
    assertEquals("stop true", results.last())
    assertFalse(activity.mIsBound!!)
  }
}
