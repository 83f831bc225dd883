/*
 * Exercises the Notifications bridge module end to end. It covers local notifications, which are
 * scheduled as WorkManager work tagged with the id JS gives, then listed, cancelled and fired by
 * the worker. It also covers notifications already shown, launch and tap intents, and push
 * messages and tokens relayed to JS as emitted events. Most tests launch the activity through
 * AppLauncher and use the test WorkManager, whose test driver runs delayed work at once. One test
 * instead clears it and starts WorkManager through androidx.startup's provider, as the manifest
 * sets it up. Outcomes are compared as "resolve:" or "reject: code message" strings, and JS events
 * are read from the context's recorded jsCalls.
 */
package com.bradelix.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.bradelix.AppLauncher
import com.bradelix.MainActivity
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationsModuleTest {
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  /**
   * Unix seconds one hour ahead, recomputed on every read, so two reads taken on either side of a
   * second boundary differ by one.
   */
  private val inAnHour get() = System.currentTimeMillis() / 1000 + 3600
  /**
   * Schedules through rescheduleLocalNotification with a title, a body, a deeplink and the fire
   * time in Unix seconds. The id both tags the work and names the listed entry.
   */
  private fun schedule(ctx: standin.RecordingReactContext, id: String, fireAt: Long = inAnHour) =
    AppLauncher.call(ctx, "Notifications", "rescheduleLocalNotification",
      """[{"id":"$id","title":"Rest","body":"Time to train","fireAtUnix":$fireAt,"deeplink":"hevy://workout"}]""")
  private fun scheduled(ctx: standin.RecordingReactContext) =
    AppLauncher.call(ctx, "Notifications", "getScheduledLocalNotifications", "[]")
  /** The one listed notification has the id and fires at the time (give or take the seconds the scheduling call may straddle). */
  private fun assertListed(ctx: standin.RecordingReactContext, id: String, fireAt: Long) {
    // fireAtUnix may be printed as an integer or with a trailing .0, and matchEntire demands a
    // list holding exactly that one entry. The id goes into the pattern unescaped, which suits ids
    // such as rest-1 that hold no pattern symbols.
    val listed = Regex("""resolve: \[\{"fireAtUnix":(\d+)(\.0)?,"id":"$id"}]""").matchEntire(scheduled(ctx))
    assertTrue(scheduled(ctx), listed != null && Math.abs(listed.groupValues[1].toLong() - fireAt) <= 2)
  }
  private fun manager() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
  /**
   * Posts straight through NotificationManager on channel "c", bypassing the module, so the
   * clearing tests start from notifications the module did not create.
   */
  private fun post(tag: String?, id: Int) = manager().notify(tag, id,
    Notification.Builder(RuntimeEnvironment.getApplication(), "c").setSmallIcon(android.R.drawable.ic_dialog_info).build())

  @Test fun scheduledNotificationIsListedAndPostedByTheWorkerWhenDue() {
    val activity = AppLauncher.launch()
    val ctx = AppLauncher.context(activity)
    // The worker posts only with POST_NOTIFICATIONS granted; without it the work fails, as
    // workerFailsWithoutThePermission shows.
    shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    val fireAt = inAnHour
    assertEquals("resolve: null", schedule(ctx, "rest-1", fireAt))
    assertListed(ctx, "rest-1", fireAt)

    val work = WorkManager.getInstance(activity).getWorkInfosByTag("rest-1").get().single()
    // Marking the initial delay as met makes the test WorkManager run the worker now rather than
    // in an hour.
    WorkManagerTestInitHelper.getTestDriver(activity)!!.setInitialDelayMet(work.id)
    val posted = manager().activeNotifications.single()
    // The posted notification carries the scheduled id as its tag and uses the module's own
    // channel, and once fired the work is no longer listed.
    assertEquals("rest-1", posted.tag)
    assertEquals("Rest", posted.notification.extras.getString(Notification.EXTRA_TITLE))
    assertEquals("Time to train", posted.notification.extras.getString(Notification.EXTRA_TEXT))
    assertEquals("hevy_local_notification_channel", posted.notification.channelId)
    assertEquals("resolve: []", scheduled(ctx))
  }

  @Test fun eachScheduledIdIsListedAndCancelsItsNotification() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    val ids = (1..9).map { "rest-$it" }
    ids.forEach { schedule(ctx, it) }
    // The ids JS scheduled come back (not the worker's class-name tag), and each cancels its own notification.
    assertEquals(ids, Regex(""""id":"([^"]+)"""").findAll(scheduled(ctx)).map { it.groupValues[1] }.sorted().toList())
    ids.forEach { AppLauncher.call(ctx, "Notifications", "cancelScheduledLocalNotification", """[{"id":"$it"}]""") }
    assertEquals("resolve: []", scheduled(ctx))
  }

  @Test fun workManagerStartedByTheManifestSchedulesThroughItsJobService() {
    // A new process, as on a device: no test WorkManager; Android creates androidx.startup's provider, whose
    // manifest entries start WorkManager (and ProcessLifecycleOwner).
    androidx.work.impl.WorkManagerImpl.setDelegate(null)
    val app = RuntimeEnvironment.getApplication()
    // The provider is registered under the package name plus .androidx-startup.
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.bradelix.androidx-startup")
    // The context is built on the application with no activity.
    val ctx = standin.RecordingReactContext(app)
    assertEquals("resolve: null", schedule(ctx, "rest-1"))
    assertTrue(scheduled(ctx), scheduled(ctx).contains("\"id\":\"rest-1\""))
    // JobScheduler runs the delayed work through the service the manifest declares, bound with the job permission.
    val job = app.getSystemService(android.app.job.JobScheduler::class.java).allPendingJobs.single()
    assertEquals(android.Manifest.permission.BIND_JOB_SERVICE, app.packageManager.getServiceInfo(job.service, 0).permission)
    // While work is pending, a reboot reaches WorkManager's reschedule receiver.
    val boot = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
    assertEquals(listOf("androidx.work.impl.background.systemalarm.RescheduleReceiver"), boot.map { it.activityInfo.name })
    assertEquals("resolve: null", AppLauncher.call(ctx, "Notifications", "cancelAllScheduledLocalNotifications", "[]"))
  }

  @Test fun workerFailsWithoutThePermission() {
    val activity = AppLauncher.launch()
    schedule(AppLauncher.context(activity), "rest-1")
    val wm = WorkManager.getInstance(activity)
    // This test grants nothing, so the worker runs without POST_NOTIFICATIONS.
    WorkManagerTestInitHelper.getTestDriver(activity)!!.setInitialDelayMet(wm.getWorkInfosByTag("rest-1").get().single().id)
    // The work info is queried again after the run, because the one fetched for its id describes
    // the state before the run.
    val work = wm.getWorkInfosByTag("rest-1").get().single()
    assertEquals(androidx.work.WorkInfo.State.FAILED, work.state)
    assertEquals("NOTIFICATION_PERMISSION_DENIED", work.outputData.getString("ERROR"))
    assertTrue(manager().activeNotifications.isEmpty())
  }

  @Test fun payloadErrorsReject() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    // The first payload has no body, title or deeplink, yet it reports only the missing body. The
    // third has an id and a body but no fireAtUnix, and it gets the generic payload error. Ids to
    // cancel must be strings, so 5 is refused.
    assertEquals("reject: NO_BODY_FOUND body is required",
      AppLauncher.call(ctx, "Notifications", "rescheduleLocalNotification", """[{"id":"a","fireAtUnix":$inAnHour}]"""))
    assertEquals("reject: NO_ID_FOUND id is required",
      AppLauncher.call(ctx, "Notifications", "rescheduleLocalNotification", """[{"body":"b","fireAtUnix":$inAnHour}]"""))
    assertEquals("reject: INVALID_PAYLOAD_ERROR Invalid notification payload",
      AppLauncher.call(ctx, "Notifications", "rescheduleLocalNotification", """[{"id":"a","body":"b"}]"""))
    assertEquals("reject: INVALID_ID_TYPE id must be a string",
      AppLauncher.call(ctx, "Notifications", "cancelScheduledLocalNotification", """[{"id":5}]"""))
  }

  @Test fun cancelRemovesOnlyWorkTaggedWithTheIdAndCancelAllRemovesTheRest() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    schedule(ctx, "a"); schedule(ctx, "b")
    assertEquals("resolve: null", AppLauncher.call(ctx, "Notifications", "cancelScheduledLocalNotification", """[{"id":"a"}]"""))
    // Cancelling a leaves b's work pending, and cancel all then empties the list.
    assertTrue(scheduled(ctx), scheduled(ctx).contains("\"id\":\"b\"") && !scheduled(ctx).contains("\"id\":\"a\""))
    assertEquals("resolve: null", AppLauncher.call(ctx, "Notifications", "cancelAllScheduledLocalNotifications", "[]"))
    assertEquals("resolve: []", scheduled(ctx))
  }

  @Test fun rescheduleWithTheSameIdReplacesThePendingOne() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    val at = inAnHour
    // The second call, with the same id and 600 s later, replaces the first. assertListed's
    // matchEntire only passes with a single entry, at at + 600.
    schedule(ctx, "a", at); schedule(ctx, "a", at + 600)
    assertListed(ctx, "a", at + 600)
  }

  @Test fun firedNotificationsAreClearedButTheReservedIdIsKept() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    // Two tagged notifications and one untagged notification with a fixed id, all posted outside
    // the module.
    post("a", 1); post("b", 2); post(null, 860663589)
    assertEquals("resolve: true", AppLauncher.call(ctx, "Notifications", "clearFiredNotification", "[\"a\"]"))
    // clearFiredNotification removes by tag, so only tag a (id 1) goes, leaving ids 2 and
    // 860663589.
    assertEquals(listOf(2, 860663589), manager().activeNotifications.map { it.id }.sorted())
    assertEquals("resolve: true", AppLauncher.call(ctx, "Notifications", "hasDeliveredNotifications", "[]"))
    assertEquals("resolve: true", AppLauncher.call(ctx, "Notifications", "clearAllFiredNotifications", "[]"))
    // Clearing all removes every shown notification except the one with id 860663589.
    // hasDeliveredNotifications then reports false, so that id is not counted as delivered.
    assertEquals(listOf(860663589), manager().activeNotifications.map { it.id })
    assertEquals("resolve: false", AppLauncher.call(ctx, "Notifications", "hasDeliveredNotifications", "[]"))
  }

  @Test fun launchNotificationIsReturnedOnce() {
    // The extras a notification-opened launch carries; fetchInitialNotification picks out only the
    // title and the deeplink.
    val intent = Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
      .putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", "New follower").putExtra("deeplink", "hevy://profile").putExtra("google.message_id", "m1")
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    val ctx = AppLauncher.context(activity)
    // The JSON escapes the slashes in the deeplink. The second call resolves null, so the launch
    // notification is handed out once only.
    assertEquals("resolve: {\"title\":\"New follower\",\"deeplink\":\"hevy:\\/\\/profile\"}",
      AppLauncher.call(ctx, "Notifications", "fetchInitialNotification", "[]"))
    assertEquals("resolve: null", AppLauncher.call(ctx, "Notifications", "fetchInitialNotification", "[]"))
  }

  @Test fun tappedNotificationWhileRunningIsSentToJs() {
    val activity = AppLauncher.launch()
    val ctx = AppLauncher.context(activity)
    // This first call brings up the module before the new intent arrives, so its listener is
    // present to receive it.
    AppLauncher.call(ctx, "Notifications", "hasDeliveredNotifications", "[]")
    // The bridge hands the activity's new intent to every module's listener.
    ctx.onNewIntent(activity, Intent().putExtra("deeplink", "hevy://workout/1"))
    // Each jsCalls entry is a triple whose second item is the JS method, here emit. The third item
    // holds the arguments: the event name, then a map.
    val event = ctx.jsCalls.single { it.second == "emit" }.third
    assertEquals("onNotificationOpen", event[0])
    assertEquals("hevy://workout/1", (event[1] as com.facebook.react.bridge.ReadableMap).getString("deeplink"))
  }

  @Test fun fetchTokenGetsTheRegistrationTokenThroughFirebaseMessaging() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    val answer = AppLauncher.call(ctx, "Notifications", "fetchToken", "[]")
    // The token must be word characters and hyphens ending in the fixed :APA91b-0 suffix.
    assertTrue(answer, answer.matches(Regex("""resolve: "[\w-]+:APA91b-0"""")))
    // The token is kept by firebase-messaging, so the next fetch gives the same one.
    assertEquals(answer, AppLauncher.call(ctx, "Notifications", "fetchToken", "[]"))
  }

  @Test fun pushMessageAndNewTokenAreRelayedToJs() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    AppLauncher.call(ctx, "Notifications", "hasDeliveredNotifications", "[]")
    val service = Robolectric.buildService(HevyFirebaseMessagingService::class.java).create().get()
    // Only the message's own data, workoutId, reaches JS; the google.message_id and from extras
    // are left out, as the JSON compared below shows.
    service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
      .putExtra("google.message_id", "m2").putExtra("from", "0").putExtra("workoutId", "w1"))
    service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-2"))
    val events = ctx.jsCalls.filter { it.second == "emit" }.map { it.third }
    // Events are emitted in the order the two intents were handled.
    assertEquals(listOf("onMessageReceived", "onAndroidPushTokenUpdate"), events.map { it[0] })
    assertEquals("{\"workoutId\":\"w1\"}", standin.BridgeCall.toJson(events[0][1]))
    assertEquals("{\"token\":\"t-2\"}", standin.BridgeCall.toJson(events[1][1]))
  }

  @Test fun pushFromPlayServicesReachesJsThroughTheManifestsReceiverAndService() {
    val ctx = AppLauncher.context(AppLauncher.launch())
    AppLauncher.call(ctx, "Notifications", "hasDeliveredNotifications", "[]")
    // push returns the intent it delivered, and its component shows that the manifest routes the
    // message to HevyFirebaseMessagingService.
    assertEquals(HevyFirebaseMessagingService::class.java.name, AppLauncher.push(mapOf("workoutId" to "w3")).component!!.className)
    // Delivery is not finished when push returns, so the test polls every 10 ms for up to 10 s.
    // The earlier call records no JS call, so single() below also asserts that exactly one event
    // arrived.
    val end = System.currentTimeMillis() + 10_000
    while (ctx.jsCalls.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
    val event = ctx.jsCalls.single().third
    assertEquals("onMessageReceived", event[0])
    assertEquals("{\"workoutId\":\"w3\"}", standin.BridgeCall.toJson(event[1]))
  }

  @Test fun permissionIsCheckedRequestedAndSettingsOpen() {
    val activity = AppLauncher.launch()
    val ctx = AppLauncher.context(activity)
    // The check starts false because nothing was granted. The request resolves true once the
    // system request is made with code 99, before any answer comes.
    assertEquals("resolve: false", AppLauncher.call(ctx, "Notifications", "isNotificationPermissionGranted", "[]"))
    assertEquals("resolve: true", AppLauncher.call(ctx, "Notifications", "requestNotificationPermissions", "[]"))
    val request = shadowOf(activity).lastRequestedPermission
    assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
    assertEquals(99, request.requestCode)
    // The grant is made through the shadow, and the next check then reads true.
    shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    assertEquals("resolve: true", AppLauncher.call(ctx, "Notifications", "isNotificationPermissionGranted", "[]"))
    // Settings open at this app's notification page, which is named by EXTRA_APP_PACKAGE.
    assertEquals("resolve: true", AppLauncher.call(ctx, "Notifications", "openNotificationsSettings", "[]"))
    val settings = shadowOf(activity).nextStartedActivity
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
    assertEquals("com.bradelix", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
  }
}
