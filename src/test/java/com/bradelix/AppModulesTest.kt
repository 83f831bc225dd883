/*
 * Calls the app's own React Native modules through AppLauncher, as JS would. Each test checks both
 * the promise answer and what the system recorded: disk log contents, the vibrator, Block Store
 * entries, window colours, started activities, dynamic shortcuts and the activity's lifecycle. The
 * activity and the bridge context are created lazily, so each test launches the app on first use
 * and works on that single instance. Answers are compared as text of the form resolve: value,
 * reject: code message or returned: value.
 */
package com.bradelix

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.ShadowBlockstore

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppModulesTest {
  /**
   * The test feature flags are set before each test, ahead of the lazy launch that first touches
   * React Native.
   */
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  private val activity by lazy { AppLauncher.launch() }
  private val context by lazy { AppLauncher.context(activity) }
  private fun call(module: String, method: String, args: String = "[]") = AppLauncher.call(context, module, method, args)

  @Test fun appLogKeepsLinesOnDiskWhileEnabledAndClears() {
    // Disk logging is enabled before anything is logged, so the line below is written to storage
    // as well as kept in memory.
    assertEquals("resolve: null", call("AppLogBridge", "setDiskLoggingEnabled", "[true]"))
    AppLog.info("set logged")
    assertTrue(call("AppLogBridge", "getAppLogJson").contains("set logged"))
    // Flushed to the BigStorage key "AppLog", so a second read still has the line.
    assertTrue(FileUtils.fetchJson(context, "AppLog").contains("set logged"))
    assertTrue(call("AppLogBridge", "getAppLogJson").contains("set logged"))
    assertEquals("resolve: null", call("AppLogBridge", "clearAppLog"))
    assertFalse(call("AppLogBridge", "getAppLogJson").contains("set logged"))
    assertEquals("resolve: null", call("AppLogBridge", "setDiskLoggingEnabled", "[false]"))
    // Disabling disk logging removes the stored AppLog file, not just further writes to it.
    assertFalse(FileUtils.fileExists(context, "AppLog"))
  }

  @Test fun soundPlaysAndVibratesInNormalMode() {
    assertEquals("returned: \"normal\"", call("Sounds", "getRingerMode"))
    // The pattern [0,200] means no delay, then 200 ms of vibration, and the vibrator shadow keeps
    // it exactly as given.
    assertEquals("resolve: null", call("Sounds", "playSystemSoundWithVibration", """[{"soundFile":"boxing_bell","vibrationPattern":[0,200]}]"""))
    val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
    assertTrue(vibrator.isVibrating)
    assertEquals(listOf(0L, 200L), vibrator.pattern.toList())
  }

  @Test fun silentModeSkipsVibrationAndUnknownSoundsReject() {
    // The module reads back the ringer mode set on the AudioManager shadow, and reports it as
    // "silent".
    context.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT
    assertEquals("returned: \"silent\"", call("Sounds", "getRingerMode"))
    assertEquals("resolve: null", call("Sounds", "playSystemSoundWithVibration", """[{"soundFile":"ting_ting"}]"""))
    assertFalse(shadowOf(context.getSystemService(Vibrator::class.java)).isVibrating)
    // An unknown name and a missing soundFile both reject with a null code, so the text shows null
    // before the message.
    assertEquals("reject: null Invalid sound: nope", call("Sounds", "playSystemSoundWithVibration", """[{"soundFile":"nope"}]"""))
    assertEquals("reject: null Missing `soundFile` argument", call("Sounds", "playSystemSoundWithVibration", "[{}]"))
  }

  @Test fun blockStoreStoresAndRetrievesUtf8Values() {
    assertEquals("resolve: true", call("BlockStore", "isAvailable"))
    assertEquals("resolve: null", call("BlockStore", "retrieve", """["token"]"""))
    assertEquals("resolve: null", call("BlockStore", "store", """["token","sé"]"""))
    // With end-to-end encryption left as the shadow starts it, the stored entry asks for cloud
    // backup. The next test turns encryption off.
    assertTrue(ShadowBlockstore.entries["token"]!!.shouldBackupToCloud())
    // The é survives the round trip, so the value is stored and read back with the same byte
    // encoding.
    assertEquals("resolve: \"sé\"", call("BlockStore", "retrieve", """["token"]"""))
  }

  @Test fun blockStoreKeepsDataOnDeviceWithoutEncryptionAndIsUnavailableWithoutPlayServices() {
    ShadowBlockstore.endToEndEncryption = false
    assertEquals("resolve: null", call("BlockStore", "store", """["token","x"]"""))
    assertFalse(ShadowBlockstore.entries["token"]!!.shouldBackupToCloud())
    // After launch() installed the Play services package, removing it makes isAvailable resolve
    // false rather than reject.
    shadowOf(context.packageManager).removePackage("com.google.android.gms")
    assertEquals("resolve: false", call("BlockStore", "isAvailable"))
  }

  @Test fun navigationBarColorAndLightIcons() {
    assertEquals("resolve: null", call("NavigationBar", "setColor", """["#FF112233",true]"""))
    // #FF112233 is ARGB; as an Int it is negative, hence toInt() on the Long literal.
    assertEquals(0xFF112233.toInt(), activity.window.navigationBarColor)
    // The second argument, true, asks for light icons, which shows as the
    // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR bit.
    assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR != 0)
    call("NavigationBar", "setColor", """["#000000",false]""")
    assertEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
    // A colour that Color.parseColor does not read rejects the call and keeps the bar's colour.
    assertTrue(call("NavigationBar", "setColor", """["#12",true]""").startsWith("reject: error"))
    // Color.parseColor gives #000000 full alpha, so the colour from the earlier call reads back as
    // 0xFF000000.
    assertEquals(0xFF000000.toInt(), activity.window.navigationBarColor)
  }

  @Test fun settingsOpensStorageScreenOrRejectsWithoutOne() {
    // The action resolves to the storage screen that launch() registered, so the activity is
    // started and the call resolves true.
    assertEquals("resolve: true", call("SettingsModule", "openGeneralStorageSettings"))
    assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    shadowOf(context.packageManager).removeActivity(AppLauncher.settingsStorage)
    // Without that activity the action resolves to nothing, and the module rejects with its own
    // code and message.
    assertEquals("reject: ERROR_OPENING_INTENT The intent wasn't launched.", call("SettingsModule", "openGeneralStorageSettings"))
  }

  @Test fun quickActionsReplaceDynamicShortcutsSkippingIncompleteOnes() {
    // Of the three entries, only the one whose iconName names a known icon is kept. A missing
    // iconName and an unknown icon name each skip their entry.
    assertEquals("resolve: null", call("QuickActionsModule", "setQuickActions",
      """[[{"deeplink":"hevy://routines","title":"Routines","iconName":"routine"},{"deeplink":"hevy://x","title":"No icon"},
        {"deeplink":"hevy://y","title":"Unknown icon","iconName":"no_such_icon"}]]"""))
    val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
    // The deeplink becomes the shortcut's id.
    assertEquals(listOf("hevy://routines"), shortcuts.map { it.id })
    // Each shortcut opens its deeplink with ACTION_VIEW.
    assertEquals(Intent.ACTION_VIEW, shortcuts[0].intent.action)
  }

  @Test fun splashHideAndRestartRecreatesTheActivity() {
    assertEquals("resolve: true", call("SplashScreenModule", "hide"))
    assertNull(SplashScreenModule.splashView)
    // restart answers synchronously. The recreation it posts only runs once the main looper is
    // idled, which is why the old activity is destroyed only after the idle.
    assertEquals("returned: null", call("RNRestart", "restart"))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(activity.isDestroyed)
  }
}
