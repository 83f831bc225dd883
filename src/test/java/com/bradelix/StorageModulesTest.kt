/*
 * Checks two storage modules through AppLauncher.call. BigStorage keeps each key as a "<key>.json"
 * file in the app's private BigStorage directory. WorkoutStorage keeps workouts by id and returns
 * them newest end_time first. Tests inspect and seed that directory directly through bigStorage,
 * so the files on disk are checked alongside the answers. Two migrations are covered: the workouts
 * file moving from the data directory into BigStorage, and that file's rows moving into SQLite
 * with the file then removed.
 */
package com.bradelix

import android.content.Context
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StorageModulesTest {
  /**
   * Sets up React Native's test feature flags before every test.
   */
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  /**
   * Launches the app on first use only, giving each test instance one context.
   */
  private val context by lazy { AppLauncher.context(AppLauncher.launch()) }
  /**
   * Methods that take no arguments get the empty array by default.
   */
  private fun call(module: String, method: String, args: String = "[]") = AppLauncher.call(context, module, method, args)
  /**
   * getDir creates the directory if it is missing and returns the same directory the module writes
   * into.
   */
  private val bigStorage get() = context.getDir("BigStorage", Context.MODE_PRIVATE)

  @Test fun bigStorageStoresAndFetchesJsonUnderKeyFile() {
    // An unknown key resolves null instead of rejecting.
    assertEquals("resolve: null", call("BigStorage", "fetch", """[{"key":"settings"}]"""))
    assertEquals("resolve: null", call("BigStorage", "store", """[{"key":"settings","value":"{\"unit\":\"kg\"}"}]"""))
    // The value is written verbatim to "<key>.json".
    assertEquals("{\"unit\":\"kg\"}", File(bigStorage, "settings.json").readText())
    // The stored JSON comes back as a JSON string, so its quotes are escaped once more.
    assertEquals("resolve: \"{\\\"unit\\\":\\\"kg\\\"}\"", call("BigStorage", "fetch", """[{"key":"settings"}]"""))
  }

  @Test fun bigStorageRejectsMissingEmptyAndEscapingKeys() {
    // A key must be present, be a string and be non-empty; each case has its own message.
    assertEquals("reject: null Must provide a key, of type string", call("BigStorage", "fetch", "[{}]"))
    assertEquals("reject: null Key cannot be of length 0", call("BigStorage", "fetch", """[{"key":""}]"""))
    // A non-string value is refused even when the key is valid.
    assertEquals("reject: null Must provide a key/value pair, and both values must be strings",
      call("BigStorage", "store", """[{"key":"a","value":1}]"""))
    // A key containing a path step out of the directory is refused.
    assertEquals("reject: null Invalid storage key: ../escape", call("BigStorage", "store", """[{"key":"../escape","value":"x"}]"""))
    // "../escape" would have landed in the parent of BigStorage, and nothing was written there.
    assertFalse(File(bigStorage.parentFile, "escape.json").exists())
  }

  @Test fun workoutsDataDirectoryMigrationMovesTheFileOnce() {
    // Seeds the old location, the root of the data directory.
    File(context.dataDir, "workouts.json").writeText("[]")
    // The first run moves the file and answers true.
    assertEquals("resolve: true", call("BigStorage", "runWorkoutsDataDirectoryMigration"))
    assertTrue(File(bigStorage, "workouts.json").exists())
    // There is nothing left to move, so the second run answers false.
    assertEquals("resolve: false", call("BigStorage", "runWorkoutsDataDirectoryMigration"))
  }

  @Test fun workoutsStoredFetchedNewestFirstDeletedAndCleared() {
    // Stored with end_time values 1, 5, 3, out of order.
    call("WorkoutStorage", "storeWorkouts", """[{"workouts":"[{\"id\":\"a\",\"end_time\":1},{\"id\":\"b\",\"end_time\":5},{\"id\":\"c\",\"end_time\":3}]"}]""")
    // Fetched sorted by end_time descending: 5, 3, 1.
    assertEquals("""resolve: "[{\"id\":\"b\",\"end_time\":5},{\"id\":\"c\",\"end_time\":3},{\"id\":\"a\",\"end_time\":1}]"""",
      call("WorkoutStorage", "fetchWorkouts"))
    // Deleting ids removes "b" and ignores the unknown "zz" without rejecting.
    assertEquals("resolve: null", call("WorkoutStorage", "deleteWorkouts", """[{"workoutIds":"[\"b\",\"zz\"]"}]"""))
    assertEquals("""resolve: "[{\"id\":\"c\",\"end_time\":3},{\"id\":\"a\",\"end_time\":1}]"""", call("WorkoutStorage", "fetchWorkouts"))
    assertEquals("resolve: null", call("WorkoutStorage", "clearWorkouts"))
    assertEquals("resolve: \"[]\"", call("WorkoutStorage", "fetchWorkouts"))
  }

  @Test fun workoutWithTheSameIdReplacesTheRow() {
    call("WorkoutStorage", "storeWorkouts", """[{"workouts":"[{\"id\":\"a\",\"end_time\":1,\"v\":1}]"}]""")
    // The same id "a" overwrites the first row, so only version 2, with end_time 9, remains.
    call("WorkoutStorage", "storeWorkouts", """[{"workouts":"[{\"id\":\"a\",\"end_time\":9,\"v\":2}]"}]""")
    assertEquals("""resolve: "[{\"id\":\"a\",\"end_time\":9,\"v\":2}]"""", call("WorkoutStorage", "fetchWorkouts"))
  }

  @Test fun workoutsRejectInvalidData() {
    // workouts must be a JSON string; an actual array is refused.
    assertEquals("reject: null Received invalid JSON data from JS", call("WorkoutStorage", "storeWorkouts", """[{"workouts":[]}]"""))
    // Each workout needs end_time, and the JSON error text is passed through.
    assertEquals("reject: null No value for end_time", call("WorkoutStorage", "storeWorkouts", """[{"workouts":"[{\"id\":\"a\"}]"}]"""))
    // deleteWorkouts without workoutIds is refused with the same message.
    assertEquals("reject: null Received invalid JSON data from JS", call("WorkoutStorage", "deleteWorkouts", "[{}]"))
  }

  @Test fun legacyWorkoutsFileMigratesToSQLiteAndIsRemoved() {
    // Seeds the file the BigStorage migration would have produced.
    File(bigStorage, "workouts.json").writeText("""[{"id":"old","end_time":2}]""")
    assertEquals("resolve: null", call("WorkoutStorage", "runWorkoutsDataToSQLiteMigration"))
    // After migrating, the file is deleted and its row is served from the database.
    assertFalse(File(bigStorage, "workouts.json").exists())
    assertEquals("""resolve: "[{\"id\":\"old\",\"end_time\":2}]"""", call("WorkoutStorage", "fetchWorkouts"))
  }
}
