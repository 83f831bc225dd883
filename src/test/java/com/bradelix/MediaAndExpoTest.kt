/*
 * Calls the app's media module and three Expo modules (YirScreenshots, YirVideo, YirHaptics) with
 * the same JSON argument arrays JS sends, and checks each answer as a "resolve: …" or "reject: …"
 * string. Each test launches the activity with AppLauncher and takes its recording React context.
 * A bridge module is called directly through AppLauncher.call. An Expo function is wrapped as a
 * [module, function, args] array and passed to NativeUnimoduleProxy.callMethod. Robolectric
 * shadows take the place of device parts: the media retriever and extractor, native bitmaps, the
 * vibrator and loopers. Each test seeds them before the call and reads them afterwards.
 */
package com.bradelix

import android.app.IScreenCaptureObserver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ExifInterface
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.HandlerThread
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowVibrator.PrimitiveEffect
import org.robolectric.shadows.util.DataSource
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** MediaUtils and the Expo modules (YirScreenshots, YirVideo, YirHaptics) called as JS calls them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaAndExpoTest {
  /**
   * Sets up React Native's test feature flags before every test, ahead of any launch that reads
   * them.
   */
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  /**
   * Builds the array callMethod takes, with module and function quoted and args inserted raw. For
   * example, expo("YirVideo","finish","[1]") gives ["YirVideo","finish",[1]]. Nothing is escaped,
   * so names must not contain quotes.
   */
  private fun expo(module: String, function: String, args: String) = """["$module","$function",$args]"""

  @Test fun limitVideoSizeReplacesALargeVideoAndLeavesASmallOne() {
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    // One-byte files are enough because the shadows answer the size queries. The distinct bytes 0
    // and 7 show afterwards whether a file was rewritten.
    val big = File(activity.cacheDir, "big.mp4").apply { writeBytes(byteArrayOf(0)) }
    val small = File(activity.cacheDir, "small.mp4").apply { writeBytes(byteArrayOf(7)) }
    // The media parser is the host's: Robolectric's retriever and extractor are told what the files hold.
    ShadowMediaMetadataRetriever.addMetadata(big.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "3840")
    // 3840x2160 is the oversized case; the small file below gets 640x480.
    ShadowMediaMetadataRetriever.addMetadata(big.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "2160")
    // The extractor must also see an AVC track of that size with 64 sample bytes (0..63), so that
    // a rescale has samples to read and write.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(big.path),
      MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160), ByteArray(64) { it.toByte() })
    ShadowMediaMetadataRetriever.addMetadata(small.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
    ShadowMediaMetadataRetriever.addMetadata(small.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480")

    // The large video resolves null and ends up longer than its original single byte. This means
    // the rescaled output replaced the file in place, and no ".scaled.mp4" file was left beside
    // it.
    assertEquals("resolve: null", AppLauncher.call(context, "MediaUtils", "limitVideoSize", """[{"filePath":"${big.path}"}]"""))
    assertTrue(big.length() > 1)
    assertFalse(File(big.path + ".scaled.mp4").exists())
    // The small video resolves null too, but its content stays the single byte 7, so it was left
    // untouched.
    assertEquals("resolve: null", AppLauncher.call(context, "MediaUtils", "limitVideoSize", """[{"filePath":"${small.path}"}]"""))
    assertEquals(listOf<Byte>(7), small.readBytes().toList())
    // A missing filePath rejects. The replace maps an E_UNKNOWN code to null so that one expected
    // string matches either form.
    assertEquals("reject: null MediaUtils: limitVideoSize: filePath cannot be null",
      AppLauncher.call(context, "MediaUtils", "limitVideoSize", "[{}]").replace("reject: E_UNKNOWN", "reject: null"))
  }

  @Test fun rotateTurnsAnImageToItsExifOrientation() {
    val activity = AppLauncher.launch()
    // A 4x2 photo, red left and blue right, that the camera marked as taken turned 90 degrees.
    val photo = File(activity.cacheDir, "photo.jpg")
    // Row-major 4x2: indexes 0, 1, 4 and 5 (it % 4 < 2) are red, and 2, 3, 6 and 7 are blue.
    val pixels = IntArray(8) { if (it % 4 < 2) Color.RED else Color.BLUE }
    // Quality 100 keeps the JPEG colours close enough for the "> 200" channel checks below.
    photo.outputStream().use { Bitmap.createBitmap(pixels, 4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
    ExifInterface(photo.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}") }.saveAttributes()
    // Reads the tag back to confirm the photo really starts out marked ROTATE_90.
    assertEquals(ExifInterface.ORIENTATION_ROTATE_90, ExifInterface(photo.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0))
    AppLauncher.call(AppLauncher.context(activity), "MediaUtils", "rotateImageToMatchSensorOrientation", """["file://${photo.path}",90]""")
    val rotated = BitmapFactory.decodeFile(photo.path)
    // A 90-degree turn swaps the sides, so 4 wide by 2 high becomes 2 wide by 4 high.
    assertEquals(listOf(2, 4), listOf(rotated.width, rotated.height))
    // Turned clockwise: the red left half is now on top, the blue right half below.
    assertTrue(Color.red(rotated.getPixel(0, 0)) > 200 && Color.blue(rotated.getPixel(1, 3)) > 200)
  }

  @Test fun videoEncodesAppendedFramesIntoTheFile() {
    val activity = AppLauncher.launch()
    val modules = AppLauncher.modules(AppLauncher.context(activity))
    val out = File(activity.cacheDir, "year.mp4")
    // Routes a YirVideo function through the proxy with this test's module registry.
    fun call(function: String, args: String) = standin.BridgeCall.call(modules, "NativeUnimoduleProxy", "callMethod", expo("YirVideo", function, args))
    // One RGBA frame of 16 * 16 * 4 = 1024 bytes, written as a JSON array of it % 256.
    val frame = (0 until 16 * 16 * 4).joinToString(",", "[", "]") { "${it % 256}" }
    // begin resolves the handle 1, which the later append and finish calls name.
    assertEquals("resolve: 1", call("begin", """["${out.path}",16,16,30,1000000]"""))
    // Each append passes the handle, the frame and an index, here 0 and then 1.
    call("append", "[1,$frame,0]")
    call("append", "[1,$frame,1]")
    // finish resolves the output path as a JSON string. The replace undoes the escaped slashes in
    // that path.
    assertEquals("resolve: \"${out.path}\"", call("finish", "[1]").replace("\\/", "/"))
    // Robolectric's codec passes each NV12 frame (16 * 16 * 3 / 2 bytes) through and its muxer writes the samples.
    assertEquals(2L * 384, out.length())
  }

  @Test fun videoRefusesShortFramesAndUnknownVideos() {
    val activity = AppLauncher.launch()
    val modules = AppLauncher.modules(AppLauncher.context(activity))
    val out = File(activity.cacheDir, "year.mp4")
    fun call(function: String, args: String) = standin.BridgeCall.call(modules, "NativeUnimoduleProxy", "callMethod", expo("YirVideo", function, args))
    // Opens handle 1 with a 16x16 size, so each frame must be 1024 bytes.
    call("begin", """["${out.path}",16,16,30,1000000]""")
    // A 4-byte frame is refused because 16 * 16 * 4 = 1024.
    assertEquals("reject: ERR_UNEXPECTED A frame is 4 bytes, not 1024", call("append", "[1,[1,2,3,4],0]"))
    // Handle 2 was never begun, so finishing it rejects.
    assertEquals("reject: ERR_UNEXPECTED No video 2 is being made", call("finish", "[2]"))
    // cancel on handle 1 resolves 0, and the output file is not left on disk.
    assertEquals("resolve: 0", call("cancel", "[1]"))
    assertFalse(out.exists())
  }

  @Test fun hapticsPlaysOnlyAfterStart() {
    val activity = AppLauncher.launch()
    val modules = AppLauncher.modules(AppLauncher.context(activity))
    fun call(function: String, args: String) = standin.BridgeCall.call(modules, "NativeUnimoduleProxy", "callMethod", expo("YirHaptics", function, args))
    // The three arrays are parallel: times in ms, primitive kinds and intensities. Before start,
    // every play is refused.
    assertEquals("reject: YirHaptics playEvents before start", call("playEvents", "[[0],[0],[0.5]]"))
    val vibrator = activity.getSystemService(Vibrator::class.java)
    // With primitives 1 to 8 reported as supported, start answers "full".
    shadowOf(vibrator).setSupportedPrimitives((1..8).toList())
    assertEquals("resolve: \"full\"", call("start", "[]"))
    // The assertions below show kind 1 playing as a click at 0 ms and kind 3 as a thud at 40 ms,
    // at scales 0.5 and 1.0.
    assertEquals("resolve: null", call("playEvents", "[[0,40],[1,3],[0.5,1.0]]"))
    // The vibrations are posted to the module's own handler thread, 0 and 40 ms from now.
    val looper = Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().first { it.name == "YirHaptics" }.looper
    // Running only what is due now plays just the 0 ms click.
    shadowOf(looper).idle()
    assertEquals(listOf(PrimitiveEffect(VibrationEffect.Composition.PRIMITIVE_CLICK, 0.5f, 0)), shadowOf(vibrator).primitiveSegmentsInPrimitiveEffects)
    // Advancing 40 ms lets the second, delayed event play.
    shadowOf(looper).idleFor(Duration.ofMillis(40))
    assertEquals(PrimitiveEffect(VibrationEffect.Composition.PRIMITIVE_THUD, 1.0f, 0), shadowOf(vibrator).primitiveSegmentsInPrimitiveEffects.last())
    // Closes the session that start opened.
    call("end", "[]")
  }

  @Test fun screenshotsReachJsWhileObserved() {
    val activity = AppLauncher.launch()
    val context = AppLauncher.context(activity)
    val modules = AppLauncher.modules(context)
    fun proxy(method: String, args: String) = standin.BridgeCall.call(modules, "NativeUnimoduleProxy", method, args)
    fun capture() {
      // The system server's call when the screen is captured.
      val handler = android.app.Activity::class.java.getDeclaredField("mScreenCaptureCallbackHandler").apply { isAccessible = true }.get(activity)
      val observer = handler.javaClass.getDeclaredField("mObserver").apply { isAccessible = true }.get(handler) as IScreenCaptureObserver
      observer.onScreenCaptured()
      // The callback reaches JS through the main looper, so it is run before the check.
      shadowOf(Looper.getMainLooper()).idle()
    }
    // Subscribes JS to onScreenshot, which starts the observing.
    assertEquals("resolve: null", proxy("addProxiedListener", """["YirScreenshots","onScreenshot"]"""))
    capture()
    // The first element of each recorded JS call's arguments is the event name.
    assertEquals(listOf("onScreenshot"), context.jsCalls.map { it.third[0] })
    // Removes 1 listener, the one added above, which ends the observing.
    assertEquals("resolve: null", proxy("removeProxiedListeners", """["YirScreenshots",1]"""))
    capture()
    // The second capture adds no call, so the count stays at 1.
    assertEquals(1, context.jsCalls.size)
  }
}
