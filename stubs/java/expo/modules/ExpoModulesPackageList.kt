// Stand-in for the ExpoModulesPackageList that Expo's autolinking generates at build time from the
// app's expo-module.config.json files: the app's own Expo modules.
package expo.modules

import app.haptics.HapticsModule
import expo.modules.kotlin.modules.Module
import screenshot.ScreenshotModule
import video.VideoRecorderModule

object ExpoModulesPackageList {
  @JvmStatic
  fun getModulesList(): List<Class<out Module>> =
    listOf(ScreenshotModule::class.java, VideoRecorderModule::class.java, HapticsModule::class.java)
}
