/*
 * Lists this app's own bridge modules for React Native. Each call builds new module instances
 * bound to the ReactApplicationContext it is given.
 */
package com.bradelix

import com.bradelix.healthconnect.HealthConnect
import com.bradelix.notifications.NotificationsModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** The app's own native modules, as JS reaches them through the bridge. */
class AppPackage : ReactPackage {
  /**
   * A fresh list of new instances is built for every context React creates; a module left out of
   * this list is not registered by this package.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
    SplashScreenModule(reactContext),
    RNRestartModule(reactContext),
    SettingsModule(reactContext),
    QuickActionsModule(reactContext),
    HevyDeviceInfoModule(reactContext),
    MemoryDebugModule(reactContext),
    NetworkTypeModule(reactContext),
    UuidModule(reactContext),
    BigStorageModule(reactContext),
    WorkoutStorageModule(reactContext),
    AppLogBridgeModule(reactContext),
    SoundsModule(reactContext),
    BlockStoreModule(reactContext),
    NavigationBarModule(reactContext),
    NotificationsModule(reactContext),
    TimerNotificationModule(reactContext),
    ShareStories(reactContext),
    TikTokModule(reactContext),
    MediaUtils(reactContext),
    WidgetModule(reactContext),
    WidgetStatusModule(reactContext),
    WearOSConnectorModule(reactContext),
    HealthConnect(reactContext),
    GoogleFitModule(reactContext),
  )

  /**
   * This package supplies no native UI components, only modules.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
