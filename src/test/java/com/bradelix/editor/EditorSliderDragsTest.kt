/*
 * Drives the editor's tool panels with synthetic finger drags and checks the settings that each
 * drag changes. `drag` turns fractions of a target view's size into window coordinates and sends a
 * down, two moves and an up through the window's decor view. The events therefore reach the slider
 * or picker by normal hit testing, not by calling the widget directly. Each test opens a tool with
 * `EditorHost`, drags once and checks the resulting setting.
 */
package com.bradelix.editor

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A finger dragged on the tool panels' sliders and colour picker, through the editor's window, moves their settings. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorSliderDragsTest {
  private lateinit var editor: PhotoEditorActivity

  /**
   * Each test gets a fresh photo editor, with the flags and app context set before it is built.
   */
  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
  }

  /** Down at [fromX], moves halfway and to [toX], up there (fractions of the view's width, at [y] of its height), given to the editor's window. */
  private fun drag(view: View, fromX: Float, toX: Float, y: Float = 0.5f) {
    // The view's window position turns fractions of its size into window coordinates.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2,
        MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
      // All four events share one time stamp. Dispatching to the decor view routes them to
      // whatever view lies under the point, as a real touch would.
      editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x * view.width, at[1] + y * view.height, 0))
    }
  }

  @Test fun aDragOnTheAdjustmentSliderSetsTheBrightnessAsOneStep() {
    val colors = editor.stateHandler[ColorAdjustmentSettings::class]
    val (_, view) = EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 1) // brightness, from -1 to 1
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) // its slider slides in
    // Brightness runs from -1 to 1, which spans the full width. A drag from 0.5 to 0.7 covers 0.2
    // of the width, and 0.2 × 2 = 0.4.
    drag(view.findViewById(R.id.seekBar), 0.5f, 0.7f)
    assertEquals(0.4f, colors.brightness, 0.01f)
    // One undo is enough to return to 0, which shows that the whole drag was recorded as a single
    // history step.
    EditorHost.clickItem(view.findViewById<RecyclerView>(R.id.editor_quick_options), 1) // undo
    assertEquals(0f, colors.brightness, 0.01f)
  }

  @Test fun aDragOnTheStraightenDialTurnsTheImage() {
    val (_, view) = EditorHost.open<TransformToolPanel>(editor, "imgly_tool_transform")
    // The dial spans 90 degrees. A drag of 0.25 of its width gives 0.25 × 90 = 22.5 degrees.
    drag(view.findViewById(R.id.slider), 0.5f, 0.75f) // from -45 to 45
    assertEquals(22.5f, editor.stateHandler[TransformSettings::class].rotation, 0.01f)
  }

  @Test fun aDragOnTheColourPickerSetsTheBrushColour() {
    EditorHost.open<AbstractToolPanel>(editor, "imgly_tool_brush")
    editor.menuState.openTool("imgly_tool_brush_color")
    val view = EditorHost.showTop(editor)
    val colors = view.findViewById<RecyclerView>(R.id.editor_tool_list).adapter as ItemAdapter
    val black = colors.dataList.first { (it as ColorItem).name == "Black" }
    // The first tap selects black; a tap on the already selected colour opens the picker.
    repeat(2) { colors.onClick(black) } // a second tap on the chosen colour shows the picker
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    // Going a third of the width along the hue gives 120 degrees; at the top edge the brightness
    // is full, so the colour is pure green.
    drag(view.findViewById(R.id.colorPicker), 0f, 1f / 3, y = 0f) // the hue along, the brightness down
    assertEquals(Color.GREEN, editor.stateHandler[BrushSettings::class].brushColor)
  }
}
