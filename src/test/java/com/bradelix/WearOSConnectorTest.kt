/*
 * Checks the WearOSConnector bridge module and WearListenerService against WearHost, which keeps
 * the watch list, each watch's received messages and the remote launches. setUp launches the app,
 * keeps its recording React context and resets WearHost, so each test starts with no watches and
 * adds exactly those it needs. Each watch has a node id, name, connected and nearby flags, and
 * capabilities. Outgoing calls are checked in WearHost's records. Incoming watch messages are
 * injected with watchSends and appear as onWatchMessageReceived events in the context.
 */
package com.bradelix

import android.app.NotificationManager
import com.bradelix.services.WearListenerService
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.RecordingReactContext
import standin.WearHost
import standin.WearHost.Watch

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WearOSConnectorTest {
  /**
   * A watch with this capability counts as having the app installed.
   */
  private val app = setOf("hevy_wear_app")
  private lateinit var context: RecordingReactContext

  @Before fun setUp() {
    ReactNativeFeatureFlagsForTests.setUp()
    context = AppLauncher.context(AppLauncher.launch())
    // Clears WearHost's watches and records so no state carries over from another test.
    WearHost.reset(context.applicationContext)
  }

  /**
   * Methods that take no arguments get the empty array by default.
   */
  private fun call(method: String, args: String = "[]") = AppLauncher.call(context, "WearOSConnector", method, args)

  /** hasConnectedWatch, hasWatchAppInstalled, isWatchWithAppReachable as getWatchStatus resolved them. */
  private fun status() = JSONObject(call("getWatchStatus").removePrefix("resolve: "))
    .let { o -> listOf("hasConnectedWatch", "hasWatchAppInstalled", "isWatchWithAppReachable").map(o::getBoolean) }

  /** The onWatchMessageReceived events JS got, as JSON. */
  private fun events() = context.jsCalls.filter { it.second == "emit" && it.third[0] == "onWatchMessageReceived" }
    .map { (it.third[1] as ReadableMap).toHashMap() }

  @Test fun watchStatusOfAConnectedWatchWithTheApp() {
    // The watch is connected and nearby by default.
    WearHost.watches += Watch("w1", "Pixel Watch", capabilities = app)
    assertEquals(listOf(true, true, true), status())
  }

  @Test fun watchStatusWithoutAConnectedNode() {
    // Paired, app installed, but out of reach: only "installed" holds.
    WearHost.watches += Watch("w1", "Pixel Watch", connected = false, capabilities = app)
    // Not connected, so "has connected watch" and "reachable" are false while "installed" stays
    // true.
    assertEquals(listOf(false, true, false), status())
    WearHost.watches.clear()
    // With no watches at all, every flag is false.
    assertEquals(listOf(false, false, false), status())
  }

  @Test fun sendMessageReachesTheNearbyWatchWithTheApp() {
    // Only the nearby watch with the app is sent the message, so the answer counts 1 recipient.
    WearHost.watches += listOf(Watch("far", "Old Watch", nearby = false, capabilities = app), Watch("near", "Pixel Watch", capabilities = app))
    assertEquals("resolve: 1", call("sendMessage", """["/workout","{\"id\":7}"]"""))
    assertEquals("/workout {\"id\":7}", WearHost.received["near"]!!.single().let { "${it.path} ${it.text}" })
  }

  @Test fun sendMessageWithoutAWatchRejects() {
    // With no watch that has the app, sendMessage rejects.
    assertEquals("reject: null Couldn't find any wearable devices with Liftbook app installed", call("sendMessage", """["/workout","x"]"""))
  }

  @Test fun watchMessagesReachJsFromTheFirstWatchOnlyUntilDisconnected() {
    // Disconnecting first means no watch is yet chosen.
    assertEquals("resolve: null", call("disconnectConnectedWatch"))
    WearHost.watchSends("w1", "/set-done", "3")
    // w1 sent first, so it became the chosen watch, and w2's message is dropped.
    WearHost.watchSends("w2", "/set-done", "4")
    assertEquals(listOf(mapOf("path" to "/set-done", "data" to "3", "sourceNodeId" to "w1")), events())
    // Disconnecting clears the choice, so w2's next message reaches JS.
    assertEquals("resolve: null", call("disconnectConnectedWatch"))
    WearHost.watchSends("w2", "/set-done", "5")
    assertEquals("w2", events().last()["sourceNodeId"])
  }

  @Test fun externalAudioOutputsAreAnsweredToTheWatch() {
    WearHost.watches += Watch("w1", "Pixel Watch", capabilities = app)
    call("disconnectConnectedWatch")
    // A request for audio outputs is answered to the watch with an empty list and is also passed
    // on to JS.
    WearHost.watchSends("w1", "/external_audio_outputs", "")
    assertEquals("/external_audio_outputs_response []", WearHost.received["w1"]!!.single().let { "${it.path} ${it.text}" })
    assertEquals("/external_audio_outputs", events().single()["path"])
  }

  @Test fun launchAppOnWearOpensTheAppOnWatchesThatHaveIt() {
    WearHost.watches += listOf(Watch("w1", "Pixel Watch", capabilities = app), Watch("w2", "Galaxy Watch"))
    // Only w1 has the app capability, so only w1 is sent the launch link.
    assertEquals("resolve: null", call("launchAppOnWear"))
    assertEquals(listOf("w1 hevy://launchwearos"), WearHost.remoteLaunches.map { "${it.first} ${it.second.data}" })
  }

  @Test fun openInPlayStoreOnWatchesWithoutTheApp() {
    WearHost.watches += listOf(Watch("w1", "Pixel Watch", capabilities = app), Watch("w2", "Galaxy Watch"))
    // The store page is opened only on w2, the watch without the app.
    assertEquals("resolve: null", call("openInPlayStore"))
    assertEquals(listOf("w2 market://details?id=com.liftbook"), WearHost.remoteLaunches.map { "${it.first} ${it.second.data}" })
  }

  @Test fun workoutStartedOnTheWatchPostsTheNotification() {
    // Builds and creates the service directly, without binding it.
    val service = Robolectric.buildService(WearListenerService::class.java).create().get()
    val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
    val notifications = shadowOf(manager)
    // Other paths post nothing under notification id 3015.
    service.onMessageReceived(WearHost.Message("w1", "/set-done", ByteArray(0)))
    assertNull(notifications.getNotification(3015))
    // A workout-started message posts the live sync notification.
    service.onMessageReceived(WearHost.Message("w1", "/workout-started", ByteArray(0)))
    val posted = notifications.getNotification(3015)
    assertNotNull(posted)
    assertEquals("LIVE_SYNC_NOTIFICATION_ID", posted.channelId)
    assertEquals("Tap to start Live Sync", shadowOf(posted).contentText)
    // The channel was created as well as used.
    assertTrue(manager.getNotificationChannel("LIVE_SYNC_NOTIFICATION_ID") != null)
    // Its tap (a hevy:// VIEW link) opens the app: the manifest resolves the link to MainActivity.
    val tap = shadowOf(posted.contentIntent).savedIntent
    // Resolves the tap intent as a default VIEW would be resolved, using the manifest's filters.
    val opens = RuntimeEnvironment.getApplication().packageManager.resolveActivity(tap, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
    assertEquals(MainActivity::class.java.name, opens?.activityInfo?.name)
  }
}
