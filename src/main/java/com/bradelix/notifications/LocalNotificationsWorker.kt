package com.bradelix.notifications

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bradelix.R
import content.PermissionCheck
import notification.NotificationBuilder
import notification.NotificationsManager

/**
 * Posts a local notification built from the input data, or fails when notifications are
 * disabled or the notification permission is denied.
 */
class LocalNotificationsWorker(
  appContext: Context,
  workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {
  override fun doWork(): Result {
    val input = inputData
    val title = input.getString("title")
    val body = input.getString("body")
    val deeplink = input.getString("deeplink")
    val identifier = input.getString("id")

    val notificationManager = NotificationsManager(applicationContext)
    // Both failure paths report the same error code, so a caller cannot tell a disabled app from a
    // denied permission.
    if (!notificationManager.manager.areNotificationsEnabled()) {
      return Result.failure(
        workDataOf("ERROR" to "NOTIFICATION_PERMISSION_DENIED")
      )
    } else if (
      Build.VERSION.SDK_INT >= 33 &&
        PermissionCheck.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
    ) {
      return Result.failure(
        workDataOf("ERROR" to "NOTIFICATION_PERMISSION_DENIED")
      )
    }

    val deeplinkIntent =
      if (deeplink != null)
        Intent(Intent.ACTION_VIEW).apply {
          data = Uri.parse(deeplink)
          // An activity started through a PendingIntent runs outside any existing activity, so it
          // needs a new task.
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
      else null
    val pendingIntent =
      deeplinkIntent?.let {
        PendingIntent.getActivity(
          applicationContext,
          identifier.hashCode(),
          it,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
      }

    val builder =
      NotificationBuilder(applicationContext, "hevy_local_notification_channel")
        .apply {
          contentTitle = NotificationBuilder.limitLength(title)
          contentText = NotificationBuilder.limitLength(body)
          notification.icon = R.drawable.hevy_logo
          if (pendingIntent != null) {
            contentIntent = pendingIntent
          }
        }
        .build()
    // The string id is the tag; its hash, made positive, is the numeric id.
    notificationManager.notify(identifier, kotlin.math.abs(identifier.hashCode()), builder)

    return Result.success()
  }
}
