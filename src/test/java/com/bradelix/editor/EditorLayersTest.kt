/*
 * Robolectric tests that drive the photo editor's tools on a 64x48 image, red on its left half and
 * blue on its right, and check the settings and layers the tools leave behind. They cover the
 * brush pipette's colour, the overlay and frame layers, the filter and sharpness passes in the
 * export, and text layers. Every test calls launch first, because state reads the lateinit
 * editor's stateHandler. Tools are entered and left through EditorHost, where leave(editor, true)
 * cancels and reverts and leave(editor, false) accepts. Text tests register a font with textTool
 * and write through addText on a preview ten times the image's size; export tests grant
 * POST_NOTIFICATIONS and wait for the editor to finish.
 */
package com.bradelix.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.util.concurrent.TimeUnit
import blend.BlendMode
import config.asset.OverlayAsset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.TextLayer
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.item.FontItem
import config.asset.FontAsset
import android.widget.EditText
import java.io.File
import app.filter.LutFilterConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.backend.layer.FrameLayer
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.utils.TouchEvent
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The layers the tools' settings create, driven through the tools that make them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the source image's real pixels
class EditorLayersTest {
  private lateinit var editor: PhotoEditorActivity
  /**
   * A getter, so it always reads the current editor's handler; it throws until launch has assigned
   * editor.
   */
  private val state: StateHandler get() = editor.stateHandler

  @Before fun flags() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  /** The editor on a 64x48 image, red on the left half and blue on the right. */
  private fun launch() {
    val image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
      eraseColor(Color.RED)
      // Columns 32 to 63 are blue and columns 0 to 31 stay red, so pixel (0, 0) is red and pixel
      // (63, 47) is blue.
      for (x in 32 until 64) for (y in 0 until 48) setPixel(x, y, Color.BLUE)
    }
    editor = EditorHost.photoEditor(image)
    // The source must have loaded before any tool is opened.
    EditorHost.awaitImageSource(editor)
  }

  /**
   * Advances the main looper's clock by one second, running everything posted or delayed within
   * it.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

  /** A finger dragged by (dx, dy) on the editor's preview, which hands the touches to the active layer. */
  private fun drag(preview: android.view.View, dx: Float, dy: Float) {
    val t = SystemClock.uptimeMillis()
    // Every drag starts at (100, 100) and then sends twenty moves to the same offset point, with
    // event times 200 to 219 ms after the down; no UP is sent.
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
    repeat(20) { preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 + it, MotionEvent.ACTION_MOVE, 100f + dx, 100f + dy, 0)) }
    idle()
  }

  @Test fun theBrushColoursPipettePicksTheColourOfTheImageUnderIt() {
    launch()
    val preview = EditorHost.preview(editor)
    EditorHost.open<AbstractToolPanel>(editor, "imgly_tool_brush")
    val view = EditorHost.openOption<AbstractToolPanel>(editor, "imgly_tool_brush_color").second
    EditorHost.clickItem(view.findViewById<RecyclerView>(R.id.editor_tool_list), 0)
    val pipette = state[ColorPipetteState::class]
    // Shown at 64x48, the image's own size.
    EditorHost.showPreview(editor, preview, 64, 48)

    // A drag of 10,000 px lands far past the right edge, and the pipette is expected to read blue
    // there; the same drag to the left is expected to give red.
    drag(preview, 10_000f, 0f)
    assertEquals(Color.BLUE, pipette.color)
    drag(preview, -10_000f, 0f)
    assertEquals(Color.RED, pipette.color)
  }

  @Test fun theOverlayChosenInTheOverlayToolIsDrawnByTheSettingsOverlayLayerUntilCancelled() {
    launch()
    state[AssetConfig::class].addAssets(OverlayAsset("imgly_overlay_paper", ImageSource.create(R.drawable.imgly_overlay_none_default), BlendMode.NORMAL))
    // The overlay is registered both as an asset and as a list item; the click below picks index 0
    // and expects it to be this overlay.
    state[UiConfigOverlay::class].overlays.add(OverlayItem("imgly_overlay_paper", 0))
    val (_, view) = EditorHost.open<OverlayToolPanel>(editor, "imgly_tool_overlay")
    EditorHost.clickItem(view.findViewById(R.id.overlayList), 0)
    val layer = state[OverlaySettings::class].getLayer() as OverlayLayer
    // Choosing the overlay turns rendering of the settings' layer on; cancelling turns it off
    // again on the same layer object.
    assertTrue(layer.shouldRender())
    EditorHost.leave(editor, true)
    assertFalse(layer.shouldRender())
  }

  @Test fun aFrameSetInTheFrameToolJoinsTheLayerListAsAFrameLayerUntilCancelled() {
    launch()
    val frame = state[FrameSettings::class]
    EditorHost.open<FrameOptionToolPanel>(editor, "imgly_tool_frame")
    frame.frameAsset = EditorExportTest.greenFrame() // as the tool sets it
    // Setting an asset gives the settings a FrameLayer and puts them in the layer list; cancel
    // clears the asset to none and removes them, while accept keeps both.
    assertTrue(frame.getLayer() is FrameLayer)
    assertTrue(frame in state[LayerListSettings::class].layers)
    EditorHost.leave(editor, true)
    assertTrue(frame.frameAsset.isNone)
    assertFalse(frame in state[LayerListSettings::class].layers)
    EditorHost.open<FrameOptionToolPanel>(editor, "imgly_tool_frame")
    frame.frameAsset = EditorExportTest.greenFrame()
    EditorHost.leave(editor, false)
    assertEquals("imgly_frame_green", frame.frameAsset.idWithoutVersion)
    assertTrue(frame in state[LayerListSettings::class].layers)
  }

  @Test fun anImageFilteredAndSharpenedInTheToolsIsExportedThroughTheirPasses() {
    launch()
    val lut = LutFilterConfig("imgly_lut_test", ImageSource.create(R.drawable.imgly_overlay_none_default), 8, 8)
    // The LUT is registered as an asset and listed in the filter tool; the click below expects it
    // at index 0 of the horizontal list.
    state[AssetConfig::class].addAssets(lut)
    state[UiConfigFilter::class].filters.add(FilterOptionItem("imgly_lut_test"))
    val (_, filters) = EditorHost.open<FilterToolPanel>(editor, "imgly_tool_filter")
    EditorHost.clickItem(filters.findViewById(R.id.horizontalListFilter), 0)
    EditorHost.leave(editor, false)
    // === checks that the settings hold the very config object that was registered.
    assertTrue(state[FilterSettings::class].filter === lut)
    val (_, view) = EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 12) // sharpness
    // Seeking the slider to 0.5 sets sharpness to 0.5, which is checked within 0.01 after
    // accepting.
    view.findViewById<SeekSlider>(R.id.seekBar).seekTo(0.5f)
    EditorHost.leave(editor, false)
    assertEquals(0.5f, state[ColorAdjustmentSettings::class].sharpness, 0.01f)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    editor.runExportTask()
    // idleUntil keeps idling until the editor finishes, after which the result is expected to be
    // RESULT_OK.
    EditorHost.idleUntil { editor.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    // The result intent's RESULT_IMAGE_URI extra is read as a Uri and its path is decoded; !!
    // turns a missing extra into a NullPointerException.
    val png = BitmapFactory.decodeFile(shadowOf(editor).resultIntent.getParcelableExtra("RESULT_IMAGE_URI", Uri::class.java)!!.path)
    // The renderer is not rebuilt: the passes keep the image's pixels, at its size.
    assertEquals(64 to 48, png.width to png.height)
    assertEquals(Color.RED, png.getPixel(0, 0))
    assertEquals(Color.BLUE, png.getPixel(63, 47))
  }

  /** A font of the app's, as an app configures the text tool. */
  private fun textTool() {
    // FontAsset takes a file Uri, so the app's raw font resource is copied byte for byte into a
    // temp .ttf file.
    val ttf = File.createTempFile("figtree", ".ttf").apply {
      editor.resources.openRawResource(0x7f110010).use { input -> outputStream().use { input.copyTo(it) } }
    }
    state[AssetConfig::class].addAssets(FontAsset(Uri.fromFile(ttf), "imgly_font_figtree"))
    // The font is registered as an asset and listed in the text tool's font list under the same
    // id.
    state[UiConfigText::class].fontList.add(FontItem("imgly_font_figtree"))
  }

  /**
   * A text written in the text tool, over the editor's preview showing the 64x48 image ten times as
   * large, and accepted: its layer settings and the layer they made.
   */
  private fun addText(text: String): Pair<TextLayerSettings, TextLayer> {
    // The preview view is taken before the text tool opens.
    val preview = EditorHost.preview(editor)
    val edit = EditorHost.open<TextToolPanel>(editor, "imgly_tool_text").second.findViewById<EditText>(R.id.editText)
    // 640x480 is ten times the 64x48 image, so the image's centre sits at (320, 240) on the
    // screen, the point the later touches use.
    EditorHost.showPreview(editor, preview, 640, 480)
    edit.setText(text)
    EditorHost.leave(editor, false)
    // Accepting leaves the new text as the active layer; its settings are cast to
    // TextLayerSettings and their layer to TextLayer.
    val settings = state[LayerListSettings::class].activeLayer as TextLayerSettings
    return settings to settings.getLayer() as TextLayer
  }

  @Test fun aTextWrittenInTheTextToolGetsATextLayerThatMeasuresItAndIsDrawnByTheExport() {
    launch()
    textTool()
    val (short, shortLayer) = addText("Squat")
    // Deselecting first means the second addText reads the new text's settings as the active
    // layer, not the first text's.
    state[LayerListSettings::class].deselectLayer()
    val (long, _) = addText("Front squat")
    // Each box is fitted to its text as measured, so the longer text has the wider box.
    assertTrue(long.width > short.width * 1.5)
    assertFalse(shortLayer.isSetupDone)

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    editor.runExportTask()
    EditorHost.idleUntil { editor.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    assertTrue(shortLayer.isSetupDone) // the layer combination set it up and drew it
  }

  @Test fun aTextSelectedByTheTextToolOrByATouchHasItsOptionsOpenAndDeselectedGoesBackToTheMenu() {
    launch()
    textTool()
    val (settings, _) = addText("Squat")
    // Accepting a new text selects it, so the text options panel is current.
    assertTrue(editor.menuState.currentPanel is ly.img.android.pesdk.ui.panels.TextOptionToolPanel) // the new text is selected
    state[LayerListSettings::class].deselectLayer()
    assertTrue(editor.menuState.currentPanel is ly.img.android.pesdk.ui.panels.MenuToolPanel)
    val t = SystemClock.uptimeMillis()
    // A down at (320, 240), the image's centre where the text sits, selects it again.
    EditorHost.preview(editor).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320f, 240f, 0))
    idle()
    assertTrue(state[LayerListSettings::class].activeLayer === settings)
    assertTrue(editor.menuState.currentPanel is ly.img.android.pesdk.ui.panels.TextOptionToolPanel)
  }

  // The rules the text layer rests on.

  @Test fun aTouchOnTheTextHitsAndSelectsItsLayerADragMovesItAndItShowsOnlyInItsTimeRange() {
    launch()
    textTool()
    val (settings, layer) = addText("Squat")
    val t = SystemClock.uptimeMillis()
    // Touch events for the layer's own hit test, all stamped with the same time t.
    fun touch(action: Int, x: Float, y: Float) = TouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    // The text sits at the image's centre, (320, 240) on the screen.
    assertTrue(layer.doRespondOnClick(touch(MotionEvent.ACTION_DOWN, 320f, 240f)))
    // (20, 20) lies well outside the text, so the layer does not respond to it.
    assertFalse(layer.doRespondOnClick(touch(MotionEvent.ACTION_DOWN, 20f, 20f)))

    // With no layer selected, a finger put down on the editor's preview over the text selects it (one
    // beside it selects nothing), and the text's layer takes the drag.
    val list = state[LayerListSettings::class].apply { deselectLayer() }
    val preview = EditorHost.preview(editor)
    // A down beside the text leaves nothing selected; one over it makes the text's settings
    // active.
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
    assertEquals(null, list.activeLayer)
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320f, 240f, 0))
    assertTrue(list.activeLayer === settings)
    // The move is 80 screen px right of the centre; at ten times scale that is 8 image px, so
    // positionX goes from 0.5 to 0.625 while positionY stays 0.5.
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 400f, 240f, 0))
    assertEquals(0.625, settings.positionX, 0.01) // 400 / 10 of the image's 64 px
    assertEquals(0.5, settings.positionY, 0.01)

    assertTrue(layer.shouldDrawLayer())
    settings.startTime = 5L // a sprite starting later in the video is not drawn at its start
    assertFalse(layer.shouldDrawLayer())
  }
}
