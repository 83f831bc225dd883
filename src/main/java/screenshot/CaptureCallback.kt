/*
 * Forwards each capture report to the listener; the system calls it only after the callback is
 * registered with the activity.
 */
package screenshot

import android.app.Activity

/**
 * The activity's screen capture callback (API 34 and later); each capture goes to the listener.
 */
class CaptureCallback(private val listener: ScreenshotListener) : Activity.ScreenCaptureCallback {
  override fun onScreenCaptured() {
    listener.onScreenshot()
  }
}
