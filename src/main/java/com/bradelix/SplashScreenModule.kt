/*
 * Removes a splash view from its parent when JavaScript calls hide. The view is held in a
 * companion field that other code sets. The work runs on the UI thread and clears the field, so
 * later calls do nothing but resolve true.
 */
package com.bradelix

import android.view.View
import android.view.ViewGroup

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

class SplashScreenModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
  override fun getName() = "SplashScreenModule"

  companion object {
    var splashView: View? = null
  }

  @ReactMethod
  fun hide(promise: Promise) {
    UiThreadUtil.runOnUiThread {
      // A view without a ViewGroup parent is not removed, but the field is still cleared.
      splashView?.let {
        (it.parent as? ViewGroup)?.removeView(it)
        splashView = null
        promise.resolve(true)
      }
      ?: promise.resolve(true)
    }
  }
}
