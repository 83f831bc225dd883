/*
 * Drives a photo editor's tool panels and main menu from outside, through state changes,
 * menu-state events and clicks, and checks that the open panels react. launch builds the editor
 * and waits for its image source before each test, and idle runs the looper tasks those changes
 * post. Assets and list items are registered in the state before a panel opens, so that the panel
 * can offer them. The tests cover crop aspect, flip, layer order, trim duration, undo, the
 * pipette, quick options, save, close, and a caller's initial tools. Panels are opened and left
 * through EditorHost, and option rows are read through EditorHost.toggleRows.
 */
package com.bradelix.editor

import android.app.Activity
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.widget.TextView

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.CropAspectAsset
import config.asset.FontAsset
import editor.license.EditorType
import editor.license.SdkUtils
import java.io.File
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.widgets.AdjustSlider
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The editor's events reaching the open tool panels, as their call registries name them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorEventCallsTest {
  private lateinit var editor: PhotoEditorActivity
  /**
   * A getter, so it follows a replaced editor, as in the test that builds its own settings.
   */
  private val state: StateHandler get() = editor.stateHandler

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
    // Waits for the image source, because tools that are opened then work on the loaded image.
    EditorHost.awaitImageSource(editor)
  }

  /**
   * Runs main-looper tasks that fall due within one second, which is where panels apply posted
   * state changes.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

  @Test fun aCropAspectSetOutsideTheTransformToolIsSelectedInItsList() {
    // A 1:1 aspect, registered and listed before the transform tool opens so that its list
    // contains it.
    val square = CropAspectAsset("imgly_crop_1_1", 1, 1)
    state[AssetConfig::class].addAssets(square)
    state[UiConfigAspect::class].aspectList.add(CropItem("imgly_crop_1_1"))
    val (panel, _) = EditorHost.open<TransformToolPanel>(editor, "imgly_tool_transform")
    // The aspect is set on the settings after the panel is open, not through its list, and the
    // panel must still select the matching item.
    state[TransformSettings::class].setAspect(square)
    idle()
    assertEquals("imgly_crop_1_1", (panel.optionAdapter.selectedItem as CropItem).id)
  }

  @Test fun aFlipInTheTransformToolShowsTheStraightenAngleNegated() {
    // A 10° straighten is set before the tool opens; after a horizontal flip the slider shows −10.
    state[TransformSettings::class].rotation = 10f
    val (_, view) = EditorHost.open<TransformToolPanel>(editor, "imgly_tool_transform")
    view.findViewById<View>(R.id.flip_horizontal).performClick()
    idle()
    assertEquals(-10f, view.findViewById<AdjustSlider>(R.id.slider).value, 0f)
  }

  @Test fun bringToFrontIsOfferedOnlyWhileTheSelectedTextIsBelowAnother() {
    // A font is registered and listed so that the text tool has a font to use.
    state[AssetConfig::class].addAssets(FontAsset("imgly_font_sans", "fonts/sans.ttf"))
    state[UiConfigText::class].fontList.add(FontItem("imgly_font_sans"))
    val layers = state[LayerListSettings::class]
    // Makes two text layers, deselecting before each so the text tool adds a new layer instead of
    // editing, and keeps the first-made one, which the test expects to lie below the second.
    val first = listOf("Squat", "Bench").map { text ->
      layers.deselectLayer()
      // Entering text in the panel and leaving by accept creates the layer, which is then the
      // active layer.
      EditorHost.open<TextToolPanel>(editor, "imgly_tool_text").second.findViewById<EditText>(R.id.editText).setText(text)
      EditorHost.leave(editor, false)
      layers.activeLayer!!
    }.first()
    layers.setActiveLayer(first)
    val view = EditorHost.openOption<TextOptionToolPanel>(editor, "imgly_tool_text_options").second
    val adapter = view.findViewById<RecyclerView>(R.id.imgly_list_quick_options).adapter as ItemAdapter
    val list = view.findViewById<RecyclerView>(R.id.imgly_list_quick_options)
    // The quick option with id 8 is taken as the bring-to-front toggle; its row is offered (true)
    // before the click and not after.
    val bringToFront = adapter.dataList.first { (it as ToggleOption).id == 8 } as ToggleOption
    assertTrue(EditorHost.toggleRows(list)[bringToFront]!!)
    adapter.onClick(bringToFront)
    idle()
    // After the click the text is in front, so the option is no longer offered.
    assertFalse(EditorHost.toggleRows(list)[bringToFront]!!)
    // Its quick options hide while a tool opened from it (editing the text) is on top.
    editor.menuState.openTool("imgly_tool_text")
    idle()
    // The text tool was opened on top of the option panel, which hides the option panel's quick
    // options.
    assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.imgly_list_quick_options).visibility)
  }

  @Test fun theTrimToolsDurationFollowsATrimRangeSetOutsideIt() {
    val app = RuntimeEnvironment.getApplication()
    // 16 bytes plus metadata claiming a video track are enough for the editor to treat the file as
    // a video.
    val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
    ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
    val videoEditor = EditorHost.startVideoEditor(Uri.fromFile(video))
    val session = videoEditor.stateHandler
    // The duration is set directly, to 10 s.
    session[VideoState::class].duration = 10_000_000_000L
    val view = EditorHost.openOption<VideoTrimToolPanel>(videoEditor, "imgly_tool_trim").second
    // The range 2–5 s is set on the settings, not in the panel; the panel's duration label must
    // show the 3 s span.
    session[TrimSettings::class].apply { startTime = 2_000_000_000L; endTime = 5_000_000_000L }
    idle()
    // The expected text is the same format string filled with 0 and 3 for the 3 s span.
    assertEquals(app.getString(R.string.imgly_date_format_duration, 0L, 3L),
        view.findViewById<TextView>(R.id.imgly_panel_composition_info_duration).text.toString())
  }

  @Test fun undoIsOfferedInTheAdjustmentsOnceASlideIsInTheHistory() {
    val (_, view) = EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    // Item 1 of the adjustment list is brightness.
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 1) // brightness
    val quickOptions = view.findViewById<RecyclerView>(R.id.editor_quick_options)
    // The toggle option with id 0 is taken as undo; it is not offered before any slide.
    val undo = (quickOptions.adapter as ItemAdapter).dataList.first { it is ToggleOption && it.id == 0 } as ToggleOption
    assertFalse(EditorHost.toggleRows(quickOptions)[undo]!!)
    // A slide to 0.4 sets brightness to within 0.01 and puts a step in the history, so undo is
    // then offered.
    view.findViewById<SeekSlider>(R.id.seekBar).seekTo(0.4f)
    idle()
    assertEquals(0.4f, state[ColorAdjustmentSettings::class].brightness, 0.01f)
    assertTrue(EditorHost.toggleRows(quickOptions)[undo]!!)
  }

  @Test fun theBrushColourFollowsThePipettesSample() {
    EditorHost.open<AbstractToolPanel>(editor, "imgly_tool_brush")
    val view = EditorHost.openOption<ColorOptionBrushToolPanel>(editor, "imgly_tool_brush_color").second
    val colors = view.findViewById<RecyclerView>(R.id.editor_tool_list).adapter as ItemAdapter
    // Clicking the pipette item hands the colour choice to the pipette.
    colors.onClick(colors.dataList.first { it is PipetteColorItem })
    val pipette = state[ColorPipetteState::class]
    // The sampled colour is set directly, and onEvent(null) then sends it on, so the brush colour
    // is updated from it.
    pipette.sampledColor = Color.GREEN // what the pipette's layer samples under it
    pipette.onEvent(null)
    idle()
    assertEquals(Color.GREEN, state[BrushSettings::class].brushColor)
  }

  @Test fun theMenusQuickOptionsHideWhileAToolIsOpen() {
    // The main menu panel is kept before a tool is opened, so its quick options can be checked
    // afterwards.
    val menu = editor.menuState.currentPanel as MenuToolPanel
    EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    assertEquals(View.INVISIBLE, menu.quickOptionsView.visibility)
    EditorHost.leave(editor, false)
    assertEquals(View.VISIBLE, menu.quickOptionsView.visibility)
  }
  @Test fun aSaveClickExportsTheImageAndReturnsIt() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    // A save click sent as a menu-state event starts the export, which finishes the editor with an
    // OK result of kind EXPORT_DONE.
    editor.menuState.notifyChanged("UiStateMenu.SAVE_CLICKED", false)
    EditorHost.idleUntil { editor.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    assertEquals("EXPORT_DONE", shadowOf(editor).resultIntent.getStringExtra("EDITOR_RESULT_KIND"))
  }

  @Test fun aCallersAlwaysShownTransformToolAndInitialToolOpenOnceTheImageIsShownEachOnceInTurn() {
    // The caller's settings are built before the editor: the aspect mode makes the transform tool
    // open always, and adjustment is given as the initial tool.
    val settings = SettingsList(EditorType.PESDK)
    settings[UiConfigAspect::class].mode = UiConfigAspect.Mode.SHOW_TOOL_ALWAYS
    settings[UiConfigMainMenu::class].initialToolValue = "imgly_tool_adjustment"
    editor = EditorHost.photoEditor(settings)
    // The transform tool opens first, once the image is shown.
    EditorHost.idleUntil { editor.menuState.currentPanel is TransformToolPanel }
    assertTrue(editor.menuState.currentPanel is TransformToolPanel)
    // Laying the preview out again at 300x400 opens no second copy of either tool.
    EditorHost.preview(editor).layout(0, 0, 300, 400) // a resized stage opens no other tool
    idle()
    assertTrue(editor.menuState.currentPanel is TransformToolPanel)
    // Leaving the transform tool opens the initial tool; leaving that returns to the menu, so each
    // opens once, in turn.
    EditorHost.leave(editor, false)
    assertTrue(editor.menuState.currentPanel is AdjustmentToolPanel)
    EditorHost.leave(editor, false)
    assertTrue(editor.menuState.currentPanel is MenuToolPanel)
  }
  @Test fun closeAsksFirstOnceTheHistoryHoldsAChangeAndItsOkCancelsTheEditor() {
    val (_, view) = EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 1) // brightness
    // A slide leaves a change in the history, which is what makes close ask first.
    view.findViewById<SeekSlider>(R.id.seekBar).seekTo(0.4f)
    EditorHost.leave(editor, false)
    editor.menuState.onCloseClicked()
    idle()
    // The close click only shows the prompt; the editor does not finish yet.
    assertFalse(editor.isFinishing)
    val prompt = editor.rootView.findViewById<View>(R.id.action_panel_view)
    // The prompt's ok finishes the editor with a cancelled result.
    prompt.findViewById<View>(R.id.ok).performClick()
    assertTrue(editor.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
  }
}
