/*
 * Builds small JPEGs with a chosen EXIF orientation, opens them as the editor's image source, and
 * checks the decoded and exported sizes and which half the red ends up in. photo writes the test
 * image and returns its file URI, and isRed tolerates the colour drift that JPEG adds. The tests
 * cover a quarter turn opened in a started editor and exported through it, a mirrored orientation
 * decoded directly, and two sources that keep their size: a photo without orientation and a
 * drawable that draws itself. init grants the notification permission before any export.
 */
package com.bradelix.editor

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import app.media3.ImageSize
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.io.File
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable
import ly.img.android.pesdk.backend.model.state.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The editor's image source decodes through the decoder its source type names: a photo by its EXIF orientation, a canvas drawable by drawing. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // JPEGs encode and decode as on a device
class EditorDecoderTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    // Granted up front because an export posts a notice.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
  }

  /** A 64x48 JPEG, left half red and right half blue, stored with the EXIF [orientation] a turned camera writes. */
  private fun photo(orientation: Int): Uri {
    // Every call writes the same file, so each photo replaces the one before it.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "turned.jpg")
    val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
    // The colour split at x = 32 makes the direction of any turn visible in which half is red.
    for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, if (x < 32) Color.RED else Color.BLUE)
    // Quality 100 keeps the colours close to pure red and blue, so the isRed thresholds hold.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    // The orientation is added afterwards, in place, through ExifInterface.
    ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
    return Uri.fromFile(file)
  }

  /**
   * Thresholds are used instead of exact colours because JPEG shifts pixel values.
   */
  private fun isRed(color: Int) = Color.red(color) > 200 && Color.blue(color) < 60

  @Test fun aPhotoTakenTurnedOpensAndExportsUpright() {
    val editor = EditorHost.startPhotoEditor(photo(ExifInterface.ORIENTATION_ROTATE_90))
    val load = editor.stateHandler[LoadState::class].apply { loadSourceInfo() }
    // A quarter turn swaps the sides, so a 64x48 photo loads as 48x64.
    assertEquals(48 to 64, load.sourceSize.width to load.sourceSize.height)

    editor.runExportTask()
    EditorHost.idleUntil { editor.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    // The !! fails if the result has no image URI extra.
    val exported = BitmapFactory.decodeFile(shadowOf(editor).resultIntent.getParcelableExtra("RESULT_IMAGE_URI", Uri::class.java)!!.path)
    assertEquals(48 to 64, exported.width to exported.height)
    // In the 48x64 export, (24, 8) lies in the top half and (24, 56) in the bottom half.
    assertTrue(isRed(exported.getPixel(24, 8))) // the left (red) half, turned a quarter clockwise, is on top
    assertTrue(!isRed(exported.getPixel(24, 56)))
  }

  @Test fun aMirroredOrientationTurnsByItsRotationAlone() {
    // TRANSVERSE is a mirror and a quarter turn anticlockwise: the flip is dropped, so red ends at the bottom.
    val image = ImageSource.create(photo(ExifInterface.ORIENTATION_TRANSVERSE))
    // TRANSVERSE still swaps the sides, because its quarter turn is applied.
    assertEquals(48 to 64, image.size.width to image.size.height)
    val bitmap = image.bitmap!!
    // Red is at the bottom, which shows the turn was anticlockwise and that no flip was added.
    assertTrue(isRed(bitmap.getPixel(24, 56)))
    assertTrue(!isRed(bitmap.getPixel(24, 8)))
  }

  @Test fun aPhotoWithoutOrientationAndACanvasDrawableKeepTheirSize() {
    // NORMAL needs no turn, so the size stays 64x48.
    assertEquals(64 to 48, ImageSource.create(photo(ExifInterface.ORIENTATION_NORMAL)).size.let { it.width to it.height })
    val drawn = ImageSource(object : CanvasDecoderDrawable() {
      // The drawable's reported size sets the bitmap's size, so (9, 5) is its last pixel.
      override fun calculateSize() = ImageSize(10, 6)
      override fun draw(canvas: Canvas) = canvas.drawColor(Color.GREEN)
    })
    assertEquals(10 to 6, drawn.size.let { it.width to it.height })
    assertEquals(Color.GREEN, drawn.bitmap!!.getPixel(9, 5))
  }
}
