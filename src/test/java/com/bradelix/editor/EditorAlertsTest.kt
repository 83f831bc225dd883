/*
 * Checks the editor's alert panels under Robolectric by bringing a started editor to each alert,
 * idling the main looper so posted UI work runs, and reading the panels from the editor's root
 * view. There are two alerts: the error alert for a source that fails to load, and the trim alert
 * shown when an export's trim is longer than the allowed maximum. panels and text are the shared
 * readers. trimmedVideo sets the trim state, and trimAlert drives an export up to the trim alert
 * for the three trim tests. init must run before any editor is created, because every test starts
 * its own editor.
 */
package com.bradelix.editor

import android.app.Activity
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.io.File
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.widgets.ActionPanelView
import ly.img.android.pesdk.ui.widgets.InfoPanelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The editor's alert panels as the editor shows them: the error alert of a broken source and the trim alert before an export. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorAlertsTest {
  /**
   * Runs before every test, so the test flags and the app context are in place before any editor
   * is built.
   */
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  /**
   * Only the root view's direct children are listed, so a panel counts as shown only while it is
   * attached there; the "closed" asserts rely on a removed panel dropping out of this list.
   */
  private fun panels(editor: EditorActivity) = (editor.rootView as ViewGroup).children.toList()
  /**
   * A panel with no view of that id makes the text read throw, so a missing text fails the test
   * instead of reading as empty.
   */
  private fun text(panel: ViewGroup, id: Int) = panel.findViewById<TextView>(id).text.toString()

  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image decodes (and fails) as on a device
  @Test fun aBrokenSourcesErrorAlertShowsItsTextsAndItsOkCancelsTheEditor() {
    // Plain text stored under an image name, so that decoding fails and the editor raises its
    // error.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "broken.png").apply { writeText("no image") }
    val editor = EditorHost.startPhotoEditor(Uri.fromFile(file))
    val load = editor.stateHandler[LoadState::class]
    // Polls at most 100 times at 20 ms (about 2 s) for the source info loaded off the main thread;
    // on timeout the test goes on and fails at the panel lookup.
    for (i in 1..100) { if (load.isSourceInfoReady()) break; Thread.sleep(20) }
    Thread.sleep(50)
    // Runs the main-looper tasks that are already posted, including the one that attaches the
    // alert.
    shadowOf(Looper.getMainLooper()).idle()

    // A broken source is also unsupported: of its two events one alert shows.
    val panel = panels(editor).filterIsInstance<InfoPanelView>().single()
    // single() has already failed if both events had attached a panel; the id confirms that the
    // one panel is the error panel.
    assertEquals(R.id.dtk_info_panel, panel.id)
    assertEquals("Error", text(panel, R.id.dialogTitle))
    assertEquals("The source could not be loaded.", text(panel, R.id.dialogMessage))
    // One click on ok must do all three things checked next: detach the panel, finish the activity
    // and set a cancelled result.
    panel.findViewById<android.view.View>(R.id.ok).performClick()
    assertFalse(panel in panels(editor))
    assertTrue(editor.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
  }

  /** The 10 s video trimmed from 1 s to [end] s, where the caller allows 3 s at most. */
  private fun trimmedVideo(end: Long) = EditorHost.videoEditor().apply {
    // With start at 1 s, a 3 s maximum splits the cases: an end of 4 gives a 3 s trim, which is
    // not above the maximum, so the export runs; an end of 5 gives 4 s, so the alert shows.
    stateHandler[TrimSettings::class].apply {
      maxDuration = TimeUnit.SECONDS.toNanos(3)
      startTime = TimeUnit.SECONDS.toNanos(1) // as the trim slider sets them
      endTime = TimeUnit.SECONDS.toNanos(end)
    }
  }

  @Test fun aTrimWithinTheMaxDurationExports() {
    val editor = trimmedVideo(4)
    // The !! fails the test at once if the editor has no source set.
    val video = editor.stateHandler[LoadSettings::class].source!! // its samples, as the device's extractor reads them
    // Registers one 64x48 AVC track with 8 bytes of sample data for that exact source, so the
    // export finds a track to read.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(editor, video, null), MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48), ByteArray(8))
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // the export's notice
    editor.runExportTask()
    // Idles until the activity finishes, which only happens once the export has completed.
    EditorHost.idleUntil { editor.isFinishing }
    // No trim alert was attached on the way, because the 3 s trim is within the maximum.
    assertFalse(panels(editor).any { it is ActionPanelView })
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
  }

  /** A trim longer than the max duration: export asks first, with the trim alert. */
  private fun trimAlert(editor: EditorActivity = trimmedVideo(5)): Pair<EditorActivity, ActionPanelView> {
    // The default end of 5 gives a 4 s trim against the 3 s maximum, so the export asks first.
    editor.runExportTask()
    // Gives posted UI work up to one second of looper time, so the alert is attached before it is
    // looked up.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    // single fails if no alert, or more than one, was attached.
    val panel = panels(editor).single { it is ActionPanelView } as ActionPanelView
    assertEquals("Video too long", text(panel, R.id.dialogTitle))
    // The message gives the maximum (3 s as 0:03), not the length of the trim.
    assertEquals("The video must be trimmed to 0:03.", text(panel, R.id.dialogMessage))
    assertEquals("Trim", text(panel, R.id.ok))
    assertEquals("Cancel", text(panel, R.id.cancel))
    return editor to panel
  }

  /**
   * Only the maximum is set, so the trim spans 0 to 10 s, and 10 s is above 3 s.
   */
  @Test fun anUntrimmedVideoLongerThanTheMaxDurationAsksFirst() {
    // Untrimmed, the trim runs to the video's end (10 s).
    trimAlert(EditorHost.videoEditor().apply { stateHandler[TrimSettings::class].maxDuration = TimeUnit.SECONDS.toNanos(3) })
  }

  @Test fun theTrimAlertsOkOpensTheTrimTool() {
    val (editor, panel) = trimAlert()
    panel.findViewById<android.view.View>(R.id.ok).performClick()
    assertFalse(panels(editor).any { it is ActionPanelView })
    // Accepting the alert moves the editor to the composition tool.
    assertEquals("imgly_tool_composition", editor.menuState.currentTool.id) // where the licence holds the trim
  }

  @Test fun cancelAndBackOnTheTrimAlertCloseItAndStayInTheMenu() {
    val (editor, panel) = trimAlert()
    panel.findViewById<android.view.View>(R.id.cancel).performClick()
    assertFalse(panels(editor).any { it is ActionPanelView })
    // A second export brings the alert back, so that back can be tried on it.
    editor.runExportTask()
    editor.onBackPressedDispatcher.onBackPressed() // an open panel takes back as its cancel
    assertFalse(panels(editor).any { it is ActionPanelView })
    // Neither cancel nor back leaves the main menu or finishes the editor.
    assertEquals("imgly_tool_mainmenu", editor.menuState.currentTool.id)
    assertFalse(editor.isFinishing)
  }
}
