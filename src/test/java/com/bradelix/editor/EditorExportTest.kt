/*
 * Exercises the editor's export from open to finished result. openEditor() writes a 64x48 image
 * split red and blue into the cache and starts the photo editor on it through EditorHost, and each
 * test changes one setting through the editor's stateHandler. export() then runs the save task and
 * pumps the main looper until the activity finishes with an OK result. The file named by the
 * result URI is decoded and its name, size, format, location or pixels checked. The video case
 * registers its clip with the Robolectric media shadows instead of writing real video.
 */
package com.bradelix.editor

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.io.File
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import app.frame.BorderPlacement
import app.frame.BorderSettings
import app.frame.BorderSide
import app.frame.BorderTile
import app.frame.TileMode
import config.asset.FrameAsset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.backend.model.state.LoadState
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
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

/** The editor's export: accept renders the edited image through the export chain and hands back the file. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for the rendered image
class EditorExportTest {
  /**
   * Runs before every test. SdkUtils gets the Robolectric application as its context before any
   * editor starts, and the notification permission is granted on the shadow application so a
   * permission check sees it granted.
   */
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
  }

  /** A 64x48 image, left half red and right half blue, opened in the photo editor as a caller would. */
  private fun openEditor(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): PhotoEditorActivity {
    val image = File(RuntimeEnvironment.getApplication().cacheDir, "photo.img")
    val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
    // Columns 0 to 31 are red and 32 to 63 blue; the crop and frame tests pick their pixels by
    // this split.
    for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, if (x < 32) Color.RED else Color.BLUE)
    image.outputStream().use { bitmap.compress(format, 100, it) }
    return EditorHost.startPhotoEditor(Uri.fromFile(image))
  }

  /** Accept at the main menu (what its save click runs), until the editor finishes with its result. */
  private fun export(editor: EditorActivity): File {
    // The export runs on the editor's worker threads, so its result exists only after the looper
    // has been pumped below.
    editor.runExportTask()
    // idleUntil gives up quietly after 10 s, so an export that never ends shows up as the failing
    // isFinishing assertion.
    EditorHost.idleUntil { editor.isFinishing }
    assertTrue(editor.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    val result = shadowOf(editor).resultIntent
    assertEquals("EXPORT_DONE", result.getStringExtra("EDITOR_RESULT_KIND"))
    // A result without a file URI or path throws on the !! instead of returning a file.
    return File(result.getParcelableExtra("RESULT_IMAGE_URI", Uri::class.java)!!.path!!)
  }

  @Test fun acceptExportsThePngOfTheCroppedImageAndReturnsIt() {
    val editor = openEditor()
    // The rect is in image pixels: 64 - 32 = 32 wide and 32 - 8 = 24 high, starting at column 32,
    // so exported pixel (0,0) comes from source pixel (32,8).
    editor.stateHandler[TransformSettings::class].applyCropRect(RectF(32f, 8f, 64f, 32f))
    val file = export(editor)
    val png = BitmapFactory.decodeFile(file.path)
    assertTrue(file.name.endsWith(".png"))
    assertEquals(32, png.width)
    assertEquals(24, png.height)
    assertEquals(Color.BLUE, png.getPixel(0, 0)) // only the right (blue) half was kept
  }

  @Test fun aFrameKeptIsDrawnAlongTheExportedImagesEdges() {
    val editor = openEditor()
    editor.stateHandler[FrameSettings::class].frameAsset = greenFrame()
    val png = BitmapFactory.decodeFile(export(editor).path)
    // Sides a fifth of the shorter side (48) thick: top and bottom span the width, left and right fit between.
    assertEquals(Color.GREEN, png.getPixel(32, 2))
    assertEquals(Color.GREEN, png.getPixel(2, 24))
    assertEquals(Color.GREEN, png.getPixel(61, 24))
    assertEquals(Color.GREEN, png.getPixel(32, 45))
    assertEquals(Color.RED, png.getPixel(16, 24))
    assertEquals(Color.BLUE, png.getPixel(48, 24))
  }

  companion object {
    /** A frame whose four sides are each one green tile, stretched. */
    fun greenFrame(): FrameAsset {
      val tile = File(RuntimeEnvironment.getApplication().cacheDir, "tile.png")
      tile.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
      // Each call builds a new BorderSide, and all four share the one tile file; stretch mode lets
      // the 4x4 tile cover a whole side.
      fun side() = BorderSide().apply { tileMode = TileMode.Stretch; center = BorderTile(ImageSource.create(Uri.fromFile(tile))) }
      return FrameAsset("imgly_frame_green", BorderSettings(BorderPlacement.HorizontalInside, side(), side(), side(), side()), 1f)
    }
  }

  @Test fun aFixedExportSizeWinsOverTheCrop() {
    val editor = openEditor()
    // No crop is set, yet the 64x48 image comes out exactly 20x10, so neither its size nor its 4:3
    // aspect survives.
    editor.stateHandler[TransformSettings::class].exportSize = TransformSettings.ExportSize(20, 10)
    val png = BitmapFactory.decodeFile(export(editor).path)
    assertEquals(20 to 10, png.width to png.height)
  }

  @Test fun aUserUriOutputIsWrittenWhereTheCallerAsked() {
    val editor = openEditor()
    val target = File(RuntimeEnvironment.getApplication().filesDir, "edited.png")
    editor.stateHandler[PhotoEditorSaveSettings::class].apply {
      // With USER_URI the export writes to outputUri, and export() returns the path from the
      // result intent, so that path must equal the target under filesDir.
      outputTypeValue = OutputType.USER_URI
      outputUri = Uri.fromFile(target)
    }
    assertEquals(target, export(editor))
    // Nothing was cropped, so the full 64-pixel width is kept.
    assertEquals(64, BitmapFactory.decodeFile(target.path).width)
  }

  @Test fun aVideoSourceIsSavedByTheVideoSaver() {
    // The file holds 16 zero bytes. The shadows registered below, keyed by its path and URI, are
    // what describe it as a 64x48 AVC video.
    val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
    val uri = Uri.fromFile(video)
    ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
    ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
    ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48")
    // The samples are plain text, so the muxed output can be searched for them as a string.
    val frames = "frame-1frame-2".toByteArray()
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null),
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48), frames)
    val editor = EditorHost.startVideoEditor(uri)
    // Reads the source info now, rather than waiting for the editor to read it off the main thread
    // as videoEditor() does.
    editor.stateHandler[LoadState::class].loadSourceInfo()
    val file = export(editor)
    assertTrue(file.name.endsWith(".mp4"))
    assertTrue(String(file.readBytes()).contains("frame-1frame-2")) // the source's samples, muxed
  }

  @Test fun aJpegSourceIsSavedByTheJpegSaver() {
    val file = export(openEditor(Bitmap.CompressFormat.JPEG))
    // With inJustDecodeBounds, decodeFile reads only the header and fills outMimeType and
    // outWidth.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    assertTrue(file.name.endsWith(".jpg"))
    assertEquals("image/jpeg", bounds.outMimeType)
    assertEquals(64, bounds.outWidth)
  }
}
