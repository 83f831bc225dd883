/*
 * Exposes AppLog to JavaScript as the React Native module AppLogBridge. Each method calls an
 * AppLog Context extension through with(AppLog) and settles the promise with the outcome.
 */
package com.bradelix

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson

class AppLogBridgeModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "AppLogBridge"
  }

  @ReactMethod
  fun getAppLogJson(promise: Promise) {
    val context = reactApplicationContext
      ?: return promise.reject(IllegalStateException("reactApplicationContext is null"))
    val result = with(AppLog) { context.getAppLog() }
    try {
      // getOrThrow rethrows a failed Result, so the catch rejects it; on success the lines are
      // resolved as one JSON string.
      promise.resolve(Gson().toJson(result.getOrThrow()))
    } catch (e: Throwable) {
      promise.reject(e)
    }
  }

    @ReactMethod
    fun clearAppLog(promise: Promise) {
        val context = reactApplicationContext
            ?: return promise.reject(IllegalStateException("reactApplicationContext is null"))
        with(AppLog) { context.clearAppLog() }
        // Resolves with null, since the clear returns no Result to check.
        promise.resolve(null)
    }

  @ReactMethod
  fun setDiskLoggingEnabled(isEnabled: Boolean, promise: Promise) {
    val context = reactApplicationContext
      ?: return promise.reject(IllegalStateException("reactApplicationContext is null"))

    val result = with(AppLog) { context.setDiskLoggingEnabled(isEnabled) }
    if (result.isSuccess) {
      promise.resolve(null)
    } else {
      // Falls back to RuntimeException when the failure carries no exception.
      promise.reject(result.exceptionOrNull() ?: RuntimeException())
    }
  }
}
