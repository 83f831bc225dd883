/*
 * Checks the device information modules through the bridge: version strings, build constants, disk
 * space, font scale, memory figures, network type and UUIDs. Answers that resolve to maps are
 * parsed back into a JSONObject so that single keys can be checked.
 */
package com.bradelix

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeviceModulesTest {
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  private val context by lazy { AppLauncher.context(AppLauncher.launch()) }
  private fun call(module: String, method: String, args: String = "[]") = AppLauncher.call(context, module, method, args)
  /**
   * Only resolve answers parse. A reject leaves text that JSONObject cannot read, so it throws and
   * the test fails.
   */
  private fun resolved(answer: String) = JSONObject(answer.removePrefix("resolve: "))

  @Test fun deviceInfoAnswersVersionsBuildDiskAndFontScale() {
    assertEquals("returned: \"3474951\"", call("HevyDeviceInfo", "buildNumber"))
    assertEquals("returned: \"3.3.0 - (3474951)\"", call("HevyDeviceInfo", "fullVersion"))
    assertEquals("returned: \"3.3.0\"", call("HevyDeviceInfo", "version"))
    assertEquals("returned: \"three_button\"", call("HevyDeviceInfo", "navigationMode"))
    // Under Robolectric, Build.MODEL reads robolectric.
    assertEquals("robolectric", resolved(call("HevyDeviceInfo", "getAndroidBuildConstants")).getString("MODEL"))
    assertTrue(resolved(call("HevyDeviceInfo", "getDiskSpace")).has("dataFree"))
    assertEquals("resolve: 1.0", call("HevyDeviceInfo", "getFontScale"))
    // The constants map is read from the module instance itself rather than through a bridge call.
    val module = AppPackage().createNativeModules(context).first { it.name == "HevyDeviceInfo" } as HevyDeviceInfoModule
    assertEquals("robolectric", module.constants!!["MANUFACTURER"])
  }

  @Test fun memoryStatsInMegabytes() {
    val stats = resolved(call("MemoryDebug", "getMemoryStats"))
    // javaMaxMb is maxMemory in bytes divided by 1048576; for example, 536870912 bytes gives
    // 512.0.
    assertEquals(Runtime.getRuntime().maxMemory() / 1048576.0, stats.getDouble("javaMaxMb"), 0.001)
    assertEquals(false, stats.getBoolean("systemLowMemory"))
  }

  @Test fun networkTypeOfTheActiveNetwork() {
    // Robolectric's default active network is a connected mobile network, which the module reports
    // as cellular.
    assertEquals("resolve: \"cellular\"", call("NetworkType", "getNetworkType"))
  }

  @Test fun uuidIsARandomVersion4Uuid() {
    val first = call("Uuid", "uuid")
    // The regex requires version digit 4 and a variant nibble of 8, 9, a or b, the layout of a
    // random UUID. The second call must differ from the first.
    assertTrue(first, Regex("returned: \"[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}\"").matches(first))
    assertTrue(first != call("Uuid", "uuid"))
  }
}
