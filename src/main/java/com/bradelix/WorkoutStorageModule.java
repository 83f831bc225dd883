/*
 * React Native module, exposed as WorkoutStorage, that keeps workouts as JSON text in an SQLite
 * table keyed by id. JS sends JSON strings inside ReadableMap keys. Each bridge call builds a
 * fresh SQLiteWorkoutStorage, which opens the database, ensures the table exists, does its work
 * and closes it. Store, delete and clear run on new threads locked on the module instance. Fetch
 * and the one-time migration from the legacy workouts.json file run on the calling thread.
 */
package com.bradelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutStorageModule extends ReactContextBaseJavaModule {
  public interface WorkoutStorage {
    String fetchWorkouts();
    void storeWorkouts(String workoutsJson) throws JSONException;
    void deleteWorkouts(String workoutsIdsJson) throws JSONException;
    void clearWorkouts();
  }

  public WorkoutStorageModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "WorkoutStorage";
  }

  /**
   * Returns a new instance on every call, so no database connection outlives one operation.
   */
  private WorkoutStorage getWorkoutStorage() {
    return new SQLiteWorkoutStorage(getReactApplicationContext());
  }

  @ReactMethod
  public void clearWorkouts(Promise promise) {
    WorkoutStorage workoutStorage = getWorkoutStorage();
    // The lock on the module instance keeps clear, delete and store from overlapping. The promise
    // resolves only after the write returns without throwing.
    Thread thread = new Thread(() -> {
      try {
        synchronized (WorkoutStorageModule.this) {
          workoutStorage.clearWorkouts();
        }
      } catch (Exception ex) {
        promise.reject(ex);
        return;
      }
      promise.resolve(null);
    });
    thread.start();
  }

  @ReactMethod
  public void deleteWorkouts(ReadableMap data, Promise promise) {
    // Ids must arrive as a JSON array string, such as ["a","b"]. Any other type rejects the
    // promise before a thread starts.
    if (!data.hasKey("workoutIds") || data.getType("workoutIds") != ReadableType.String) {
      promise.reject(new IllegalArgumentException("Received invalid JSON data from JS"));
      return;
    }

    String workoutsIdJson = data.getString("workoutIds");
    WorkoutStorage workoutStorage = getWorkoutStorage();
    Thread thread = new Thread(() -> {
      try {
        synchronized (WorkoutStorageModule.this) {
          workoutStorage.deleteWorkouts(workoutsIdJson);
        }
      } catch (Exception ex) {
        promise.reject(ex);
        return;
      }
      promise.resolve(null);
    });
    thread.start();
  }

  @ReactMethod
  public void fetchWorkouts(Promise promise) {
    String workoutsJson;
    try {
      // Runs synchronously, without the writers' lock; only SQLException becomes a rejection.
      workoutsJson = getWorkoutStorage().fetchWorkouts();
    } catch (SQLException e) {
      promise.reject(e);
      return;
    }
    promise.resolve(workoutsJson);
  }

  // Moves workouts from the legacy JSON file into the SQLite database.
  @ReactMethod
  public void runWorkoutsDataToSQLiteMigration(Promise promise) {
    // The legacy file sits in the same private BigStorage directory as workouts.sqlite; this
    // handle is used for the existence check and the final delete.
    File storageDir = getReactApplicationContext().getDir("BigStorage", Context.MODE_PRIVATE);
    File workoutsFile = new File(storageDir, "workouts.json");
    String workoutsJson;
    try {
      // A missing legacy file is treated as an empty list, so the migration still resolves and
      // stores no rows. A legacy file that cannot be read rejects the promise and is kept.
      workoutsJson = FileUtils.fetchJson(getReactApplicationContext(), "workouts");
    } catch (Exception ex) {
      if (workoutsFile.exists()) {
        promise.reject(ex);
        return;
      }
      workoutsJson = null;
    }

    // Null becomes an empty array, whether fetchJson returned it or the file was missing, so
    // nothing is inserted.
    if (workoutsJson == null) {
      workoutsJson = "[]";
    }

    try {
      getWorkoutStorage().storeWorkouts(workoutsJson);
    } catch (SQLException | JSONException e) {
      promise.reject(e);
      return;
    }

    try {
      // The file is deleted only after every row is stored, so a failed store keeps it for a later
      // run. A failed delete is ignored, and the promise still resolves.
      workoutsFile.delete();
    } catch (Exception ex) {}
    promise.resolve(null);
  }

  @ReactMethod
  public void storeWorkouts(ReadableMap data, Promise promise) {
    if (!data.hasKey("workouts") || data.getType("workouts") != ReadableType.String) {
      promise.reject(new IllegalArgumentException("Received invalid JSON data from JS"));
      return;
    }

    String workoutsJson = data.getString("workouts");
    WorkoutStorage workoutStorage = getWorkoutStorage();
    Thread thread = new Thread(() -> {
      try {
        synchronized (WorkoutStorageModule.this) {
          workoutStorage.storeWorkouts(workoutsJson);
        }
      } catch (SQLException | JSONException e) {
        promise.reject(e);
        return;
      }
      promise.resolve(null);
    });
    thread.start();
  }

  public class SQLiteWorkoutStorage implements WorkoutStorage {
    private Context context;

    public SQLiteWorkoutStorage(Context context) {
      this.context = context;
    }

    /**
     * Called by every operation. Opening with CREATE_IF_NECESSARY and running CREATE TABLE IF NOT
     * EXISTS recreate a missing file, or a table dropped by clearWorkouts, as empty.
     */
    private SQLiteDatabase openDatabase() {
      File storageDir = context.getDir("BigStorage", Context.MODE_PRIVATE);
      String databasePath = new File(storageDir, "workouts.sqlite").toString();
      SQLiteDatabase database =
          SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
      String createTableSql =
          "CREATE TABLE IF NOT EXISTS workouts (id TEXT PRIMARY KEY, end_time INTEGER, json TEXT)";
      database.execSQL(createTableSql);
      return database;
    }

    @Override
    public void clearWorkouts() {
      try (SQLiteDatabase database = openDatabase()) {
        database.execSQL("DROP TABLE IF EXISTS workouts");
      }
    }

    @Override
    public void deleteWorkouts(String workoutsIdsJson) throws JSONException {
      // Parsing comes before opening, so malformed JSON throws before the database is touched. An
      // id with no row deletes nothing.
      JSONArray workoutsIdsJsonArray = new JSONArray(workoutsIdsJson);
      try (SQLiteDatabase database = openDatabase()) {
        for (int i = 0; i < workoutsIdsJsonArray.length(); i++) {
          String workoutId = workoutsIdsJsonArray.getString(i);
          database.delete("workouts", "id = ?", new String[] { workoutId });
        }
      }
    }

    @Override
    public String fetchWorkouts() {
      try (SQLiteDatabase database = openDatabase()) {
        Cursor cursor =
          database.query("workouts", new String[] { "json" }, null, null, null, null,
                         "end_time DESC", null);
        try (cursor) {
          List<String> workoutJsons = new ArrayList<>();
          // With no rows, the empty list's toString gives [], the same form as the joined result.
          if (!cursor.moveToFirst()) {
            return workoutJsons.toString();
          }
          do {
            workoutJsons.add(cursor.getString(0));
          } while (cursor.moveToNext());
          // Each row already holds a JSON object, so joining the rows newest first forms an array:
          // {"id":"b"} and {"id":"a"} become [{"id":"b"},{"id":"a"}].
          return "[" + TextUtils.join(",", workoutJsons) + "]";
        }
      }
    }

    @Override
    public void storeWorkouts(String workoutsJson) throws JSONException {
      JSONArray workoutsJsonArray = new JSONArray(workoutsJson);
      try (SQLiteDatabase database = openDatabase()) {
        for (int i = 0; i < workoutsJsonArray.length(); i++) {
          // A non-object element or a missing id or end_time throws JSONException. Rows inserted
          // earlier in the loop stay, since no transaction wraps it.
          JSONObject workoutJsonObject = workoutsJsonArray.getJSONObject(i);
          String workoutId = workoutJsonObject.getString("id");
          Long workoutEndTime = workoutJsonObject.getLong("end_time");
          String workoutJson = workoutJsonObject.toString();
          ContentValues contentValues = new ContentValues();
          contentValues.put("id", workoutId);
          contentValues.put("end_time", workoutEndTime);
          contentValues.put("json", workoutJson);
          // A repeated id replaces the row, so storing id a with end_time 5 and then with end_time
          // 9 leaves one row with 9.
          database.insertWithOnConflict("workouts", null, contentValues,
                                        SQLiteDatabase.CONFLICT_REPLACE);
        }
      }
    }
  }
}
