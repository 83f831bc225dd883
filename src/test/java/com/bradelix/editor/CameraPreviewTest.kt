package com.bradelix.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.Feature
import editor.license.SdkUtils
import java.io.File
import java.time.Duration
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.ActivityLauncher
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.EditorLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton
import ly.img.android.pesdk.utils.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/** The editor's camera screen, started by a caller as an app starts it (default licence). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a device
class CameraPreviewTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication() // the caller's Application.onCreate
  }

  private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /** A caller starts the camera screen with its settings; the screen opens its camera. */
  private fun openCamera(): CameraPreviewActivity {
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    ActivityLauncher(caller, CameraPreviewActivity::class.java).apply { putSettings(SettingsList(EditorType.PESDK)) }
        .intent.let { caller.startActivityForResult(it, 1) }
    val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
    idle()
    return camera
  }

  private fun image(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
    outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
  }

  @Test fun theCameraOpensAndAPickedImageOpensTheEditorOnIt() {
    val camera = openCamera()
    assertTrue(camera.previewActive)
    // Behind the default licence the filter list shows as the licence's features say.
    val filterShown = camera.findViewById<View>(R.id.imgly_filterList).visibility == View.VISIBLE
    assertEquals(EditorType.PESDK.hasFeature(Feature.FILTER), filterShown)

    // The gallery button asks for an image; the picked one goes to the photo editor as its source.
    camera.findViewById<View>(R.id.imgly_gallery).performClick()
    val pick = shadowOf(camera).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, pick.intent.action)
    val picked = Uri.fromFile(image("picked.png"))
    shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
    idle()
    // The editor asks for its permissions first; the user grants them.
    val ask = shadowOf(camera).lastRequestedPermission
    camera.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
    idle()
    val started = shadowOf(camera).nextStartedActivityForResult
    assertEquals(2, started.requestCode)
    assertEquals(PhotoEditorActivity::class.java.name, started.intent.component!!.className)
    val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, started.intent).setup().get()
    assertEquals(picked, editor.stateHandler[LoadSettings::class].source)
    val load = editor.stateHandler[LoadState::class]
    for (i in 1..100) { if (load.isSourceInfoReady()) break; Thread.sleep(20) }
    assertEquals(40, load.sourceSize.width)

    // The editor's result is the camera screen's result.
    shadowOf(camera).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
    assertTrue(camera.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
  }

  @Test fun aPickedFileThatIsNoImageIsRefusedAndTheCameraStays() {
    val camera = openCamera()
    camera.findViewById<View>(R.id.imgly_gallery).performClick()
    val pick = shadowOf(camera).nextStartedActivityForResult
    val text = Uri.fromFile(File(camera.cacheDir, "note.txt").apply { writeText("no image") })
    shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(text))
    idle()
    assertEquals(camera.getString(R.string.imgly_message_unsupported_file), ShadowToast.getTextOfLatestToast())
    assertNull(shadowOf(camera).nextStartedActivityForResult)
    assertFalse(camera.isFinishing)
  }

  @Test fun flashAndFacingTogglesCycleAndStoreTheChoice() {
    val camera = openCamera()
    val state = camera.stateHandler[CameraState::class]
    val flash = camera.findViewById<View>(R.id.imgly_flash_toggle)
    // The stored flash mode (AUTO by default) is the camera's when it opens; each click moves on.
    assertEquals(FlashMode.AUTO, state.flashModeState.get())
    for (next in listOf(FlashMode.ON, FlashMode.OFF, FlashMode.AUTO)) {
      flash.performClick()
      assertEquals(next, state.flashModeState.get())
    }
    // The switch turns the camera round and keeps the facing.
    val switch = camera.findViewById<View>(R.id.imgly_button_switch_camera)
    assertEquals(CameraFacing.BACK, state.cameraFacingState.get())
    switch.performClick()
    idle()
    assertEquals(CameraFacing.FRONT, state.cameraFacingState.get())
    switch.performClick()
    idle()
    assertEquals(CameraFacing.BACK, state.cameraFacingState.get())
  }

  @Test fun theShutterRestartsItsAnimationAndTheExpandToggleTurnsAndFoldsTheList() {
    val camera = openCamera()
    val shutter = camera.findViewById<ShutterButton>(R.id.imgly_button_shutter)
    // No camera device here: the shot takes no picture, but the shutter animates after each click.
    shutter.performClick()
    idle()
    assertTrue(shutter.animation.isRunning)
    idle(1000) // the one-shot animation stops on its last frame
    assertSame(shutter.animation.getFrame(2), shutter.animation.current)
    shutter.performClick()
    idle()
    // The next shot starts it again from its first frame.
    assertSame(shutter.animation.getFrame(0), shutter.animation.current)

    val toggle = camera.findViewById<ExpandToggleButton>(R.id.imgly_expandToggle)
    val list = camera.findViewById<View>(R.id.imgly_filterList)
    assertEquals(180f, toggle.rotation)
    toggle.performClick() // checked: expanded, turned to 0 (the bounce ends a hair past it)
    idle(1000)
    assertEquals(0f, toggle.rotation, 0.1f)
    assertEquals(View.VISIBLE, list.visibility)
    toggle.performClick() // unchecked: folded, turned back to 180
    idle(1000)
    assertEquals(180f, toggle.rotation, 0.1f)
    assertEquals(View.GONE, list.visibility)
  }
}
