/*
 * Drives the editor's camera screen the way a calling app would. A plain caller activity starts
 * the screen for a result with a SettingsList, and the screen is built from the intent recorded
 * for that start. openCamera keeps the screen's controller in a field so a test can later pause
 * it, and idle advances the main looper so posted UI work lands before assertions. Tests click the
 * screen's buttons and read its state through stateHandler, or draw its preview once to inspect
 * the renderer's operation chain.
 */
package com.bradelix.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import app.filter.FilterConfig
import app.filter.FilterStrengthConfig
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
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.ActivityLauncher
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.EditorLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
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
import org.robolectric.android.controller.ActivityController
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
    // Set in init, so it is in place before openCamera builds any screen.
    SdkUtils.appContext = RuntimeEnvironment.getApplication() // the caller's Application.onCreate
  }

  /**
   * With 0, idle runs only what is already due; a larger value also runs work posted with up to
   * that delay.
   */
  private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Set by openCamera and used by tests that drive the lifecycle, such as pausing.
   */
  private lateinit var screen: ActivityController<CameraPreviewActivity>

  /** A caller starts the camera screen with its settings; the screen opens its camera. */
  private fun openCamera(settings: SettingsList = SettingsList(EditorType.PESDK)): CameraPreviewActivity {
    // The caller owns the request code and later receives results.
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    // ActivityLauncher puts the settings into its intent. The caller starts it with request code
    // 1, and Robolectric records that start rather than launching anything.
    ActivityLauncher(caller, CameraPreviewActivity::class.java).apply { putSettings(settings) }
        .intent.let { caller.startActivityForResult(it, 1) }
    // The recorded intent, with its settings, is what the camera screen is built from; setup takes
    // the screen through create, start and resume.
    screen = Robolectric.buildActivity(CameraPreviewActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup()
    val camera = screen.get()
    // Lets the opening work the screen posts run before the screen is returned.
    idle()
    return camera
  }

  private fun image(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
    // A 40 by 30 PNG, so a read width of 40 shows the editor loaded this file. The file is
    // overwritten on each call.
    outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
  }

  @Test fun theCameraOpensAndAPickedImageOpensTheEditorOnIt() {
    val camera = openCamera()
    assertTrue(camera.previewActive)
    // Behind the default licence the filter list shows as the licence's features say.
    val filterShown = camera.findViewById<View>(R.id.imgly_filterList).visibility == View.VISIBLE
    // The list is shown exactly when the licence reports the filter feature, whichever way that
    // goes.
    assertEquals(EditorType.PESDK.hasFeature(Feature.FILTER), filterShown)

    // The gallery button asks for an image; the picked one goes to the photo editor as its source.
    camera.findViewById<View>(R.id.imgly_gallery).performClick()
    val pick = shadowOf(camera).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, pick.intent.action)
    val picked = Uri.fromFile(image("picked.png"))
    // Feeds the picker's result back to the screen as if the gallery had returned this file.
    shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
    idle()
    // The editor asks for its permissions first; the user grants them.
    val ask = shadowOf(camera).lastRequestedPermission
    // An IntArray of zeros grants every permission, since PERMISSION_GRANTED is 0.
    camera.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
    idle()
    val started = shadowOf(camera).nextStartedActivityForResult
    // The editor is started for a result with request code 2.
    assertEquals(2, started.requestCode)
    assertEquals(PhotoEditorActivity::class.java.name, started.intent.component!!.className)
    val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, started.intent).setup().get()
    assertEquals(picked, editor.stateHandler[LoadSettings::class].source)
    val load = editor.stateHandler[LoadState::class]
    // Source info is read off the main thread; this polls at most 100 times at 20 ms, so for up to
    // two seconds.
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
    // The refusal is a toast carrying the unsupported-file message.
    assertEquals(camera.getString(R.string.imgly_message_unsupported_file), ShadowToast.getTextOfLatestToast())
    // Null means nothing was started for a result after the pick.
    assertNull(shadowOf(camera).nextStartedActivityForResult)
    assertFalse(camera.isFinishing)
  }

  @Test fun flashAndFacingTogglesCycleAndStoreTheChoice() {
    val camera = openCamera()
    val state = camera.stateHandler[CameraState::class]
    val flash = camera.findViewById<View>(R.id.imgly_flash_toggle)
    // The stored flash mode (AUTO by default) is the camera's when it opens; each click moves on.
    assertEquals(FlashMode.AUTO, state.flashModeState.get())
    // From AUTO, each click moves to ON, then OFF, then back to AUTO.
    for (next in listOf(FlashMode.ON, FlashMode.OFF, FlashMode.AUTO)) {
      flash.performClick()
      assertEquals(next, state.flashModeState.get())
    }
    // The switch turns the camera round and keeps the facing.
    val switch = camera.findViewById<View>(R.id.imgly_button_switch_camera)
    assertEquals(CameraFacing.BACK, state.cameraFacingState.get())
    switch.performClick()
    // The facing change lands through posted work, so the looper runs before the state is read.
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
    // Checked right after the click, before the animation has played out.
    assertTrue(shutter.animation.isRunning)
    idle(1000) // the one-shot animation stops on its last frame
    // Frame index 2 is taken as the last frame, so a different frame count would change this
    // index.
    assertSame(shutter.animation.getFrame(2), shutter.animation.current)
    shutter.performClick()
    idle()
    // The next shot starts it again from its first frame.
    assertSame(shutter.animation.getFrame(0), shutter.animation.current)

    val toggle = camera.findViewById<ExpandToggleButton>(R.id.imgly_expandToggle)
    val list = camera.findViewById<View>(R.id.imgly_filterList)
    // Folded, the toggle starts at 180 degrees.
    assertEquals(180f, toggle.rotation)
    toggle.performClick() // checked: expanded, turned to 0 (the bounce ends a hair past it)
    idle(1000)
    assertEquals(0f, toggle.rotation, 0.1f)
    assertEquals(View.VISIBLE, list.visibility)
    toggle.performClick() // unchecked: folded, turned back to 180
    idle(1000)
    assertEquals(180f, toggle.rotation, 0.1f)
    // Folding hides the list entirely: GONE, not INVISIBLE.
    assertEquals(View.GONE, list.visibility)
  }

  /** The camera screen with a duotone filter in its list; its preview's view drawn once. */
  private fun cameraWithFilter(filter: FilterConfig): CameraPreviewActivity = openCamera(SettingsList(EditorType.PESDK).apply {
    // The filter must be both a registered asset and an item in the UI list; the item refers to
    // the asset by its id.
    this[AssetConfig::class].addAssets(filter)
    this[UiConfigFilter::class].filters.add(FilterOptionItem(filter.id))
  })

  /**
   * Draws the preview view once onto an offscreen bitmap of its own size so the renderer runs its
   * chain, then returns the renderer. It throws NullPointerException if the screen has no camera
   * view or renderer yet.
   */
  private fun drawPreview(camera: CameraPreviewActivity) = camera.cameraView!!.let { view ->
    view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    view.renderer!!
  }

  @Test fun aFilterPickedInTheListRunsInThePreviewChain() {
    val duotone = FilterStrengthConfig("imgly_filter_strong")
    val camera = cameraWithFilter(duotone)
    // Clicking row 0 selects the filter into the screen's filter settings.
    EditorHost.clickItem(camera.findViewById(R.id.imgly_filterList), 0)
    // The same instance, not a copy.
    assertSame(duotone, camera.filterSettings.filter)
    // The preview's next frame: the camera texture through the filter operation, drawn onto the screen's buffer.
    val renderer = drawPreview(camera)
    assertSame(duotone, renderer.filterOperation.currentFilter)
    // The draw target has the view's width.
    assertEquals(camera.cameraView!!.width, renderer.drawOperation.frameBuffer.width)
    // Its input correction's small copy of the camera image is the filter rows' preview texture.
    assertSame(renderer.inputCorrection.outputTexture, RoxLoadOperation.getPreviewTexture())
  }

  @Test fun theFrontCamerasImageIsMirrored() {
    val camera = openCamera()
    // The renderer object is kept: after the switch, the same instance is drawn again and checked.
    val renderer = drawPreview(camera)
    // The back camera, facing at open, is not mirrored.
    assertFalse(renderer.inputCorrection.mirrored)
    camera.findViewById<View>(R.id.imgly_button_switch_camera).performClick()
    idle()
    drawPreview(camera)
    assertTrue(renderer.inputCorrection.mirrored)
  }

  @Test fun withNoFilterTheCameraImagePassesAndAPausedPreviewDrawsNoFrame() {
    val camera = cameraWithFilter(FilterConfig.none)
    EditorHost.clickItem(camera.findViewById(R.id.imgly_filterList), 0)
    val renderer = drawPreview(camera)
    assertNull(renderer.filterOperation.currentFilter) // an unsupported type draws nothing over the input
    val frame = renderer.drawOperation.frameBuffer
    // Pauses the screen through the controller that openCamera stored.
    screen.pause()
    drawPreview(camera)
    // The frame buffer is the same object after the paused draw.
    assertSame(frame, renderer.drawOperation.frameBuffer)
  }
}
