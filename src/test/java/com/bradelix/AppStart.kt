package com.bradelix

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The app's start (README): `mvn -q test -Dtest=AppStart` launches MainApplication and MainActivity
 * as the launcher does and prints the screen's view tree. With `-Dcall=Module.method -Dargs='[...]'`
 * it then calls that React Native method through the app's own package, as JS would, and prints
 * what the promise or callback answered. `-Dgrant=perm1,perm2` grants runtime permissions first.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppStart {
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  @Test fun start() {
    val activity = AppLauncher.launch()
    // -Dgrant=perm1,perm2: runtime permissions the user has granted (e.g. Health Connect's).
    System.getProperty("grant")?.takeIf { it.isNotEmpty() }?.let {
      org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(*it.split(',').toTypedArray())
    }
    val call = System.getProperty("call").orEmpty()
    if (call.isEmpty()) {
      println(AppLauncher.viewTree(activity.window.decorView))
      return
    }
    val (module, method) = call.split('.', limit = 2)
    println("$call(${System.getProperty("args") ?: "[]"}) -> " +
      AppLauncher.call(AppLauncher.context(activity), module, method, System.getProperty("args") ?: "[]"))
  }
}
