/*
 * Opens the video editor's composition tool, checks its list of parts, and drives both the trim
 * tool it opens on a part and the system picker it starts to add a video. Each test builds its own
 * video editor after init has set the test flags and the app context. drag sends a three-event
 * touch to a slider, which is how the trim handles are moved. The last test checks the rule that
 * the composition cannot be left while it has no part and the loaded source is empty.
 */
package com.bradelix.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.io.File
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The video editor's composition tool (its list of the video's parts) and the trim tool it opens on a part. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorCompositionPanelsTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  /**
   * Down at fromX, one move straight to toX and up there, all at one time and at y = 10: a single
   * jump of the handle.
   */
  private fun drag(slider: View, fromX: Float, toX: Float) {
    val time = SystemClock.uptimeMillis()
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
      slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
    }
  }

  @Test fun theCompositionListsTheVideosPartsAndItsTrimToolTrimsTheChosenPart() {
    val editor = EditorHost.videoEditor()
    val (panel, view) = EditorHost.open<VideoCompositionToolPanel>(editor, "imgly_tool_composition")
    // single() fails unless the video has exactly one part.
    val part = panel.compositionSettings.partList.single()
    val list = view.findViewById<VideoComposerView>(R.id.imgly_composition_video_list)
    val items = (list.adapter as ItemAdapter).dataList
    // Index 0 of the adapter holds the part's item and index 1 holds the add entry.
    assertEquals(part, (items[0] as VideoComposerView.VideoItem).video) // the video's part, then the add-video entry
    assertTrue(items[1] is VideoComposerView.VideoAddItem)

    // Clicking the part both opens the trim tool and makes that part the selected part.
    EditorHost.clickItem(list, 0)
    assertTrue(editor.menuState.currentPanel is VideoCompositionTrimToolPanel)
    assertEquals(part, editor.stateHandler[VideoState::class].selectedPart)
    val slider = EditorHost.showTop(editor).findViewById<TrimSlider>(R.id.imgly_composition_trim_slider)
    // On the 10 s video, moving the start handle to 20% of the width gives 2 s, and moving the end
    // handle from full width to 50% gives 5 s.
    drag(slider, 0f, slider.width * 0.2f)
    drag(slider, slider.width.toFloat(), slider.width * 0.5f)
    // The part keeps the end point in trimLength (5 s), so the trimmed duration is 5 − 2 = 3 s.
    assertEquals(2_000_000_000L, part.startTime)
    assertEquals(5_000_000_000L, part.trimLength)
    assertEquals(3_000_000_000L, part.getTrimmedDuration())

    EditorHost.leave(editor, false) // the trim tool is left by accept (it is not cancelable)
    assertTrue(editor.menuState.currentPanel is VideoCompositionToolPanel)
    // Leaving the trim tool clears the selected part but keeps the trim.
    assertNull(editor.stateHandler[VideoState::class].selectedPart)
    assertEquals(5_000_000_000L, part.trimLength)
  }

  @Test fun theAddVideoEntryStartsTheSystemPickerAndThePickedVideoBecomesAPart() {
    val editor = EditorHost.videoEditor()
    val (_, view) = EditorHost.open<VideoCompositionToolPanel>(editor, "imgly_tool_composition")
    val list = view.findViewById<RecyclerView>(R.id.imgly_composition_video_list)
    // Index 1 is the add entry; its click starts an activity for a result.
    EditorHost.clickItem(list, 1) // no video library tool: the system picker opens instead
    val picker = shadowOf(editor).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
    assertEquals("video/*", picker.intent.type)
    val second = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "second.mp4"))
    // Hands the picker's result back with the picked file as the intent's data.
    shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(second))
    val parts = editor.stateHandler[VideoCompositionSettings::class].partList
    // Polls at most 100 times at 20 ms until a second part shows up; on timeout the assert below
    // fails.
    for (i in 0 until 100) if (parts.size < 2) Thread.sleep(20) // the editor hands the result to its worker thread
    // drop(1) skips the original part, so the rest must be exactly the picked file.
    assertEquals(listOf(second), parts.map { it.source.sourceAsUri }.drop(1))
  }

  @Test fun leavingTheCompositionIsRefusedWhileItHasNoPartAndTheSourceIsEmpty() {
    val editor = EditorHost.videoEditor()
    val (panel, _) = EditorHost.open<VideoCompositionToolPanel>(editor, "imgly_tool_composition")
    // Removes every part and sets an empty source, which is the state where leaving is refused.
    panel.compositionSettings.partList.clear()
    panel.loadState.videoSource = ly.img.android.pesdk.backend.decoder.VideoSource.create(Uri.EMPTY)
    EditorHost.leave(editor, false)
    // The panel stays current, and instead a close click is recorded as an event.
    assertTrue(editor.menuState.currentPanel === panel) // kept open; the editor is asked to close instead
    assertTrue("UiStateMenu.CLOSE_CLICKED" in editor.stateHandler.events)
    // With a non-empty source, leaving is allowed and returns to the main menu even with no part.
    panel.loadState.videoSource = ly.img.android.pesdk.backend.decoder.VideoSource.create(Uri.parse("file:///clip.mp4"))
    EditorHost.leave(editor, false)
    assertTrue(editor.menuState.currentPanel is MenuToolPanel)
  }
}
