/*
 * Checks the frame, brush and audio tools through their on-screen lists under Robolectric, with
 * NATIVE graphics so that an export writes real pixels. Each test builds its own editor through
 * EditorHost, a photo editor for frames and brush and a video editor for audio, then clicks list
 * rows as a user would and reads the result from the state classes. rowText reads a row's label,
 * so tests can also check what the list shows. init only prepares the app: feature flags, the
 * context and the notification permission.
 */
package com.bradelix.editor

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

/** The frame, brush and audio gallery tools' lists, as the user meets them in the editor: a row's click sets its setting or opens its option. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for the exported frame
class EditorToolListsTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    // Granted before any editor exists, for every test in the class.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
  }

  /**
   * A row is either a TextView itself or holds one with id label; the list is laid out first so
   * that its rows exist as views.
   */
  private fun rowText(list: RecyclerView, index: Int) = EditorHost.layOut(list)[index].let { it as? TextView ?: it.findViewById(R.id.label) }.text.toString()

  /**
   * Follows a frame from the list click to the exported image: the click sets FrameSettings,
   * accept keeps it, and the export must draw the green frame along the image's edges.
   */
  @Test fun aFrameClickedInTheFrameToolIsKeptByAcceptAndDrawnAlongTheExportedImagesEdges() {
    val editor = EditorHost.photoEditor()
    editor.stateHandler[AssetConfig::class].addAssets(EditorExportTest.greenFrame())
    // The item's label comes from the editor_tool_frame string, which the list shows as "Frame".
    editor.stateHandler[UiConfigFrame::class].frameListValue.add(FrameItem("imgly_frame_green", R.string.editor_tool_frame))
    val (_, view) = EditorHost.open<FrameOptionToolPanel>(editor, "imgly_tool_frame")
    val frames = view.findViewById<RecyclerView>(R.id.horizontalList)
    assertEquals("Frame", rowText(frames, 0))
    EditorHost.clickItem(frames, 0)
    // idWithoutVersion compares the plain id, whatever version the stored asset id carries.
    assertEquals("imgly_frame_green", editor.stateHandler[FrameSettings::class].frameAsset.idWithoutVersion)
    EditorHost.leave(editor, false)
    editor.runExportTask()
    // The export finishes asynchronously, so the test idles until the activity is finishing, by
    // which point its result is set.
    EditorHost.idleUntil { editor.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    // The result intent carries the image's file Uri under RESULT_IMAGE_URI, and its path is
    // decoded straight from disk.
    val png = BitmapFactory.decodeFile(shadowOf(editor).resultIntent.getParcelableExtra("RESULT_IMAGE_URI", Uri::class.java)!!.path)
    // One pixel near the top edge and one near the right edge must both be the frame's green.
    assertEquals(Color.GREEN, png.getPixel(32, 2))
    assertEquals(Color.GREEN, png.getPixel(61, 24))
  }

  /**
   * Row 0 opens a separate colour option panel, while rows 1 and 2 point one shared slider at size
   * or hardness; the brush tool's cancel then reverts all three settings to their starting values.
   */
  @Test fun theBrushToolsColourRowOpensTheColourOptionItsSizeAndHardnessRowsTheSliderAndCancelRevertsThem() {
    val editor = EditorHost.photoEditor()
    val brush = editor.stateHandler[BrushSettings::class]
    val (_, view) = EditorHost.open<BrushToolPanel>(editor, "imgly_tool_brush")
    val options = view.findViewById<RecyclerView>(R.id.optionList)
    assertEquals(listOf("Colour", "Size", "Hardness"), (0 until 3).map { rowText(options, it) })
    EditorHost.clickItem(options, 0)
    assertTrue(editor.menuState.currentPanel is ColorOptionBrushToolPanel)
    // The colour option is now the top panel, so its view is fetched with showTop.
    val colours = EditorHost.showTop(editor).findViewById<RecyclerView>(R.id.editor_tool_list).adapter as ItemAdapter
    colours.onClick(colours.dataList.first { (it as ColorItem).name == "Black" })
    EditorHost.leave(editor, false)
    // Accepting the colour option returns to the brush tool with Black kept.
    assertEquals(Color.BLACK, brush.brushColor)

    val again = EditorHost.showTop(editor)
    val slider = again.findViewById<SeekSlider>(R.id.seekSlider)
    // The slider stays hidden until a size or hardness row is chosen.
    assertEquals(View.GONE, slider.visibility)
    EditorHost.clickItem(again.findViewById(R.id.optionList), 1)
    assertEquals(View.VISIBLE, slider.visibility)
    // Choosing a row loads that setting's current value into the slider.
    assertEquals(brush.brushSize, slider.value, 1e-6f)
    slider.seekTo(0.2f)
    // Switching rows keeps the 0.2 already written to size and loads the hardness.
    EditorHost.clickItem(again.findViewById(R.id.optionList), 2)
    assertEquals(brush.brushHardness, slider.value, 1e-6f)
    slider.seekTo(0.9f)
    // Each seek wrote only to the setting its row had selected.
    assertEquals(0.2f to 0.9f, brush.brushSize to brush.brushHardness)
    EditorHost.leave(editor, true)
    // Cancel brings back the starting values; -1 is the int value of opaque white.
    assertEquals(Triple(-1, 0.05f, 0.5f), Triple(brush.brushColor, brush.brushSize, brush.brushHardness))
  }

  /**
   * With no track chosen, the audio tool opens its gallery on top; backing out returns to the
   * menu, and picking a track sets the overlay and shows the audio tool with that track.
   */
  @Test fun aTrackClickedInTheAudioGalleryBecomesTheOverlayTheAudioToolShowsBackWithoutOneLeavesBoth() {
    val editor = EditorHost.videoEditor()
    // The list row later shows this asset's "Song" and "Band" values joined by a dash.
    val track = AudioTrackAsset("song", null, "Song", "Band", 180)
    editor.stateHandler[UiConfigAudio::class].audioTrackList.add(track)
    // In the editor's own layout: the menu's row opens the audio tool, which opens its gallery over itself while no track is chosen.
    fun openAudioTool() {
      (editor.menuState.currentPanel as MenuToolPanel).onItemClick(editor.stateHandler[UiConfigMainMenu::class].toolList.first { it.id == "imgly_tool_audio_overlay_options" })
      // Runs the main looper for one second of simulated time, so posted work and panel changes
      // finish before the check.
      shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
      assertTrue(editor.menuState.currentPanel is AudioGalleryToolPanel)
    }
    openAudioTool()
    // Back on the gallery, opened while no track is chosen, closes both the gallery and the audio
    // tool.
    editor.onBackPressedDispatcher.onBackPressed()
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    assertTrue(editor.menuState.currentPanel is MenuToolPanel)
    openAudioTool()
    // currentPanel is the gallery here, as openAudioTool asserted.
    val tracks = editor.menuState.currentPanel.panelView!!.findViewById<RecyclerView>(R.id.horizontalList)
    assertEquals("Song – Band", rowText(tracks, 0))
    EditorHost.clickItem(tracks, 0)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    // assertSame: the overlay is the very asset added to the list, not an equal copy.
    assertSame(track, editor.stateHandler[AudioOverlaySettings::class].audioOverlay)
    // Back on the audio tool, its panel shows as when first opened: the chosen track's title and the level slider.
    val audioTool = (editor.menuState.currentPanel as AudioOverlayOptionsToolPanel).panelView!!
    assertTrue(audioTool.isShown && audioTool.findViewById<SeekSlider>(R.id.imgly_audio_overlay_range_slider).isShown)
    assertEquals("Song – Band", audioTool.findViewById<TextView>(R.id.imgly_audio_overlay_title).text.toString())
  }
}
