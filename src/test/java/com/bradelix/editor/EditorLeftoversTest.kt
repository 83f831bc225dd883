/*
 * Robolectric tests for three separate behaviours: the camera screen's expand toggle over its
 * filter list, the main menu's background-removal quick option following support events, and
 * reordering video composition parts by a long-press drag. Each test builds its own activity. idle
 * advances the main looper by a given time, one second by default, so animations and delayed work
 * finish before the checks run.
 */
package com.bradelix.editor

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.SdkUtils
import java.io.File
import java.util.concurrent.TimeUnit
import app.media3.VideoTrim
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.ActivityLauncher
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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

/** The camera's expandable list, the main menu's background-removal option. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorLeftoversTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

  @Test fun theCamerasToggleFoldsTheFilterListAwayAndUnfoldsItToItsContent() {
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The camera is started the same way as the editor: the launcher's intent with a fresh PESDK
    // SettingsList is recorded on the caller, and the activity is built from that recorded intent.
    caller.startActivityForResult(ActivityLauncher(caller, CameraPreviewActivity::class.java).apply { putSettings(SettingsList(EditorType.PESDK)) }.intent, 1)
    val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
    idle()
    val toggle = camera.findViewById<View>(R.id.imgly_expandToggle)
    val container = camera.findViewById<View>(R.id.imgly_expandableContainer)
    toggle.performClick() // expand: grows from 0, then wraps its content
    // A second of idling lets each expand or collapse run to its end before visibility and height
    // are read.
    idle()
    assertEquals(View.VISIBLE, container.visibility)
    assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.layoutParams.height)
    toggle.performClick() // collapse: shrinks, then is gone
    idle()
    assertEquals(View.GONE, container.visibility)
    // Once collapsed, the height is left at a fixed value rather than WRAP_CONTENT.
    assertNotEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.layoutParams.height)
    // A third click shows that unfolding works again after a fold.
    toggle.performClick()
    idle()
    assertEquals(View.VISIBLE, container.visibility)
    assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.layoutParams.height)
  }

  /**
   * Opens the photo editor on EditorHost's default image and waits for the source before any menu
   * is read.
   */
  private fun photoEditor() = EditorHost.photoEditor().also { editor ->
    EditorHost.awaitImageSource(editor)
  }

  /**
   * Looks for a ToggleOption with id 4 among the quick options, the same id that EditorMenuTest
   * clicks to toggle background removal.
   */
  private fun backgroundRemovalListed(menu: MenuToolPanel) =
      (menu.quickOptionsView.adapter as ItemAdapter).dataList.any { it is ToggleOption && it.id == 4 }

  // No file holds the background-removal module's state (BackgroundRemovalState); its support check
  // reaches the session as the events it sends, which the test sends here.
  @Test fun theMenuListsBackgroundRemovalOnlyWhileItIsSupported() {
    val editor = photoEditor()
    val menu = editor.menuState.currentPanel as MenuToolPanel
    assertFalse(backgroundRemovalListed(menu))
    // The support events are dispatched by name, and the idle lets the menu react before its quick
    // options are checked.
    editor.stateHandler.dispatch("BackgroundRemovalState.IS_SUPPORTED")
    idle()
    assertTrue(backgroundRemovalListed(menu))
    editor.stateHandler.dispatch("BackgroundRemovalState.IS_UNSUPPORTED")
    idle()
    assertFalse(backgroundRemovalListed(menu))
  }

  @Test fun aPartDraggedPastTheNextInTheCompositionListMovesBehindIt() {
    val editor = EditorHost.videoEditor()
    val parts = editor.stateHandler[VideoCompositionSettings::class]
    // single() fails unless the video editor starts with exactly one part.
    val first = parts.partList.single()
    // The second part is appended, so it sits at index 1.
    parts.addPart(VideoTrim(Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "second.mp4")))) // as a picked video is added
    val second = parts.partList[1]
    val (_, view) = EditorHost.open<VideoCompositionToolPanel>(editor, "imgly_tool_composition")
    val list = view.findViewById<VideoComposerView>(R.id.imgly_composition_video_list)
    val tile = list.getChildAt(0)
    // The drag starts at the centre of the first tile, half a tile width in.
    val (x, y) = tile.width / 2f to tile.height / 2f
    val down = SystemClock.uptimeMillis()
    // Every event keeps the same down time and y; only x and the event time change.
    fun touch(action: Int, atX: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, atX, y, 0))
    touch(MotionEvent.ACTION_DOWN, x)
    idle(1000) // a long press picks the tile up
    touch(MotionEvent.ACTION_MOVE, x + tile.width * 0.6f)
    idle(100)
    // Starting from half a tile width, the finger goes to 1.1 and then 1.8 tile widths.
    touch(MotionEvent.ACTION_MOVE, x + tile.width * 1.3f) // past the second tile
    idle(100)
    touch(MotionEvent.ACTION_UP, x + tile.width * 1.3f)
    idle()
    // After the drop, the first part follows the second.
    assertEquals(listOf(second, first), parts.partList.toList())
  }
}
