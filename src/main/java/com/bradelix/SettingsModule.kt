/*
 * Opens a system storage settings screen when JavaScript calls openGeneralStorageSettings. It
 * tries a fixed list of settings actions, from most to least specific, and launches the first one
 * that some installed activity can handle. The promise resolves true once a screen is launched. It
 * rejects with "ERROR_OPENING_INTENT" when no action resolves, and rejects with the exception for
 * any other failure.
 */
package com.bradelix

import android.content.Intent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SettingsModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName() = "SettingsModule"

  @ReactMethod
  fun openGeneralStorageSettings(promise: Promise) {
    try {
      val packageManager = reactContext.packageManager

      // Settings screens to try, in order; the first one that resolves is opened.
      val storageIntents =
          listOf(
              android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
              android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS,
              "android.settings.STORAGE_SETTINGS",
              android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS,
              android.provider.Settings.ACTION_SETTINGS,
          )

      for (action in storageIntents) {
        val storageIntent =
            Intent(action).apply {
              // CLEAR_TOP with SINGLE_TOP brings back an existing settings activity in the task
              // instead of stacking another copy on top of it.
              addFlags(
                  Intent.FLAG_ACTIVITY_CLEAR_TOP or
                      Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

        // A null result means no activity handles this action, so the loop moves on to the next
        // one.
        if (storageIntent.resolveActivity(packageManager) != null) {
          // If available, start the activity from the current activity.
          reactApplicationContext.currentActivity?.let { currentActivity ->
            currentActivity.startActivity(storageIntent)
          }
              // Fallback to `reactContext`.
              ?: run {
                // Starting an activity from a context that is not an activity requires
                // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
                storageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                reactContext.startActivity(storageIntent)
              }

          // The loop stops at the first match, so later actions are never tried.
          promise.resolve(true)
          return
        }
      }

      promise.reject("ERROR_OPENING_INTENT", "The intent wasn't launched.")
    } catch (e: Exception) {
      promise.reject(e)
    }
  }
}
