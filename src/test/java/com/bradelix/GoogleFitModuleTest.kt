/*
 * Tests the Google Fit module against ShadowGoogleSignIn and GoogleFitService. start() clears
 * both, relaunches the app and may sign in with the two write scopes. Writes land in
 * GoogleFitService.stored, where the tests inspect them. Calls mostly go through the bridge. For
 * the permission flow they go straight to a module instance with a RecordingPromise, so the test
 * can settle the sign-in itself by feeding onActivityResult.
 */
package com.bradelix

import android.app.Activity
import android.os.Looper
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.google.android.gms.fitness.GoogleFitService
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.SessionInsertRequest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.RecordingPromise
import standin.RecordingReactContext
import standin.ShadowGoogleSignIn

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class GoogleFitModuleTest {
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  private lateinit var activity: MainActivity
  private lateinit var context: RecordingReactContext

  private val ACTIVITY_WRITE = "https://www.googleapis.com/auth/fitness.activity.write"
  private val BODY_WRITE = "https://www.googleapis.com/auth/fitness.body.write"

  /**
   * Clearing stored writes and resetting sign-in before the launch keeps anything from an earlier
   * start() in the same test out of the next one. Each start also gives a fresh activity and
   * context.
   */
  private fun start(signedInWithFit: Boolean) {
    GoogleFitService.stored.clear()
    ShadowGoogleSignIn.reset()
    activity = AppLauncher.launch()
    context = AppLauncher.context(activity)
    // What Google's sign-in screen leaves behind once the user grants the Fit write scopes.
    if (signedInWithFit) ShadowGoogleSignIn.signIn(ACTIVITY_WRITE, BODY_WRITE)
  }

  private fun call(method: String, args: String = "[]") = AppLauncher.call(context, "GoogleFit", method, args)

  /**
   * %d is filled with the calories. The session ends 3600 seconds after it starts.
   */
  private val session = "{\"id\": \"w1\", \"title\": \"Push\", \"description\": \"Chest\", \"startTimeSeconds\": 1700000000, \"endTimeSeconds\": 1700003600, \"caloriesExpended\": %d}"

  @Test fun hasPermissionFollowsTheSignedInAccountsScopes() {
    start(signedInWithFit = false)
    assertEquals("resolve: false", call("hasPermission"))
    start(signedInWithFit = true)
    assertEquals("resolve: true", call("hasPermission"))
  }

  @Test fun requestPermissionOpensSignInAndSettlesWithItsResult() {
    start(signedInWithFit = false)
    val fit = AppPackage().createNativeModules(context).first { it.name == "GoogleFit" } as GoogleFitModule
    val granted = RecordingPromise()
    fit.requestPermission(granted)
    // Idling runs anything the module posted to the main thread before the started activity is
    // read.
    shadowOf(Looper.getMainLooper()).idle()
    val signIn = shadowOf(activity).nextStartedActivityForResult
    // The same request code is passed to onActivityResult below to settle the pending promise.
    assertEquals(1337, signIn.requestCode)
    // Google Sign-In's screen is play-services-auth's activity in the app: the manifest declares it.
    assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
      activity.packageManager.resolveActivity(signIn.intent, 0)?.activityInfo?.name)
    assertFalse(granted.settled)
    // RESULT_OK with that request code settles the pending promise true. RESULT_CANCELED below
    // settles the next one false.
    context.onActivityResult(activity, 1337, Activity.RESULT_OK, null)
    assertEquals("resolve: true", granted.toString())
    val cancelled = RecordingPromise()
    fit.requestPermission(cancelled)
    context.onActivityResult(activity, 1337, Activity.RESULT_CANCELED, null)
    assertEquals("resolve: false", cancelled.toString())
    // Already signed in with both scopes, requestPermission resolves true without waiting for an
    // activity result.
    start(signedInWithFit = true)
    assertEquals("resolve: true", call("requestPermission"))
  }

  @Test fun revokePermissionResolves() {
    start(signedInWithFit = true)
    assertEquals("resolve: null", call("revokePermission"))
  }

  @Test fun recordSessionWritesTheSessionWithItsCalories() {
    start(signedInWithFit = true)
    assertEquals("resolve: null", call("recordSession", "[${session.format(300)}]"))
    val request = GoogleFitService.stored.single() as SessionInsertRequest
    assertEquals("w1", request.session.identifier)
    assertEquals("Push", request.session.name)
    // 300 calories end up as the single data point of the session's single data set.
    assertEquals(300f, request.dataSets.single().dataPoints.single().getValue(Field.FIELD_CALORIES).asFloat())
  }

  @Test fun recordSessionCapsCaloriesAndSkipsNone() {
    start(signedInWithFit = true)
    call("recordSession", "[${session.format(2500)}]")
    call("recordSession", "[${session.format(0)}]")
    // Destructuring reads the two stored requests in call order, so the capped session comes
    // first.
    val (capped, none) = GoogleFitService.stored.map { it as SessionInsertRequest }
    // The 2500 requested calories are written as 1800.
    assertEquals(1800f, capped.dataSets.single().dataPoints.single().getValue(Field.FIELD_CALORIES).asFloat())
    // A session with 0 calories is still written, but with no data set.
    assertTrue(none.dataSets.isEmpty())
  }

  @Test fun recordWeightWritesTheWeightAtItsTime() {
    start(signedInWithFit = true)
    assertEquals("resolve: null", call("recordWeight", "[{\"timeStampSeconds\": 1700000000, \"weightKg\": 80.5}]"))
    val point = (GoogleFitService.stored.single() as DataSet).dataPoints.single()
    assertEquals(80.5f, point.getValue(Field.FIELD_WEIGHT).asFloat())
    // The weight point's end time is the given timestamp, in seconds.
    assertEquals(1_700_000_000L, point.getEndTime(TimeUnit.SECONDS))
  }

  @Test fun withoutFitScopesNothingIsWritten() {
    start(signedInWithFit = false)
    // With no signed-in account, recordWeight still resolves, and nothing is stored.
    assertEquals("resolve: null", call("recordWeight", "[{\"timeStampSeconds\": 1700000000, \"weightKg\": 80.5}]"))
    // A signed-in account without the Fit scopes: Google Fit refuses the session.
    ShadowGoogleSignIn.signIn("email")
    assertTrue(call("recordSession", "[${session.format(300)}]").startsWith("reject:"))
    assertTrue(GoogleFitService.stored.isEmpty())
  }
}
