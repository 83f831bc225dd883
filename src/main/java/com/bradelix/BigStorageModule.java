package com.bradelix;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.io.File;
import java.io.IOException;

public class BigStorageModule extends ReactContextBaseJavaModule {
  /**
   * Constructs a BigStorage with the provided context.
   * @param context The context to use in other storage operations
   */
  public BigStorageModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Fetches the data from JSON data stored at the provided key
   * @param params Arguments that allow modification of the result of this call
   * @param promise Promise to be resolved when the operation has finished
   */
  @ReactMethod
  public void fetch(ReadableMap params, Promise promise) {
    // The type is checked before getString, so getString never sees a missing or non-string key.
    if (!params.hasKey("key") || params.getType("key") != ReadableType.String) {
      promise.reject(new IllegalArgumentException("Must provide a key, of type string"));
      return;
    }

    String key = params.getString("key");
    // An empty key would still resolve to ".json" inside the storage directory, so it has to be
    // rejected here.
    if (key.length() == 0) {
      promise.reject(new IllegalArgumentException("Key cannot be of length 0"));
      return;
    }

    try {
      String json = FileUtils.fetchJson(getReactApplicationContext(), key);
      // fetchJson returns null for a missing file, so a key that was never stored resolves with
      // null instead of rejecting.
      promise.resolve(json);
    } catch (IOException e) {
      promise.reject(e);
    }
  }

  @Override
  public String getName() {
    return "BigStorage";
  }

  /**
   * Migrates `workouts.json` file from the data directory to the `BigStorage` data directory.
   * @param promise promise that is resolved with a boolean representing if the migration was successful or not
   */
  @ReactMethod
  public void runWorkoutsDataDirectoryMigration(Promise promise) {
    // The promise always resolves and never rejects. It gets false when renameTo fails, for
    // example when there is no source file, and also when renameTo throws, since the exception is
    // swallowed.
    Context context = getReactApplicationContext();
    Boolean migrationStatus = false;
    File dataDirectory = context.getDataDir();
    File workoutsDataFile = new File(dataDirectory, "workouts.json");

    File bigStorageDirectory = context.getDir("BigStorage", Context.MODE_PRIVATE);
    File workoutsBigStorageFile = new File(bigStorageDirectory, "workouts.json");

    try {
      boolean success = workoutsDataFile.renameTo(workoutsBigStorageFile);
      migrationStatus = success;
    } catch (Exception exception) { }

    promise.resolve(migrationStatus);
  }

  /**
   * Stores the data from JSON data stored at the provided key
   * @param params Arguments that allow modification of the result of this call
   * @param promise Promise to be resolved when the operation has finished
   */
  @ReactMethod
  public void store(ReadableMap params, Promise promise) {
    // The value must arrive as a string, so callers serialize the JSON before storing it.
    if (!params.hasKey("key") || params.getType("key") != ReadableType.String ||
        !params.hasKey("value") || params.getType("value") != ReadableType.String) {
      promise.reject(new IllegalArgumentException("Must provide a key/value pair, " +
                                                  "and both values must be strings"));
      return;
    }

    String key = params.getString("key");
    if (key.length() == 0) {
      promise.reject(new IllegalArgumentException("Key cannot be of length 0"));
      return;
    }

    String json = params.getString("value");

    try {
      FileUtils.storeJson(getReactApplicationContext(), key, json);
      promise.resolve(null);
    } catch (IOException e) {
      promise.reject(e);
    }
  }
}
