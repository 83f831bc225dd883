/*
 * Calls the widget native modules through AppLauncher.call and compares its string results, such
 * as "resolve: 1". The call takes a module, a method and a JSON array of arguments. setUp stores
 * the sample data before each test, so widgets rendered afterwards have content. The first test
 * changes that data and reloads. The other two drive the chart configuration activity, with and
 * without a widget id.
 */
package com.bradelix

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.fragment.app.Fragment
import com.bradelix.widgets.chart.ChartWidgetConfigurationActivity
import com.bradelix.widgets.streak.StreakWidgetReceiver
import com.facebook.react.ReactFragment
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.RecordingReactContext

/** WidgetModule and WidgetStatusModule as JS calls them, with widgets placed on the host. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WidgetModuleTest {
  private lateinit var js: RecordingReactContext

  @Before fun setUp() {
    // Sets React Native's test feature flags before the React context below is built.
    ReactNativeFeatureFlagsForTests.setUp()
    WidgetHost.start()
    js = RecordingReactContext(RuntimeEnvironment.getApplication())
    // The argument list is a JSON array with one element: the data itself as a JSON string.
    AppLauncher.call(js, "WidgetModule", "updateWidgetData", JSONArray().put(WidgetsTest.sampleWidgetData()).toString())
  }

  @Test fun reloadAllWidgetsRedrawsPlacedWidgetsWithNewDataAndTheyAreCounted() {
    WidgetHost.render(StreakWidgetReceiver::class.java, 21) { "5" in it }
    // Only widget 21 was placed in this test's environment, so the count is 1.
    assertEquals("resolve: 1", AppLauncher.call(js, "WidgetStatusModule", "getActiveWidgetCount", "[]"))
    // A textual replace on the exact serialized field; if sampleWidgetData spelled it differently,
    // nothing would change and the await below would fail.
    val newData = WidgetsTest.sampleWidgetData().replace("\"streakLength\":5", "\"streakLength\":6")
    AppLauncher.call(js, "WidgetModule", "updateWidgetData", JSONArray().put(newData).toString())
    AppLauncher.call(js, "WidgetModule", "reloadAllWidgets", "[]")
    // With no assert, await is the check: it fails after ten seconds if the redraw never shows 6.
    WidgetHost.await(21) { "6" in it }
  }

  @Test fun configActivityHostsTheReactScreenAndCompletesForItsWidget() {
    // Id 3 arrives in the configure intent, and the result checked below must carry it back.
    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3)
      .setClass(RuntimeEnvironment.getApplication(), ChartWidgetConfigurationActivity::class.java)
    val activity = Robolectric.buildActivity(ChartWidgetConfigurationActivity::class.java, intent).setup().get()
    val fragment: Fragment? = activity.supportFragmentManager.findFragmentById(R.id.react_native_fragment)
    assertTrue(fragment is ReactFragment)
    // The activity passes its widget type to the React screen in the fragment's launch-options
    // bundle.
    assertEquals("chart-widget", fragment!!.requireArguments().getBundle("arg_launch_options")!!.getString("widgetType"))
    AppLauncher.call(js, "WidgetModule", "completeConfigActivity", "[]")
    // completeConfigActivity acts on this still-open activity, finishing it with RESULT_OK.
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    assertEquals(3, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
  }

  @Test fun configActivityWithoutWidgetIdBailsOutAndCancelIsANoOp() {
    // No intent extras means no widget id, so the activity cancels and finishes during setup.
    val activity = Robolectric.buildActivity(ChartWidgetConfigurationActivity::class.java).setup().get()
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    // Cancel still answers when the configuration activity has already finished, with null.
    assertEquals("returned: null", AppLauncher.call(js, "WidgetModule", "cancelConfigActivity", "[]"))
  }
}
