/*
 * Bridges React Native JavaScript to Google Fit so the app can write weightlifting sessions (with
 * optional calories) and body-weight readings, and can check, request and revoke the write access
 * these need. The FitnessOptions built once in the constructor are reused by every permission
 * check, request and revoke. Most exported methods settle their Promise directly or from a Fit
 * task callback. requestPermission instead parks its Promise in a field, and the activity-result
 * listener registered in the constructor resolves it when the permission screen returns. Calls
 * that show Google Play Services UI are posted to the main looper.
 */
package com.bradelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

public class GoogleFitModule extends ReactContextBaseJavaModule {
    /**
     * Tags the permission screen's activity result so the listener below can pick it out from
     * other results delivered to the app.
     */
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 1337;

    private FitnessOptions _fitnessOptions;
    /**
     * Only the latest requestPermission caller is kept, so a second call before the screen returns
     * replaces the first promise, which is then never settled.
     */
    private Promise _permissionStatusPromise;
    /**
     * Static, so it always refers to the context of the most recently constructed module, which
     * the Fit clients are built from.
     */
    private static ReactApplicationContext reactContext;

    GoogleFitModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;

        // Without this registration the permission screen's result would never reach this module
        // and requestPermission could not settle.
        reactContext.addActivityEventListener(new GoogleSigninActivityEventListener());

        _fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "GoogleFit";
    }

    @ReactMethod
    public void hasPermission(Promise promise) {
        // Resolves a boolean telling whether the last signed-in account already grants every type
        // and access level in _fitnessOptions.
        promise.resolve(GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getReactApplicationContext()), _fitnessOptions));
    }

    @ReactMethod
    public void recordSession(ReadableMap details, final Promise promise) {
        String id = details.getString("id");
        String title = details.getString("title");
        String description = details.getString("description");
        // Times arrive as whole seconds read through getInt, so they must fit in an int before
        // being widened to long.
        long startTimeSeconds = details.getInt("startTimeSeconds");
        long endTimeSeconds = details.getInt("endTimeSeconds");
        // Missing or non-numeric values (such as a JS null) become null, which later skips the
        // calorie data entirely.
        final Integer caloriesExpended = details.hasKey("caloriesExpended") && details.getType("caloriesExpended") == ReadableType.Number ? details.getInt("caloriesExpended") : null;

        // Seconds are converted to milliseconds, and the active time is the whole span: start 1000
        // s and end 1600 s give 600000 ms active.
        final Session session = new Session.Builder()
                .setName(title)
                .setDescription(description)
                .setIdentifier(id)
                .setActivity("weightlifting")
                .setStartTime(startTimeSeconds * 1000, TimeUnit.MILLISECONDS)
                .setActiveTime((endTimeSeconds - startTimeSeconds) * 1000, TimeUnit.MILLISECONDS)
                .setEndTime(endTimeSeconds * 1000, TimeUnit.MILLISECONDS)
                .build();

        final DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setAppPackageName("com.bradelix")
                .build();

        SessionInsertRequest.Builder dataRequestBuilder = new SessionInsertRequest.Builder()
                .setSession(session);

        // Zero or negative calories insert the session alone, without a calorie data set.
        if(caloriesExpended != null && caloriesExpended > 0) {
            // For a 600-second session the cap is 300, so 450 is stored as 300 while 200 is stored
            // unchanged.
            DataSet caloriesExpendedDataSet = DataSet.builder(dataSource)
                    .add(DataPoint.builder(dataSource)
                            .setTimeInterval(startTimeSeconds * 1000, endTimeSeconds * 1000, TimeUnit.MILLISECONDS)
                            .setFloatValues(Math.min(caloriesExpended, (endTimeSeconds - startTimeSeconds) * 0.5f))  // Capped at 0.5 calories per second of session
                            .build())
                    .build();

            dataRequestBuilder.addDataSet(caloriesExpendedDataSet);
        }

        SessionInsertRequest dataRequest = dataRequestBuilder.build();

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getCurrentActivity());
        // Rejects with the Fit exception on failure and resolves null on success.
        Fitness.getSessionsClient(reactContext, account).insertSession(dataRequest)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        promise.resolve(null);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception ex) {
                        promise.reject(ex);
                    }
                });
    }

    @ReactMethod
    public void recordWeight(ReadableMap details, Promise promise) {
        // Missing write access resolves null rather than rejecting, just like a successful write.
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getReactApplicationContext()), _fitnessOptions)) {
            promise.resolve(null);
            return;
        }

        long timeStampSeconds = details.getInt("timeStampSeconds");
        // The double is turned into a Float by parsing its decimal text.
        Float weightKg = Float.valueOf(String.valueOf(details.getDouble("weightKg")));

        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName("com.bradelix")
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName("Weight")
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet dataSet = DataSet.create(dataSource);
        // The timestamp is given in seconds directly, unlike the session times, which are
        // converted to milliseconds.
        DataPoint dataPoint = dataSet.createDataPoint().setTimestamp(timeStampSeconds, TimeUnit.SECONDS);
        dataPoint.getValue(Field.FIELD_WEIGHT).setFloat(weightKg);
        dataSet.add(dataPoint);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getCurrentActivity());
        // The insert task is not observed, so the promise below resolves as soon as the request is
        // submitted.
        Fitness.getHistoryClient(reactContext, account).insertData(dataSet);

        promise.resolve(null);
    }

    @ReactMethod
    public void requestPermission(Promise promise) {
        // Stored before the check so the listener can resolve it; when access is already granted,
        // it is resolved immediately instead.
        _permissionStatusPromise = promise;
        final Activity activity = getCurrentActivity();

        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getReactApplicationContext()), _fitnessOptions)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleSignIn.requestPermissions(activity, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, GoogleSignIn.getLastSignedInAccount(activity), _fitnessOptions);
                }
            });
        } else {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void revokePermission(final Promise promise) {
        final Activity activity = getCurrentActivity();
        final GoogleSignInOptions options = new GoogleSignInOptions.Builder()
                .addExtension(_fitnessOptions)
                .build();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GoogleSignIn.getClient(activity, options).revokeAccess();
                promise.resolve(null);
            }
        });
    }

    private class GoogleSigninActivityEventListener extends BaseActivityEventListener {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
                // Only OK and CANCELED settle the promise; any other result code leaves it
                // pending.
                if (resultCode == Activity.RESULT_OK && _permissionStatusPromise != null) {
                    _permissionStatusPromise.resolve(true);
                }

                if (resultCode == Activity.RESULT_CANCELED && _permissionStatusPromise != null) {
                    _permissionStatusPromise.resolve(false);
                }
            }
        }
    }
}
