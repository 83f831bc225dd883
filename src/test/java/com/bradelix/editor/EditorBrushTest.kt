/*
 * Paints brush strokes by sending synthetic touch sequences to the editor's preview and checks the
 * strokes recorded in the brush settings' paint chunks. launch builds a photo editor on a 64x48
 * image, gets its preview and waits for the image source before any test runs. openBrush opens the
 * brush tool and shows the image 1:1 on the preview, so view pixels map straight to image pixels.
 * pickColour detours through the colour tool and then restores the preview. The state and brush
 * getters re-read the editor's state on every use, so they always follow the editor launch
 * created.
 */
package com.bradelix.editor

import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.utils.TouchEvent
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

/** The brush tool's layer: strokes dragged on it, in the brush's colour, kept or reverted with the tool. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the source image's real size, which the stroke's points are relative to
class EditorBrushTest {
  private lateinit var editor: PhotoEditorActivity
  private val state: StateHandler get() = editor.stateHandler
  private val brush: BrushSettings get() = state[BrushSettings::class]
  /**
   * Set in launch, because every drag is dispatched to this preview.
   */
  private lateinit var preview: ly.img.android.pesdk.backend.views.EditorPreview

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor() // a 64x48 image
    preview = EditorHost.preview(editor)
    // Waits for the image source before any test runs, because stroke points are stored relative
    // to the image's size.
    EditorHost.awaitImageSource(editor)
  }

  /** A finger put down at (x0, y0), moved in [moves] steps to (x1, y1) and lifted, on the editor's preview, which hands it to the layer. */
  private fun drag(x0: Float, y0: Float, x1: Float, y1: Float, moves: Int = 30) {
    // All events share one down time, and event times step by 1 ms, so every move is later than
    // the event before it.
    val t = SystemClock.uptimeMillis()
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
    for (i in 1..moves) {
      // f runs from 1/moves to 1, so the down point is not repeated and the last move lands on
      // (x1, y1). For example, with 30 moves from x = 16 to x = 48, the first move is at 16 +
      // 32/30 ≈ 17.07.
      val f = i / moves.toFloat()
      preview.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0))
    }
    // The up repeats the end point, so a drag records moves + 2 points: the down, every move and
    // the up.
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t + moves + 1, MotionEvent.ACTION_UP, x1, y1, 0))
  }

  /** The brush tool opened from the main menu, over the editor's preview showing the image 1:1. */
  private fun openBrush() {
    EditorHost.open<AbstractToolPanel>(editor, "imgly_tool_brush")
    // A 64x48 preview matches the image, so touch coordinates equal image pixels.
    EditorHost.showPreview(editor, preview, 64, 48)
  }

  private fun pickColour(name: String) {
    editor.menuState.openTool("imgly_tool_brush_color")
    // The colour panel is attached to a fresh layout set as the content view, so its list view
    // exists to be clicked.
    val view = editor.menuState.currentPanel.attach(RelativeLayout(editor).also { editor.setContentView(it) })
    // Lets the panel fill its list before the adapter is read.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    val adapter = view.findViewById<RecyclerView>(R.id.editor_tool_list).adapter as ItemAdapter
    // first() throws if no colour item has that name.
    adapter.onClick(adapter.dataList.first { (it as ColorItem).name == name })
    // Accepts so that the picked colour stays, then shows the preview again at 64x48, since the
    // content view was replaced by the colour panel's layout.
    EditorHost.leave(editor, false)
    EditorHost.showPreview(editor, preview, 64, 48)
  }

  @Test fun aDragInTheBrushToolPaintsAStrokeInTheBrushColourCancelRemovesItAcceptKeepsIt() {
    openBrush()
    pickColour("Black")
    drag(10f, 10f, 40f, 30f)
    // One drag gives exactly one chunk, in the picked black.
    assertEquals(1, brush.painting2.paintChunks.size())
    assertEquals(Color.BLACK, brush.painting2.paintChunks[0].paintEvent.color)
    // Leaving with revert removes the stroke made in this session.
    EditorHost.leave(editor, true)
    assertEquals(0, brush.painting2.paintChunks.size())

    openBrush()
    drag(10f, 10f, 40f, 30f)
    // Leaving by accept keeps the stroke, painted in whatever colour the brush holds now.
    EditorHost.leave(editor, false)
    assertEquals(1, brush.painting2.paintChunks.size())
    assertEquals(brush.brushColor, brush.painting2.paintChunks[0].paintEvent.color)
  }

  @Test fun aStrokesPointsFollowTheDragRelativeToTheImageOnTheStageWithTheBrushsSizeAndHardness() {
    brush.brushSize = 0.1f
    brush.brushHardness = 0.8f
    openBrush()
    // On a 64x48 image, the start (16, 12) is 16/64 = 0.25 and 12/48 = 0.25, and the end (48, 36)
    // is 0.75 and 0.75.
    drag(16f, 12f, 48f, 36f, moves = 30)
    val stroke = brush.painting2.paintChunks[0]
    // 32 points stored as x,y pairs give 64 floats, so indices 62 and 63 hold the last point.
    assertEquals(64, stroke.pointData.length) // the down, 30 moves and the up
    assertEquals(0.25f, stroke.pointData[0], 1e-4f)
    assertEquals(0.25f, stroke.pointData[1], 1e-4f)
    assertEquals(0.75f, stroke.pointData[62], 1e-4f)
    assertEquals(0.75f, stroke.pointData[63], 1e-4f)
    // The brush's size and hardness are copied into the stroke's paint event.
    assertEquals(0.1, stroke.paintEvent.size, 1e-6)
    assertEquals(0.8, stroke.paintEvent.hardness, 1e-6)
  }

  @Test fun aStrokeOfTwentyPointsOrFewerIsDroppedWhenTheNextBeginsALongerOneStays() {
    openBrush()
    // 18 moves give 20 points (40 floats); 19 moves give 21 points (42 floats).
    drag(10f, 10f, 20f, 10f, moves = 18) // 20 points
    drag(10f, 20f, 40f, 20f, moves = 19) // 21 points
    // When the second stroke begins, the first (20 points) is dropped, leaving only the second at
    // 42 floats.
    assertEquals(listOf(42), brush.painting2.paintChunks.let { c -> (0 until c.size()).map { c[it].pointData.length } })
    // A third drag of 30 moves (32 points) joins the 21-point stroke, so there are two chunks.
    drag(10f, 30f, 40f, 30f)
    assertEquals(2, brush.painting2.paintChunks.size())
  }

  @Test fun outsideTheBrushToolADragPaintsNothing() {
    openBrush()
    // Once the brush tool is left, the preview no longer records drags as strokes.
    EditorHost.leave(editor, false)
    drag(10f, 10f, 40f, 30f)
    assertEquals(0, brush.painting2.paintChunks.size())
  }
}
