/*
 * Robolectric tests that drive the HealthConnect React module through AppLauncher.call and check
 * both the reply text and what reaches Health Connect. Each test first calls start, which launches
 * MainActivity, captures its RecordingReactContext and grants the named health permissions.
 * Arguments go in as JSON-array strings. Results come back as "resolve: …", "reject: null …" or
 * "returned: …" strings. The health getter exposes the records the module wrote, inserts records
 * from other packages and lists the change tokens read. storedToken reads the change token the
 * module saved.
 */
package com.bradelix.healthconnect

import android.content.Intent
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Mass
import com.bradelix.AppLauncher
import com.bradelix.FileUtils
import com.bradelix.MainActivity
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import java.time.Instant
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.RecordingReactContext
import standin.StandInHealthConnect

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class HealthConnectTest {
  /**
   * Runs before each test, so every test starts with React Native feature flags set up for tests.
   */
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  /**
   * Both lateinit fields are assigned only in start, so call, health and storedToken throw if a
   * test uses them before calling start.
   */
  private lateinit var activity: MainActivity
  private lateinit var context: RecordingReactContext
  /**
   * A getter, so each use resolves against the activity from the latest start rather than one
   * captured earlier.
   */
  private val health get() = StandInHealthConnect.of(activity)

  /**
   * Each short name is prefixed, e.g. "READ_WEIGHT" becomes
   * "android.permission.health.READ_WEIGHT". With no arguments nothing is granted, which the
   * rejection test relies on.
   */
  private fun start(vararg granted: String) {
    activity = AppLauncher.launch()
    context = AppLauncher.context(activity)
    shadowOf(activity.application).grantPermissions(*granted.map { "android.permission.health.$it" }.toTypedArray())
  }

  /**
   * args is the positional argument list as a JSON array, e.g. "[\"read_weight\", 1600000000]"
   * passes a type name and an epoch second.
   */
  private fun call(method: String, args: String) = AppLauncher.call(context, "HealthConnect", method, args)

  /**
   * A manually entered weight at the given epoch second with a null zone offset.
   */
  private fun weight(epochSecond: Long, kg: Double) = WeightRecord(Instant.ofEpochSecond(epochSecond), null, Mass.kilograms(kg), Metadata.manualEntry())

  /**
   * The key ends in the record type passed to the module ("read_weight"), and the result is null
   * until a token has been saved for that type.
   */
  private fun storedToken() = FileUtils.fetchJson(activity, "HealthConnect-change-token-read_weight")

  /**
   * Granted permissions report true. Ungranted ones, including write_bodyFat and write_workout,
   * are still listed and report false.
   */
  @Test fun availabilityAndPermissionStatus() {
    start("WRITE_WEIGHT", "READ_WEIGHT")
    assertEquals("resolve: \"available\"", call("checkHealthConnectAvailability", "[]"))
    val status = call("checkPermissions", "[]")
    assertTrue(status, status.contains("\"write_weight\":true") && status.contains("\"read_weight\":true"))
    assertTrue(status, status.contains("\"write_bodyFat\":false") && status.contains("\"write_workout\":false"))
  }

  /**
   * requestPermissions returns at once, and the intent starts later. The loop therefore idles the
   * main looper up to 200 times with 10 ms sleeps, about two seconds, and keeps the first intent
   * seen.
   */
  @Test fun requestPermissionsLaunchesHealthConnectsRequestForEveryPermission() {
    start()
    assertEquals("returned: null", call("requestPermissions", "[]"))
    var started: Intent? = null
    for (i in 0 until 200) {
      shadowOf(android.os.Looper.getMainLooper()).idle()
      started = shadowOf(activity).nextStartedActivityForResult?.intent ?: started
      if (started != null) break
      Thread.sleep(10)
    }
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started!!.action)
    // Flattens every array-valued extra into one list, so the count of 7 covers all requested
    // permissions whatever key holds them.
    val asked = started.extras!!.keySet().flatMap { (started.extras!!.get(it) as? Array<*>)?.toList().orEmpty() }
    assertEquals(7, asked.size)
    assertTrue(asked.toString(), asked.contains("android.permission.health.WRITE_EXERCISE"))
  }

  /**
   * The intent must name the app's own package, so the settings screen opens on this app's
   * permissions.
   */
  @Test fun openHealthConnectSettingsOpensThisAppsPermissionScreen() {
    start()
    assertEquals("resolve: null", call("openHealthConnectSettings", "[]"))
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals("android.health.connect.action.MANAGE_HEALTH_PERMISSIONS", intent.action)
    assertEquals("com.bradelix", intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME))
  }

  /**
   * Needs no start. It checks that the manifest routes the rationale action to
   * PermissionsRationaleActivity, then takes the first child of the FrameLayout under the content
   * view as a WebView and reads the URL it last loaded.
   */
  @Test fun healthConnectsRationaleIntentOpensThePrivacyPolicy() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
    val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    assertEquals(PermissionsRationaleActivity::class.java.name, target)
    val screen = org.robolectric.Robolectric.buildActivity(PermissionsRationaleActivity::class.java, intent).setup().get()
    val page = (screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.FrameLayout).getChildAt(0)
    assertEquals("https://fitness.example/legal/privacy-policy", shadowOf(page as android.webkit.WebView).lastLoadedUrl)
  }

  /**
   * Of the three weights, the app's own record is excluded, and so is the one at 1_500_000_000,
   * which is before the 1_600_000_000 cutoff. Only 81.2 is returned, with its time rendered as
   * ISO-8601 UTC.
   */
  @Test fun fetchNewMeasurementsReturnsOtherAppsMeasurementsSinceTheEarliestDate() {
    start("READ_WEIGHT", "WRITE_WEIGHT")
    health.insertFrom("com.scale.app", listOf(weight(1_700_000_000, 81.2), weight(1_500_000_000, 90.0)))
    health.insertFrom("com.bradelix", listOf(weight(1_700_100_000, 80.0)))
    assertEquals("resolve: [{\"time\":\"2023-11-14T22:13:20Z\",\"type\":\"weight\",\"value\":81.2}]",
      call("fetchNewMeasurements", "[\"read_weight\", 1600000000]"))
  }

  /**
   * A second update stores a token different from the first, so each call fetches a fresh one
   * rather than keeping the saved one.
   */
  @Test fun updateMeasurementChangeTokenStoresAFreshToken() {
    start("READ_WEIGHT")
    assertNull(storedToken())
    assertEquals("resolve: null", call("updateMeasurementChangeToken", "[\"read_weight\"]"))
    val first = storedToken()
    assertNotNull(first)
    call("updateMeasurementChangeToken", "[\"read_weight\"]")
    assertNotEquals(first, storedToken())
  }

  @Test fun writeMeasurementWritesTheWeight() {
    start("WRITE_WEIGHT")
    assertEquals("resolve: null", call("writeMeasurement", "[\"write_weight\", 1700000000, 80.5]"))
    val stored = health.records.single() as WeightRecord
    assertEquals(80.5, stored.weight.inKilograms, 0.0)
    // Compares local dates in the system zone rather than instants, so the assertion holds even if
    // the stored time is moved within the same day.
    assertEquals(Instant.ofEpochSecond(1_700_000_000).atZone(ZoneId.systemDefault()).toLocalDate(),
      stored.time.atZone(ZoneId.systemDefault()).toLocalDate())
    assertEquals("com.bradelix", stored.metadata.dataOrigin.packageName)
  }

  @Test fun writeWorkoutWritesAStrengthTrainingSession() {
    start("WRITE_EXERCISE")
    // Arguments are start and end epoch seconds, then title and notes.
    assertEquals("resolve: null", call("writeWorkout", "[1700000000, 1700003600, \"Push day\", \"Felt strong\"]"))
    val session = health.records.single() as ExerciseSessionRecord
    assertEquals(ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING, session.exerciseType)
    assertEquals("Push day", session.title)
    assertEquals(Instant.ofEpochSecond(1_700_003_600), session.endTime)
  }

  /**
   * The second sample has no heartRate and is dropped. The first keeps its millisecond timestamp,
   * and 120.9 is stored as 120.
   */
  @Test fun writeHeartRateRecordKeepsOnlyCompleteSamples() {
    start("WRITE_HEART_RATE")
    val samples = "[{\"heartRate\": 120.9, \"heartRateTimestampMs\": 1700000060000}, {\"heartRateTimestampMs\": 1700000120000}]"
    assertEquals("resolve: null", call("writeHeartRateRecord", "[1700000000, 1700003600, $samples]"))
    val record = health.records.single() as HeartRateRecord
    assertEquals(listOf(HeartRateRecord.Sample(Instant.ofEpochMilli(1_700_000_060_000), 120)), record.samples)
  }

  @Test fun writeTotalCaloriesRecordWritesTheEnergy() {
    start("WRITE_TOTAL_CALORIES_BURNED")
    assertEquals("resolve: null", call("writeTotalCaloriesRecord", "[1700000000, 1700003600, 350]"))
    assertEquals(350.0, (health.records.single() as TotalCaloriesBurnedRecord).energy.inKilocalories, 0.001)
    // Reversed times reject, and the record count stays at 1, so nothing is written on that path.
    assertEquals("reject: null startTime must be before endTime.", call("writeTotalCaloriesRecord", "[1700003600, 1700000000, 350]"))
    assertEquals(1, health.records.size)
  }

  /**
   * The first fetch has no saved token and stores one. The second reads changes with exactly that
   * token, shown by changeTokensRead, and saves a newer one.
   */
  @Test fun theStoredChangeTokenIsReusedAndAdvanced() {
    start("READ_WEIGHT")
    call("fetchNewMeasurements", "[\"read_weight\", 1600000000]")
    val token = storedToken()!!
    health.insertFrom("com.scale.app", listOf(weight(1_700_000_000, 81.2)))
    assertEquals("resolve: [{\"time\":\"2023-11-14T22:13:20Z\",\"type\":\"weight\",\"value\":81.2}]",
      call("fetchNewMeasurements", "[\"read_weight\", 1600000000]"))
    assertEquals(listOf(token), health.changeTokensRead)
    assertNotEquals(token, storedToken())
    // Nothing new since: the advanced token returns nothing.
    assertEquals("resolve: []", call("fetchNewMeasurements", "[\"read_weight\", 1600000000]"))
  }

  /**
   * The writes go to day A (20.0), day B (22.0), then day A again (19.5). Only day A's record is
   * replaced, and the new one follows day B's in the list.
   */
  @Test fun writeMeasurementReplacesThatDaysRecordOnly() {
    start("WRITE_BODY_FAT")
    call("writeMeasurement", "[\"write_bodyFat\", 1700000000, 20.0]")
    call("writeMeasurement", "[\"write_bodyFat\", 1600000000, 22.0]")
    call("writeMeasurement", "[\"write_bodyFat\", 1700000000, 19.5]")
    assertEquals(listOf(22.0, 19.5), health.records.map { (it as BodyFatRecord).percentage.value })
  }

  @Test fun missingPermissionOrUnknownTypeRejects() {
    start()
    assertEquals("reject: null Caller doesn't have android.permission.health.WRITE_WEIGHT",
      call("writeMeasurement", "[\"write_weight\", 1700000000, 80.5]"))
    assertEquals("reject: null Caller doesn't have android.permission.health.WRITE_EXERCISE",
      call("writeWorkout", "[1700000000, 1700003600, \"Push day\", null]"))
    // The failed writes leave no records, and the failed fetch below leaves no saved token.
    assertTrue(health.records.isEmpty())
    assertEquals("reject: null Caller doesn't have android.permission.health.READ_WEIGHT",
      call("fetchNewMeasurements", "[\"read_weight\", 1600000000]"))
    assertNull(storedToken())
    // write_height and read_height are rejected with the type name quoted, for both writes and
    // token updates.
    assertEquals("reject: null Invalid record type \"write_height\"", call("writeMeasurement", "[\"write_height\", 1700000000, 80.5]"))
    assertEquals("reject: null Invalid record type \"read_height\"", call("updateMeasurementChangeToken", "[\"read_height\"]"))
  }
}
