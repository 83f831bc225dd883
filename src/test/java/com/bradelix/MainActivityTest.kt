/*
 * Checks the screen MainActivity leaves after launch: the activity is resumed, the React root is
 * the first child of the content view, and the splash overlay is added straight to the decor view
 * with a black background. It also checks that hiding the splash through the bridge detaches the
 * overlay and clears SplashScreenModule.splashView.
 */
package com.bradelix

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.facebook.react.ReactRootView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MainActivityTest {
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  @Test fun startsWithSplashOverlayOverReactRoot() {
    val activity = AppLauncher.launch()
    assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    // The React root sits inside android.R.id.content, while the overlay sits one level higher, in
    // the decor view.
    assertTrue(content.getChildAt(0) is ReactRootView)
    val decor = activity.window.decorView as ViewGroup
    val overlay = SplashScreenModule.splashView as FrameLayout
    assertSame(decor, overlay.parent)
    assertEquals(Color.BLACK, (overlay.background as ColorDrawable).color)
    // The overlay is added to the decor view after its content root, so it is drawn over it.
    assertTrue(decor.indexOfChild(overlay) > decor.indexOfChild(decor.getChildAt(0)))
  }

  @Test fun splashHideThroughThePackageRemovesTheOverlay() {
    val activity = AppLauncher.launch()
    // The overlay is held before hiding, because hide sets splashView to null. Its null parent
    // afterwards shows it was detached.
    val overlay = SplashScreenModule.splashView!!
    assertEquals("resolve: true", AppLauncher.call(AppLauncher.context(activity), "SplashScreenModule", "hide", "[]"))
    assertNull(overlay.parent)
    assertNull(SplashScreenModule.splashView)
  }
}
