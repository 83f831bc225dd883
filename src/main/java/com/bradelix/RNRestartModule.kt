/*
 * Restarts the React Native app in place when JavaScript calls restart. On the UI thread it
 * reloads the React host. When the application exposes no host, it instead recreates the React
 * context through the older instance manager. It then recreates the current activity. If no
 * activity is current when restart is called, nothing happens at all.
 */
package com.bradelix

import android.app.Activity
import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNRestartModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

  override fun getName() = "RNRestart"

  @ReactMethod
  fun restart() {
    // This activity is only used to get onto its UI thread; the current activity is read again
    // inside, because it may have changed by then.
    val currentActivity: Activity? = reactContext.currentActivity
    currentActivity?.runOnUiThread {
      // Reload the React host (or recreate the React context), then recreate the activity.
      val activity: Activity? = reactContext.currentActivity

      val application: Application? = activity?.application
      var configCache: ReactApplication? = application as? ReactApplication
      if (configCache == null) {
        // This fallback applies when there is no activity or its application is not a
        // ReactApplication.
        configCache = reactContext.applicationContext as? ReactApplication
      }

      val reactHost: ReactHost? = configCache?.reactHost
      if (reactHost != null) {
        // The reason string is handed to the host's reload.
        reactHost.reload("Language/RTL changed")
      } else if (configCache != null) {
        val reactInstanceManager = configCache.reactNativeHost?.reactInstanceManager
        if (reactInstanceManager != null) {
          reactInstanceManager.recreateReactContextInBackground()
        }
      }

      reactContext.currentActivity?.recreate()
    }
  }
}
