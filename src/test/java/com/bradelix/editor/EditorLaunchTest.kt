/*
 * Robolectric tests that start PhotoEditorActivity the way an app would, then check what it shows
 * once its source has loaded. open builds a PESDK SettingsList pointing at an image file and fires
 * the launcher's intent from a plain caller Activity. It then builds the editor from the intent
 * Robolectric recorded, waits for LoadState and drains the main looper. The first test feeds a
 * real 64x48 PNG and walks into and out of two tools; the second feeds a file that is not an image
 * and closes the editor. init must run first, because it sets SdkUtils.appContext.
 */
package com.bradelix.editor

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.SdkUtils
import java.io.File
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.PhotoActivityLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.widgets.InfoPanelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The editor's example: a caller launches the photo editor on an image, as an app would. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a device
class EditorLaunchTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication() // the caller's Application.onCreate
  }

  /** Launches the photo editor on [image] as a caller does, and waits for its source to load. */
  private fun open(image: File): PhotoEditorActivity {
    val settings = SettingsList(EditorType.PESDK)
    settings[LoadSettings::class].source = Uri.fromFile(image)
    // The caller is a bare Activity run through setup; it only starts the editor and would receive
    // its result.
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Under Robolectric, startActivityForResult launches nothing: the intent carrying the settings
    // is only recorded on the caller's shadow.
    PhotoActivityLauncher(caller, PhotoEditorActivity::class.java).apply { putSettings(settings) }
        .intent.let { caller.startActivityForResult(it, 1) }
    // nextStartedActivity hands back that recorded intent, and setup() runs the editor through
    // create, start and resume with it.
    val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    // The ready event loads the source on the editor's worker; the tool container shows the menu.
    val load = editor.stateHandler[LoadState::class]
    // At most 100 checks 20 ms apart, about two seconds; if the source never becomes ready the
    // loop just ends and the assertions below fail.
    for (i in 1..100) { if (load.isSourceInfoReady()) break; Thread.sleep(20) }
    Thread.sleep(50)
    // Idling the main looper runs what was posted to the main thread, so the tool list has
    // children before the test reads them.
    shadowOf(Looper.getMainLooper()).idle()
    return editor
  }

  @Test fun thePhotoEditorOpensOnTheImageWithTheLicencedTools() {
    val image = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
    // With native graphics the PNG is a real 64x48 image, which is where the width of 64 asserted
    // below comes from.
    image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val editor = open(image)

    assertFalse(editor.isFinishing)
    val state = editor.stateHandler
    assertEquals(EditorType.PESDK, state.product)
    val load = state[LoadState::class]
    assertEquals(LoadState.SourceType.IMAGE, load.sourceType)
    assertEquals(64, load.sourceSize.width)
    val tools = editor.findViewById<RecyclerView>(R.id.editor_tool_list)
    // Each child is cast to TextView; only the first two labels are compared, so further licensed
    // tools after them do not matter.
    val shown = (0 until tools.childCount).map { (tools.getChildAt(it) as TextView).text.toString() }
    assertEquals(listOf("Transform", "Filter"), shown.take(2))

    // A click on a tool opens it; the cancel event (back) and the accept event leave it.
    tools.getChildAt(0).performClick()
    assertEquals("imgly_tool_transform", editor.menuState.currentTool.id)
    editor.onBackPressedDispatcher.onBackPressed()
    assertEquals("imgly_tool_mainmenu", editor.menuState.currentTool.id)
    tools.getChildAt(1).performClick()
    editor.menuState.notifyChanged("UiStateMenu.ACCEPT_CLICKED", false) // as the accept button
    assertEquals("imgly_tool_mainmenu", editor.menuState.currentTool.id)
  }

  @Test fun aBrokenSourceShowsTheErrorAlertAndCloseCancelsTheEditor() {
    // A file named .png that holds plain text, so loading ends in the BROKEN source type.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "broken.png").apply { writeText("no image") }
    val editor = open(file)
    assertEquals(LoadState.SourceType.BROKEN, editor.stateHandler[LoadState::class].sourceType)
    // Only the root's direct children are searched for the InfoPanelView.
    assertTrue((editor.rootView as ViewGroup).children.any { it is InfoPanelView })

    editor.menuState.onCloseClicked() // the close button at the main menu
    // The finish requested by the close is carried out once the looper runs.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(editor.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
  }
}
