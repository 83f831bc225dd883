/*
 * Expo module YirScreenshots that emits onScreenshot by registering a screen-capture callback on
 * the current activity while listeners observe. Starting registers once, only on Android 14 or
 * later and only when an activity exists. Stopping unregisters from that same activity and clears
 * the registration.
 */
package screenshot

import android.app.Activity
import android.os.Build
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData

class ScreenshotModule : Module() {
  class CaptureRegistration(
    val activity: Activity,
    listener: ScreenshotListener
  ) {
    val callback = CaptureCallback(listener)

    /**
     * Constructing the object is what subscribes, and the callbacks run on the activity's main
     * executor.
     */
    init {
      activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
    }
  }

  var registration: CaptureRegistration? = null

  override fun definition(): ModuleDefinitionData {
    return ModuleDefinition {
      Name("YirScreenshots")

      Events("onScreenshot")
      OnStartObserving {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          // The null check keeps a repeated start from adding a second callback.
          if (registration == null) appContext.currentActivity?.let { activity ->
            registration = CaptureRegistration(activity, ScreenshotListener(this@ScreenshotModule))
          }
        }
      }

      OnStopObserving {
        registration?.let { it.activity.unregisterScreenCaptureCallback(it.callback) }
        registration = null
      }
    }
  }
}
