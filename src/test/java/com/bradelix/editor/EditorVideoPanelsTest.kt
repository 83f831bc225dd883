/*
 * Drives the video and photo editors' tool panels in Robolectric, checking which tools the
 * editor's licence lets them open and what the panels' controls write into the editor's settings.
 * Each test starts an editor through EditorHost and opens a tool, either directly through the menu
 * state or by clicking its entry in the main menu. The panel is then shown in a laid-out view and
 * its slider is worked by synthetic touch events or a direct seek. The test reads the results from
 * TrimSettings or AudioOverlaySettings, after leaving the panel by cancel or by accept. init must
 * run before any editor is started, because it sets up the feature flags and SdkUtils' context.
 */
package com.bradelix.editor

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.SdkUtils
import java.io.File
import java.util.concurrent.TimeUnit
import android.widget.TextView
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.ui.widgets.TrimSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The video editor's tool panels under the default (refused) licence: what it lets the editor open, and their controls. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorVideoPanelsTest {
  /**
   * A getter, so each read asks RuntimeEnvironment for the application; with LazyLoad.ON the
   * application is only created once a test first reads it.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = app
  }

  private fun videoEditor(): VideoEditorActivity {
    // The retriever shadow answers METADATA_KEY_HAS_VIDEO for exactly this path, so the editor
    // must query the same path it gets from the file Uri below.
    val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
    ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
    return EditorHost.startVideoEditor(Uri.fromFile(video))
  }

  private fun photoEditor(): PhotoEditorActivity = EditorHost.photoEditor()

  /** Opens the tool over the main menu as the editor does (by a click in the menu where it lists the tool) and shows its panel in a laid-out container. */
  private fun open(editor: EditorActivity, toolId: String, fromMenu: Boolean = false): View {
    // The fromMenu path needs the main menu as the current panel, or the cast throws. It also
    // needs the tool to be listed there, or first throws NoSuchElementException. The direct
    // openTool path also reaches tools the menu does not list, such as trim in the first test.
    if (fromMenu) (editor.menuState.currentPanel as MenuToolPanel).onItemClick(editor.stateHandler[UiConfigMainMenu::class].toolList.first { it.id == toolId })
    else editor.menuState.openTool(toolId)
    // Fails at once if the editor refused the tool and left another one current, before any panel
    // is shown.
    assertEquals(toolId, editor.menuState.currentTool.id)
    return EditorHost.showTop(editor)
  }

  /**
   * Sends a down event at fromX, then a move and an up at toX, all with one timestamp and y = 10,
   * so the slider sees a single drag that ends where it moved.
   */
  private fun drag(slider: View, fromX: Float, toX: Float) {
    val time = SystemClock.uptimeMillis()
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
      slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
    }
  }

  @Test fun theTrimSliderSetsTheTrimRangeAlongTheLoadedVideoCancelRevertsAndAcceptKeepsIt() {
    val editor = EditorHost.videoEditor() // a 10 s video
    val state = editor.stateHandler
    // The licence has COMPOSITION and AUDIO, so the menu offers those tools and trim is reached from composition.
    val tools = state[UiConfigMainMenu::class].toolList.map { it.id }
    assertTrue("imgly_tool_composition" in tools && "imgly_tool_audio_overlay_options" in tools && "imgly_tool_trim" !in tools)
    val trim = state[TrimSettings::class]
    val view = open(editor, "imgly_tool_trim")
    assertTrue(editor.menuState.currentPanel is VideoTrimToolPanel)
    val slider = view.findViewById<TrimSlider>(R.id.imgly_composition_trim_slider)
    drag(slider, 0f, slider.width * 0.2f)
    // Runs whatever the drag queued on the main looper, so the duration label is read after it has
    // been updated.
    shadowOf(Looper.getMainLooper()).idle()
    // With a 10 s video and the start dragged to 20% of the width, the start is 2 s, which leaves
    // 10 - 2 = 8 s.
    assertEquals("0:08", view.findViewById<TextView>(R.id.imgly_panel_composition_info_duration).text.toString()) // to the video's end
    // Dragging from the right edge to the middle moves the end to 50% of 10 s. The start keeps the
    // 2 s from the first drag, and both values are stored in nanoseconds.
    drag(slider, slider.width.toFloat(), slider.width * 0.5f)
    assertEquals(2_000_000_000L, trim.startTime)
    assertEquals(5_000_000_000L, trim.endTime)
    // Leaving with true cancels: the start returns to 0 and the end reads back as -1.
    EditorHost.leave(editor, true)
    assertEquals(0L, trim.startTime)
    assertEquals(-1L, trim.endTime)

    // After reopening, leaving with false accepts, so a drag to 30% of 10 s keeps a start of 3 s,
    // that is 3_000_000_000 ns.
    val again = open(editor, "imgly_tool_trim").findViewById<TrimSlider>(R.id.imgly_composition_trim_slider)
    drag(again, 0f, again.width * 0.3f)
    EditorHost.leave(editor, false)
    assertEquals(3_000_000_000L, trim.startTime)
  }

  @Test fun aVideoLongerThanTheCallersMaxDurationStartsInTheTrimTool() {
    val settings = SettingsList(EditorType.VESDK)
    // A 5 s maximum against a 10 s video makes the editor leave the main menu by itself; idleUntil
    // waits for that switch rather than for a fixed delay.
    settings[TrimSettings::class].maxDuration = TimeUnit.SECONDS.toNanos(5) // trimMode IF_NEEDED
    val editor = EditorHost.videoEditor(settings = settings) // a 10 s video
    EditorHost.idleUntil { editor.menuState.currentTool.id != "imgly_tool_mainmenu" }
    assertEquals("imgly_tool_composition", editor.menuState.currentTool.id) // where the licence holds the trim
  }

  @Test fun theAudioLevelSliderSetsTheOverlaysVolumeAndLeavingKeepsIt() {
    val editor = videoEditor()
    val audio = editor.stateHandler[AudioOverlaySettings::class]
    // The overlay is set before the panel opens, so the panel's title line shows the asset's
    // "Song" and "Band" fields joined by a dash.
    audio.audioOverlay = AudioTrackAsset("track", null, "Song", "Band", 0) // chosen in the audio gallery
    val view = open(editor, "imgly_tool_audio_overlay_options", fromMenu = true)
    assertTrue(editor.menuState.currentPanel is AudioOverlayOptionsToolPanel)
    assertEquals("Song – Band", view.findViewById<TextView>(R.id.imgly_audio_overlay_title).text.toString())
    // Seeking to -0.4 writes straight into AudioOverlaySettings.volume, which is compared to
    // within 0.01.
    view.findViewById<SeekSlider>(R.id.imgly_audio_overlay_range_slider).seekTo(-0.4f)
    assertEquals(-0.4f, audio.volume, 0.01f)
    EditorHost.leave(editor, true) // the panel records no history: even leaving by cancel keeps the level
    assertEquals(-0.4f, audio.volume, 0.01f)
    assertTrue(editor.menuState.currentPanel is MenuToolPanel)
  }

  @Test fun thePhotoEditorsLicenceRefusesTheVideoTools() {
    val editor = photoEditor()
    val menu = editor.menuState.currentPanel
    assertTrue(menu is MenuToolPanel)
    val tools = editor.stateHandler[UiConfigMainMenu::class].toolList.map { it.id }
    assertTrue(tools.none { it == "imgly_tool_trim" || it == "imgly_tool_audio_overlay_options" || it == "imgly_tool_composition" })
    // The identity check below shows that the very same menu panel instance stays current after
    // the refused openTool.
    editor.menuState.openTool("imgly_tool_trim") // the default licence lacks TRIM: no panel is opened
    assertTrue(editor.menuState.currentPanel === menu)
  }
}
