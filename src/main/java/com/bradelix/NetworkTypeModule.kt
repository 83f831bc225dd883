/*
 * Reports the kind of the device's active network to JavaScript as a promise string: "cellular",
 * "wifi" or "unknown". Each call reads the capabilities of the active network afresh, and the
 * module keeps no state between calls.
 */
package com.bradelix

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NetworkTypeModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName() = "NetworkType"

  @ReactMethod
  fun getNetworkType(promise: Promise) {
    try {
      val connectivityManager = reactContext.getSystemService(ConnectivityManager::class.java)
      if (connectivityManager == null) {
        promise.resolve("unknown")
        return
      }

      // When there is no active network, no capabilities are returned and the promise resolves to
      // "unknown".
      val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
      if (capabilities == null) {
        promise.resolve("unknown")
      } else {
        // Cellular is tested before wifi, so a network that reports both transports resolves to
        // "cellular"; any other transport gives "unknown".
        when {
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> promise.resolve("cellular")
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> promise.resolve("wifi")
          else -> promise.resolve("unknown")
        }
      }
    } catch (e: Exception) {
      // Only unexpected exceptions reject; a missing service or network resolves instead.
      promise.reject(e)
    }
  }
}
