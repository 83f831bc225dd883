/*
 * Forwards a notification action broadcast to JavaScript as an "onNotificationActionReceived"
 * device event carrying the integer extra "notification_action". It reaches the running React
 * context through MainActivity's static instance, so the event can only be delivered while that
 * activity and its React host exist. Every failure is reported to Sentry, and the broadcast is
 * then dropped without emitting.
 */
package com.bradelix

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule

import io.sentry.Sentry

class NotificationActionReceiver : BroadcastReceiver() {
  @SuppressLint("VisibleForTests")
  override fun onReceive(context: Context, intent: Intent) {
    val bundle = intent.extras
    // This is null when the intent has no extras, and 0 when the key is absent.
    val notificationAction = bundle?.getInt("notification_action", 0)

    val currentReactContext: ReactContext =
        try {
          // Any null in this chain throws a NullPointerException, which is caught below and ends
          // the receiver.
          MainActivity.instance!!.reactActivityDelegate!!.reactHost!!.currentReactContext!!
        } catch (e: Exception) {
          Sentry.captureException(e)
          return
        }

    // Without a current activity, nothing is emitted and the state is only reported.
    if (!currentReactContext.hasCurrentActivity()) {
      Sentry.captureException(
          IllegalStateException("currentReactContext.hasCurrentActivity() is false in NotificationActionReceiver"))
      return
    }

    try {
      val emitter =
          currentReactContext.getJSModule(
              DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)

      if (emitter != null) {
        emitter.emit("onNotificationActionReceived", notificationAction)
      }
    } catch (e: Exception) {
      Sentry.captureException(e)
    }
  }
}
