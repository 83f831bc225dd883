/*
 * Sends the onScreenshot event with an empty payload through the module's sendEvent.
 */
package screenshot

/**
 * What a screen capture does: tells the module's JS listeners through the onScreenshot event.
 */
class ScreenshotListener(private val module: ScreenshotModule) {
  fun onScreenshot() {
    module.sendEvent("onScreenshot", emptyMap())
  }
}
