package com.bradelix.notifications

import app.compat.CompatHelpers
import vibration.VibrationPatterns
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.bradelix.AppLog
import com.bradelix.Utils
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.util.concurrent.TimeUnit
import kotlin.math.max

class NotificationsModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  private val activityEventListener: ActivityEventListener = object : BaseActivityEventListener(){
    /**
     * Handle intents delivered to the already existing activity, e.g. when a notification is tapped while the app
     * is running. The notification data from the intent's extras is relayed to JS.
     */
    override fun onNewIntent(intent: Intent) {
      // Process the intent's RemoteMessage and relay to JS event 'onNotificationOpen'
      val bundle = intent.extras
      // Intents without extras are ignored, and nothing is emitted unless data was extracted.
      if (bundle != null) {
        val remoteMessage = RemoteMessage(bundle)
        val notification = getDataFromRemoteMessage(remoteMessage, "onNewIntent")
        if (notification != null) {
          reactApplicationContext
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
              .emit("onNotificationOpen", notification);
        }
      }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
      // Activity results are not handled by this module
    }
  }

  init {
    reactContext.addActivityEventListener(activityEventListener)
    // This is a static assignment, so the most recently created module replaces the context used
    // by the messaging service.
    HevyFirebaseMessagingService.reactContext = reactContext
  }

  /**
   * Cancel all scheduled local notifications by tag
   */
  @ReactMethod
  fun cancelAllScheduledLocalNotifications(promise: Promise) {
    try {
      val workManager = WorkManager.getInstance(reactContext)
      // Every request scheduled by rescheduleLocalNotification carries this tag, so cancelling by
      // the tag covers all of them.
      workManager.cancelAllWorkByTag(LOCAL_NOTIFICATION_WORK_TAG)
      promise.resolve(null)
    } catch (e: Exception) {
      val stacktrace = e.stackTraceToString()
      AppLog.error("Fitlog", "Error cancelling all local notifications: $stacktrace")
      promise.reject("CANCEL_ALL_NOTIFICATIONS_ERROR", "Error cancelling all scheduled local notifications")
      return
    }
  }

  /**
   * Cancel a scheduled local notification.
   *
   * @param config - The configuration of the cancellation.
   * @param config.id: A unique string identifying the notification to be cancelled.
   * @param promise - Verifies that the notification has been cancelled or failed to do so.
   */
  @ReactMethod
  fun cancelScheduledLocalNotification(config: ReadableMap, promise: Promise) {
    val id = config.getDynamic("id")
    if (id.type != ReadableType.String) {
      promise.reject("INVALID_ID_TYPE", "id must be a string")
      return
    }

    // The type check above ensures asString() returns a string here, which is what the non-null
    // assertion depends on.
    val idString = id.asString()!!
    AppLog.debug("Fitlog", "Cancelling notification with tag $idString")

    val workManager = WorkManager.getInstance(reactContext)
    // Cancelling by the id tag affects only work scheduled with that same id. An unknown id leaves
    // all work in place and still resolves.
    workManager.cancelAllWorkByTag(idString)
    promise.resolve(null)
  }

  /**
   * Clear all notifications that have been delivered to device.
   *
   * @param promise - Verifies that the notification clearing flow was successful or not.
   */
  @ReactMethod
  fun clearAllFiredNotifications(promise: Promise) {
    try {
      val context: ReactContext = getReactApplicationContext()
      val notificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val notifications = notificationManagerCompat.activeNotifications
      for (notification in notifications) {
        // NOTE: Don't cancel the notification with this reserved id
        if (notification.id == 860663589) {
          continue
        }
        // Both the tag and the id are passed, because a notification posted with a tag is
        // cancelled only when both match.
        notificationManagerCompat.cancel(notification.tag, notification.id)
      }
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("clear_notifications_error", "Failed to clear notifications: " + e.message)
    }
  }

  /**
   * Clear a fired notification, if it has not been already cleared.
   *
   * @param notificationId - The ID of the notification.
   * @param promise - Verifies that the notification clearing flow was successful or not.
   */
  @ReactMethod
  fun clearFiredNotification(notificationId: String?, promise: Promise) {
    try {
      val context: ReactContext = getReactApplicationContext()
      val notificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val notifications = notificationManagerCompat.activeNotifications
      for (notification in notifications) {
        val tag = notification.tag
        // Every active notification with this tag is cancelled. A null notificationId matches
        // nothing, because null tags are skipped.
        if (tag != null && tag == notificationId) {
          notificationManagerCompat.cancel(tag, notification.id)
        }
      }
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("clear_notifications_error", "Failed to clear notifications: " + e.message)
    }
  }

  /**
   * Get the notification that caused the application to open, returns null if application was not opened via a notification.
   * The stored notification is cleared after it has been fetched.
   *
   * @param promise - Will be resolved with the Notification instance, whether the app was opened by a notification.
   */
  @ReactMethod
  fun fetchInitialNotification(promise: Promise) {
    // Reading the value also clears it, so only the first call after a launch sees the
    // notification and later calls resolve null.
    val notification = initialNotification
    initialNotification = null
    promise.resolve(notification)
  }

  /**
   * Fetch the current messaging token.
   *
   * @param promise - Will be resolved with an instance of the token.
   */
  @ReactMethod
  fun fetchToken(promise: Promise) {
    // Obtaining the messaging instance is serialised on the FirebaseMessaging class.
    val instance = synchronized(FirebaseMessaging::class.java) {
      FirebaseMessaging.getInstance()
    }
    // Take the token task from the instance id if there is one, otherwise fetch the token on the instance's executor
    val tokenTask: Task<String> = instance.token
    tokenTask.addOnCompleteListener(object : OnCompleteListener<String> {
      override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
          return;
        }

        // Get token and return in promise
        val token = task.result
        promise.resolve(token);
      }
    })

  }

  /**
   * JS looks up this module by this name.
   */
  override fun getName(): String {
    return "Notifications";
  }


  /**
   * Get the identifiers of the scheduled local notifications. Returns an array of fireAtUnix and ids.
   *
   * @param promise - Will be resolved with an array, rejected otherwise.
   */
  @ReactMethod
  fun getScheduledLocalNotifications(promise: Promise) {
    try {
      val workManager = WorkManager.getInstance(reactContext)
      val infoFuture = workManager.getWorkInfosByTag(LOCAL_NOTIFICATION_WORK_TAG)

      // get() blocks the calling thread until the status query has finished.
      val workInfos = infoFuture.get() as List<WorkInfo>
      val pendingNotifications: WritableArray = Arguments.createArray()

      val enqueuedNotifications = ArrayList<WorkInfo>()

      for (i in workInfos) {
        // Only work still waiting to run is reported. Running, finished and cancelled requests are
        // left out.
        if (i.state == WorkInfo.State.ENQUEUED) enqueuedNotifications.add(i)
      }

      for (workInfo in enqueuedNotifications) {
        val notification: WritableMap = Arguments.createMap()

        // The notification id is recovered as the first tag that is neither the shared work tag
        // nor the worker's class-name tag (WorkManager tags each request with the worker's full class
        // name). Requests carrying no such tag are left out of the result.
        val id = workInfo.tags.firstOrNull { tag ->
          !tag.startsWith(LOCAL_NOTIFICATION_WORK_TAG) && !tag.startsWith(LocalNotificationsWorker::class.java.name)
        }

        if (id != null) {
          // This gives us seconds, not millis
          val fireAtInSeconds = workInfo.nextScheduleTimeMillis / 1000

          notification.putString("id", id)
          notification.putDouble("fireAtUnix", fireAtInSeconds.toDouble())

          pendingNotifications.pushMap(notification)
        }
      }

      promise.resolve(pendingNotifications)
    } catch (e: Exception) {
      val stacktrace = e.stackTraceToString()
      AppLog.error("Fitlog", "Error getting scheduled local notifications: $stacktrace")
      promise.reject("GET_NOTIFICATIONS_ERROR", "Error getting scheduled local notifications")
      return
    }
  }

  /**
   * Verifies if there's any notification on the device apart from the one with the reserved id.
   *
   * @param promise - Will be resolved with `true` or `false` whether there are such notifications on the device.
   */
  @ReactMethod
  fun hasDeliveredNotifications(promise: Promise) {
    try {
      val context: ReactContext = getReactApplicationContext()
      val notificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val notifications = notificationManagerCompat.activeNotifications

      // Check if there are any notifications and exclude the reserved notification id
      val hasNonBundleNotifications = notifications != null && notifications.any { notification ->
      notification.id != 860663589
      }
      promise.resolve(hasNonBundleNotifications)
    } catch (e: Exception) {
      promise.reject("has_delivered_notifications_error", "Failed to check for delivered notifications: " + e.message)
    }
  }

  /**
   * Check if the system notification permission has been granted.
   *
   * @param promise - Verifies that the notification system permission has been granted.
   */
  @ReactMethod
  fun isNotificationPermissionGranted(promise: Promise) {
    // POST_NOTIFICATIONS is only checked on API 33 and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val hasNotificationPermission = ContextCompat.checkSelfPermission(
        reactApplicationContext,
        Manifest.permission.POST_NOTIFICATIONS
      ) == PackageManager.PERMISSION_GRANTED

      promise.resolve(hasNotificationPermission)
    } else {
      // Below API 33 the promise resolves true without any check.
      promise.resolve(true)
    }
  }

  /**
   * Open the app-specific notifications settings page.
   *
   * @param promise - Will be resolved with `true`.
   */
  @ReactMethod
  fun openNotificationsSettings(promise: Promise) {
    // The settings page is only opened on API 33 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val intent = Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // The package name is fixed here rather than read from the context.
        putExtra(Settings.EXTRA_APP_PACKAGE, "com.bradelix")
      }
      // Without a current activity nothing opens, but the promise still resolves true.
      reactApplicationContext.currentActivity?.startActivity(intent)
    }

    // Resolve the promise
    promise.resolve(true)
  }

  /**
   * Displays the permission request pop-up on the screen.
   *
   * @param promise - Will be fulfilled with `true` regardless.
   */
  @ReactMethod
  fun requestNotificationPermissions(promise: Promise) {
    // POST_NOTIFICATIONS is only requested on API 33 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val hasNotificationPermission = ContextCompat.checkSelfPermission(
        reactApplicationContext,
        Manifest.permission.POST_NOTIFICATIONS,
      ) == PackageManager.PERMISSION_GRANTED

      // If it has already been granted, do not request permission again to the user.
      if (hasNotificationPermission) {
        promise.resolve(true);
        return;
      }

      // Without a current activity the permission cannot be requested
      val activity = currentActivity ?: return promise.resolve(true)
      // The promise does not wait for the user's answer. It resolves true whether the permission
      // is granted or denied, and request code 99 only labels the request.
      ActivityCompat.requestPermissions(
        activity,
        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
        POST_NOTIFICATIONS_PERMISSION_CODE
      )
    }

    promise.resolve(true)
  }

  /**
   * Schedules or updates/overwrites a local notification.
   *
   * @param config - The configuration of the notification.
   * @param config.id - A unique string identifying the notification to be scheduled - Works as overwrite in android.
   * @param config.title - The title text of the notification.
   * @param config.body - The content text of the notification.
   * @param config.fireAtUnix - UNIX timestamp of when the notification should be fired.
   * @param config.deeplink - deep link address for redirection in the application.
   * @param promise - Verifies that the notification has been scheduled or failed to do so.
   */
  @ReactMethod
  fun rescheduleLocalNotification(config: ReadableMap, promise: Promise) {
    // Firstly, create and persist the local notification channel.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // Scheduling is refused below API 26, before any channel or work is created.
      promise.reject("ANDROID_VERSION_ERROR","Android version does not support local notifications")
      return;
    }

    try {
      CompatHelpers.noOp()

      val channel = VibrationPatterns.localNotificationChannel()

      val configuration = NotificationManagerCompat.from(reactApplicationContext)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        configuration.createNotificationChannel(channel)
      }
    } catch (e: Exception) {
      val stacktrace = e.stackTraceToString()
      AppLog.error("Fitlog", "Error creating local notification channel: $stacktrace")
      // No work is enqueued when the channel cannot be created.
      promise.reject("CHANNEL_CREATION_ERROR", "Error creating the local notification channel")
      return
    }

    try {
      val title = config.getString("title")
      val body = config.getString("body")

      // Title and deeplink may be null, but body and id are required.
      if (body == null) {
        promise.reject("NO_BODY_FOUND", "body is required")
        return
      }

      val deeplink = config.getString("deeplink")
      val fireAtUnix = config.getDouble("fireAtUnix")
      val id = config.getString("id")

      if (id == null) {
        promise.reject("NO_ID_FOUND", "id is required")
        return
      }

      // Data to be passed to the worker
      val dataPairs = arrayOf(
        "title" to title,
        "body" to body,
        "deeplink" to deeplink,
        "id" to id,
        "fireAtUnix" to fireAtUnix.toLong() // The unix timestamp in seconds
      )

      AppLog.debug("Fitlog", "Scheduling notification $id for ${Utils.formatUnixTimestamp(fireAtUnix.toLong())}")

      // Build the input data for the worker
      val data = Data.Builder().apply {
        for (pair in dataPairs) {
          this.put(pair.first, pair.second)
        }
      }.build()

      // Calculate the delay in seconds from now
      val delay = max(0L, fireAtUnix.toLong() - System.currentTimeMillis() / 1000)

      // Build the OneTimeWorkRequest
      val requestBuilder = OneTimeWorkRequest.Builder(LocalNotificationsWorker::class.java)
      requestBuilder.setInputData(data)
      val workRequest =
        requestBuilder
          .addTag(LOCAL_NOTIFICATION_WORK_TAG)
          .addTag(id)
          .setInitialDelay(delay, TimeUnit.SECONDS)
          .build()

      // Enqueue the work, replacing any work already scheduled under the same id
      val workManager = WorkManager.getInstance(reactContext)
      // The id is both the unique work name and a tag on the request, so calling again with the
      // same id swaps the pending request and cancelScheduledLocalNotification can find it by that
      // tag.
      workManager.enqueueUniqueWork(id, ExistingWorkPolicy.REPLACE, listOf(workRequest))

      promise.resolve(null)
    } catch (e: Exception) {
      // Any exception while reading the map or building and enqueuing the request ends here.
      promise.reject("INVALID_PAYLOAD_ERROR", "Invalid notification payload")
      return
    }
  }

  companion object {
    // Channel for local notifications
    const val LOCAL_NOTIFICATIONS_CHANNEL_ID = "hevy_local_notification_channel"
    private const val LOCAL_NOTIFICATIONS_CHANNEL_NAME = "Other"

    // Request code for the POST_NOTIFICATIONS permission request
    private const val POST_NOTIFICATIONS_PERMISSION_CODE = 99

    // Work tag constant for tracking local notifications
    private const val LOCAL_NOTIFICATION_WORK_TAG = "hevy_local_notification"

    // Notification metadata of the app launch
    private var initialNotification: ReadableMap? = null


    /**
     * Retrieves the notification metadata of the app launch.
     *
     * @return The notification metadata of the app launch or null
     */
    fun getInitialNotification(): ReadableMap? {
      return this.initialNotification;
    }

    /**
     * Stores the notification data from the extras of the launch intent as the initial notification. The stored data
     * contains the data of the push notification and the title of its notification, if there is one.
     *
     * @param intent - The Intent that the activity was opened with.
     */
    fun handlePushNotificationLaunch(intent: Intent?) {
      if (intent == null) {
        AppLog.warn("intent is null")
        return
      }

      val action = intent.action
      AppLog.debug("intent.action: ${if (action == null) "null" else "'''$action'''"}")

      val data = intent.data
      AppLog.debug("intent.data: ${if (data == null) "null" else "'''$data'''"}")

      val dataString = intent.getDataString()
      AppLog.debug("intent.dataString: ${if (dataString == null) "null" else "'''$dataString'''"}")

      val bundle = intent.extras
      if (bundle == null) {
        AppLog.info("intent.extras is null")
        return
      }

      val remoteMessage = RemoteMessage(bundle)
      val notification = getDataFromRemoteMessage(remoteMessage, "handlePushNotificationLaunch")
      if(notification == null) return
      // This replaces any earlier initial notification that has not been fetched yet.
      setInitialNotification(notification)
    }

    fun getDataFromRemoteMessage(remoteMessage: RemoteMessage?, logPrefix: String?): ReadableMap? {
      if (remoteMessage == null) {
        if (logPrefix != null) {
          AppLog.warn("$logPrefix: remoteMessage is null")
        }
        return null;
      }

      val bundle = remoteMessage.toIntent().extras!!

      // Copy data map excluding Google-specific fields
      val transformed = ArrayMap<String, String>()
      for (key in bundle.keySet()) {
        val value = bundle.get(key)
        if (value is String) {
          if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from"
            && key != "message_type" && key != "collapse_key") {
            transformed.put(key, value)
          }
        }
      }

      val transformedTwo = transformed

      // Copy values from the data map
      val dataMap: WritableMap = Arguments.createMap()
      for (entry in transformedTwo.entries) {
        val key = entry.key
        // Entries with a null key are skipped, because a WritableMap cannot hold them.
        if (key == null) {
          continue
        }
        val value = entry.value

        // Every key and value of the payload is written to the debug log.
        AppLog.debug("$logPrefix: dataMap.putString('''$key''', '''$value''')")

        dataMap.putString(key, value)
      }

      // Map remoteMessage's notification (if it exists)
      val notification = remoteMessage.notification
      if (notification != null) {
        // Notification title
        val notificationTitle = notification.title
        if (notificationTitle != null) {
          if (logPrefix != null) {
            AppLog.debug("$logPrefix: remoteMessage.notification.title: $notificationTitle")
          }

          // Set the title of the message's notification
          dataMap.putString("title", notificationTitle)
          return dataMap
        }
        if (logPrefix != null) {
          AppLog.error("$logPrefix: remoteMessage.notification.title is null")
        }
      } else {
        if (logPrefix != null) {
          AppLog.error("$logPrefix: remoteMessage.notification is null")
        }
      }

      // The data map is still returned when there is no notification or no title, so callers get
      // the data payload alone.
      return dataMap
    }

    fun setInitialNotification(map: ReadableMap?) {
      this.initialNotification = map;
    }
  }
}
