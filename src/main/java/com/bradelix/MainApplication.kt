/*
 * Process entry point that configures React Native. The host loads AppPackage and Expo's modules
 * and runs the JS entry module "index" on Hermes, under the old architecture and without developer
 * support. onCreate sets up SoLoader before React loads native code.
 */
package com.bradelix

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import expo.modules.ExpoModulesPackage

class MainApplication : Application(), ReactApplication {
  override val reactNativeHost: ReactNativeHost =
    object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> = listOf(AppPackage(), ExpoModulesPackage())
      override fun getJSMainModuleName(): String = "index"
      // False means no dev menu and no packager; the bundled JS is used.
      override fun getUseDeveloperSupport(): Boolean = false
      override val isNewArchEnabled: Boolean = false
      override val isHermesEnabled: Boolean = true
    }

  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // SoLoader must know the merged native library mapping before any React library is loaded, so
    // this runs right after super.onCreate().
    SoLoader.init(this, OpenSourceMergedSoMapping)
  }
}
