/*
 * Builds the photo editor the way a caller and the system do, parcelling the launch intent and
 * then the saved-state bundle, and checks what survives each trip. `launch` and `recreate` always
 * run in that order. The same intent is passed back to `recreate`, so the new activity sees the
 * caller's original extras together with the restored bundle. Each test fills a `SettingsList`
 * with the caller's assets and UI lists, goes through one or both parcels, and then reads the
 * resulting state handler, or drives a tool panel to show that the restored items work.
 */
package com.bradelix.editor

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.filter.LutFilterConfig
import assets.ImageAsset
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.CropAspectAsset
import config.asset.FontAsset
import config.asset.ImageStickerAsset
import editor.license.EditorType
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoActivityLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.item.CategoryItem
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import config.asset.ColorAsset
import config.asset.TextDesignAsset
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import android.os.Looper
import android.widget.EditText
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import org.robolectric.Shadows.shadowOf
import android.os.SystemClock
import android.view.MotionEvent
import blend.BlendMode
import config.asset.OverlayAsset
import java.io.File
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The editor started from its parcelled intent and re-created from its parcelled saved state, as a device does. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorSavedStateTest {
  /**
   * Every test here builds an editor or a state handler, so the feature flags and the SDK's app
   * context must be set before each test runs.
   */
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  /**
   * Round-trips any `Parcelable` through a real `Parcel` with no write flags, so the value
   * returned is a fresh object read back from its bytes and shares no state with `value`.
   */
  private fun <T : Parcelable> parcelled(value: T, creator: Parcelable.Creator<T>): T {
    val parcel = Parcel.obtain()
    value.writeToParcel(parcel, 0)
    // Writing leaves the position at the end of the data; rewinding to 0 lets the creator read
    // from the first byte.
    parcel.setDataPosition(0)
    // The parcel is recycled only after the creator has finished reading it.
    return creator.createFromParcel(parcel).also { parcel.recycle() }
  }

  /** A caller's start of the photo editor on a 64x48 PNG with [settings], its intent parcelled on the way. */
  private fun launch(settings: SettingsList): Pair<Intent, ActivityController<PhotoEditorActivity>> {
    // A 64x48 bitmap; later tests show the preview at 640x480, which is ten times each side, or at
    // 64x48, where view pixels are image pixels.
    val image = EditorHost.png(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "photo.png")
    val started = EditorHost.callerIntent(settings, image) { PhotoActivityLauncher(it, PhotoEditorActivity::class.java) }
    // The activity receives only the parcelled copy, so its extras arrive as if from another
    // process; the class loader lets the app's own classes in those extras be unparcelled.
    val intent = parcelled(started, Intent.CREATOR).apply { setExtrasClassLoader(javaClass.classLoader) }
    // `setup()` takes the activity through create, start and resume; the intent is returned as
    // well because `recreate` must start the new activity from it.
    return intent to Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup()
  }

  /** The editor's process is gone (a rotation after it was killed): a new one starts from the parcelled saved state. */
  private fun recreate(intent: Intent, editor: ActivityController<PhotoEditorActivity>): PhotoEditorActivity {
    // The running editor writes its instance state into an empty bundle, as the system does before
    // it kills the process.
    val saved = Bundle().also { editor.saveInstanceState(it) }
    // The bundle's parcelled copy, with the test's class loader set, is the only source the new
    // activity restores from, so anything kept only in memory is lost.
    val restored = parcelled(saved, Bundle.CREATOR).apply { classLoader = javaClass.classLoader }
    // A second, separate activity is created from the same intent plus the restored bundle, so its
    // `onCreate` sees both, as after a process death.
    return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup(restored).get()
  }

  @Test fun aPhotoEditorRecreatedFromItsSavedStateStaysThePhotoEditor() {
    // A list built for the video editor but started through the photo launcher.
    val (intent, editor) = launch(SettingsList(EditorType.VESDK)) // a caller's list made for the video editor
    // The launcher decides the product: the photo editor runs as PESDK even though the list said
    // VESDK.
    assertEquals(EditorType.PESDK, editor.get().stateHandler.product)
    val again = recreate(intent, editor)
    // The product still holds after the saved state is restored, and the main menu has no trim
    // entry, so the tools follow the product and not the list's type.
    assertEquals(EditorType.PESDK, again.stateHandler.product)
    assertFalse(again.stateHandler[UiConfigMainMenu::class].toolList.any { it.id == "imgly_tool_trim" })
  }

  @Test fun aCallersAssetsSurviveTheParcelledIntentAndSavedState() {
    val settings = SettingsList(EditorType.PESDK)
    val lut = LutFilterConfig("imgly_lut_test", ImageSource.create(R.drawable.imgly_overlay_none_default), 8, 8)
    // Assets of five kinds go in a single `addAssets` call; the frame comes from the export tests'
    // helper.
    settings[AssetConfig::class].addAssets(lut, FontAsset("imgly_font_sans", "fonts/sans.ttf"), CropAspectAsset("imgly_crop_1_1", 1, 1),
        ImageAsset("imgly_sticker_muscle", ImageSource.create(Uri.parse("file:///muscle.png")), ImageAsset.KIND), EditorExportTest.greenFrame())
    settings[UiConfigFilter::class].filters.add(FilterOptionItem("imgly_lut_test"))
    settings[UiConfigAspect::class].aspectList.add(CropItem("imgly_crop_1_1"))
    settings[UiConfigText::class].fontList.add(FontItem("imgly_font_sans"))
    settings[UiConfigSticker::class].categories.add(CategoryItem("imgly_sticker_category_gym", 0, null, listOf(ImageStickerItem("imgly_sticker_muscle", "Muscle", null))))
    val (intent, first) = launch(settings)
    val editor = recreate(intent, first)
    val assets = editor.stateHandler[AssetConfig::class]
    // The 1:1 aspect's width of 1 shows that the asset object itself came back, not only its id.
    assertEquals(1, assets.getAssetMap(CropAspectAsset::class.java)["imgly_crop_1_1"]!!.width)
    assertTrue(assets.getAssetMap(ImageStickerAsset::class.java).containsKey("imgly_sticker_muscle"))
    assertTrue(assets.getAssetMap(FontAsset::class.java).containsKey("imgly_font_sans"))
    // The aspect list keeps its reset entry first with the caller's aspect after it; an entry
    // added twice would show as a longer list.
    assertEquals(listOf("imgly_crop_reset", "imgly_crop_1_1"), editor.stateHandler[UiConfigAspect::class].aspectList.map { it.id })
    assertEquals("imgly_font_sans", editor.stateHandler[UiConfigText::class].fontList.single().id)
    // `single()` fails unless the restored sticker list holds exactly the caller's one category,
    // with its one sticker.
    val gym = editor.stateHandler[UiConfigSticker::class].categories.single() as CategoryItem
    assertEquals("imgly_sticker_muscle", gym.items.single().id)
    // The filter tool lists the caller's filter, and picking it sets it.
    val (_, view) = EditorHost.open<FilterToolPanel>(editor, "imgly_tool_filter")
    // Row 0 of the filter list is the caller's LUT, and clicking it sets `FilterSettings`.
    EditorHost.clickItem(view.findViewById(R.id.horizontalListFilter), 0)
    assertEquals("imgly_lut_test", editor.stateHandler[ly.img.android.pesdk.backend.model.state.FilterSettings::class].filter.id)
  }

  @Test fun aCallersTextDesignsColoursAndAudioTracksThroughAParcelFillTheTextDesignToolAndTheAudioGallery() {
    // Here the `SettingsList` itself is parcelled and handed to the video editor, rather than
    // going through an intent.
    val settings = SettingsList(EditorType.VESDK)
    settings[AssetConfig::class].addAssets(TextDesignAsset("imgly_text_design_blocks"))
    settings[UiConfigTextDesign::class].textDesignList.add(TextDesignItem("imgly_text_design_blocks"))
    // The pipette comes first and red follows it; the text design tool's start colour depends on
    // that order.
    settings[UiConfigTextDesign::class].textColorList.addAll(listOf(PipetteColorItem(), ColorItem("Red", ColorAsset(Color.RED))))
    settings[UiConfigSticker::class].stickerColorList.addAll(listOf(PipetteColorItem(), ColorItem("Red", ColorAsset(Color.RED))))
    val song = Uri.parse("file:///song.mp3")
    settings[UiConfigAudio::class].audioTrackList.add(AudioTrackAsset("song", AudioSource.create(VideoSource.create(song)), "Song", "Band", 180))
    val editor = EditorHost.videoEditor(settings = parcelled(settings, SettingsList.CREATOR))
    // The sticker colours come back from the parcel with the same kinds in the same order.
    assertEquals(listOf(PipetteColorItem::class, ColorItem::class), editor.stateHandler[UiConfigSticker::class].stickerColorList.map { it::class })
    // The text design tool starts on the caller's design and its first colour after the pipette.
    val (panel, view) = EditorHost.open<LegacyTextDesignToolPanel>(editor, "imgly_tool_text_design")
    // The colour row holds exactly the caller's two entries: the pipette and red.
    assertEquals(2, (view.findViewById<RecyclerView>(R.id.imgly_text_design_color_list).adapter as ItemAdapter).dataList.size)
    // The tool starts on red, the first colour after the pipette, not on the pipette.
    assertEquals(Color.RED, panel.selectedColor)
    assertEquals("imgly_text_design_blocks", editor.stateHandler[UiStateTextDesign::class].textDesignId)
    // Leaving with `true` cancels the tool, as the sticker tests show, so the menu is clear for
    // the audio tool.
    EditorHost.leave(editor, true)
    // The audio tool opens its gallery on the caller's track; a click makes it the overlay, with its source.
    EditorHost.open<AudioOverlayOptionsToolPanel>(editor, "imgly_tool_audio_overlay_options")
    // The audio gallery is the top panel's view; row 0 is the caller's only track.
    EditorHost.clickItem(EditorHost.showTop(editor).findViewById(R.id.horizontalList), 0)
    // The overlay's audio source still wraps the same file URI that the caller gave the track.
    assertEquals(song, editor.stateHandler[AudioOverlaySettings::class].audioOverlay!!.audioSource!!.videoSource.sourceAsUri)
  }

  @Test fun aParcelledCallersTextDesignsAreTheAcceptedTextsDesignOptionsWithItsDesignSelectedAndATapOnAnotherSetsIt() {
    val settings = SettingsList(EditorType.VESDK)
    // Two designs, so that a tap on the second one can be told apart from the default selection.
    val ids = listOf("imgly_text_design_blocks", "imgly_text_design_lines")
    settings[AssetConfig::class].addAssets(*ids.map { TextDesignAsset(it) }.toTypedArray())
    settings[UiConfigTextDesign::class].textDesignList.addAll(ids.map { TextDesignItem(it) })
    settings[UiConfigTextDesign::class].textColorList.addAll(listOf(ColorItem("White", ColorAsset(Color.WHITE)), ColorItem("Red", ColorAsset(Color.RED))))
    val editor = EditorHost.videoEditor(settings = parcelled(settings, SettingsList.CREATOR))
    // In the editor's own layout: the menu's row opens the text design tool; a text typed and accepted opens its design options.
    (editor.menuState.currentPanel as MenuToolPanel).onItemClick(editor.stateHandler[UiConfigMainMenu::class].toolList.first { it.id == "imgly_tool_text_design" })
    // One second of main-looper time lets the panel finish opening before its text field is looked
    // up.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    editor.menuState.currentPanel.panelView!!.findViewById<EditText>(R.id.editText).setText("Squat")
    // Accepting the typed text replaces the text design tool with its design options panel.
    EditorHost.leave(editor, false)
    val options = editor.menuState.currentPanel as LegacyTextDesignOptionToolPanel
    val designs = options.panelView!!.findViewById<RecyclerView>(R.id.option_list)
    val adapter = designs.adapter as ItemAdapter
    // The option list shows exactly the caller's designs, in the caller's order.
    assertEquals(ids, adapter.dataList.map { (it as TextDesignItem).id })
    // The first design starts selected.
    assertEquals(0, adapter.selectedIndex)
    // `layOut` measures the list so that it has real row views; clicking row 1 goes through the
    // row's own click path.
    EditorHost.layOut(designs)[1].performClick()
    val layer = editor.stateHandler[LayerListSettings::class].layers.single() as TextDesignLayerSettings
    // The tap changed the design of the single text design layer to the second one.
    assertEquals("imgly_text_design_lines", layer.textDesignAsset!!.idWithoutVersion)
  }

  /**
   * One overlay shared by two tests; it starts with the normal blend, and a later test switches it
   * to multiply.
   */
  private val paper = OverlayAsset("imgly_overlay_paper", ImageSource.create(R.drawable.imgly_overlay_none_default), BlendMode.NORMAL)

  @Test fun aCallersTrimModeAspectModeAndOverlaysThroughTheParcelledIntentOpenTheAskedToolsAndFillTheOverlayList() {
    val video = SettingsList(EditorType.VESDK).apply { this[TrimSettings::class].trimMode = TrimSettings.Mode.ALWAYS }
    // The clip is 10 s long, which is within the default maximum.
    val clip = EditorHost.videoEditor(settings = parcelled(video, SettingsList.CREATOR)) // 10 s, within the (default) maximum
    // The editor leaves the main menu on its own, without any click.
    EditorHost.idleUntil { clip.menuState.currentTool.id != "imgly_tool_mainmenu" }
    // With trim mode ALWAYS, the first tool the editor opens is composition.
    assertEquals("imgly_tool_composition", clip.menuState.currentTool.id) // where the licence holds the trim

    val settings = SettingsList(EditorType.PESDK)
    // SHOW_TOOL_ALWAYS makes the editor open the transform panel by itself when it starts.
    settings[UiConfigAspect::class].mode = UiConfigAspect.Mode.SHOW_TOOL_ALWAYS
    settings[AssetConfig::class].addAssets(paper)
    settings[UiConfigOverlay::class].overlays.add(OverlayItem("imgly_overlay_paper", 0))
    val editor = launch(settings).second.get()
    EditorHost.idleUntil { editor.menuState.currentPanel is TransformToolPanel }
    assertTrue(editor.menuState.currentPanel is TransformToolPanel)
    // Accepting the transform tool returns to the menu before the overlay tool is opened.
    EditorHost.leave(editor, false)
    val overlays = EditorHost.open<OverlayToolPanel>(editor, "imgly_tool_overlay").second.findViewById<RecyclerView>(R.id.overlayList)
    // The overlay list holds only the caller's overlay.
    assertEquals(listOf("imgly_overlay_paper"), (overlays.adapter as ItemAdapter).dataList.map { (it as OverlayItem).id })
  }

  @Test fun aSessionsLayersStrokeFocusAndOverlayComeBackFromItsParcelledSavedStateAndATouchSelectsTheText() {
    val settings = SettingsList(EditorType.PESDK)
    // A real TTF file, copied out of an app raw resource, so the font asset points at a file the
    // text layer can load.
    val ttf = File.createTempFile("figtree", ".ttf").apply {
      RuntimeEnvironment.getApplication().resources.openRawResource(0x7f110010).use { input -> outputStream().use { input.copyTo(it) } }
    }
    settings[AssetConfig::class].addAssets(FontAsset(Uri.fromFile(ttf), "imgly_font_figtree"), TextDesignAsset("imgly_text_design_blocks"), paper,
        ImageAsset("imgly_sticker_muscle", ImageSource.create(Uri.parse("file:///muscle.png")), ImageAsset.KIND))
    settings[UiConfigText::class].fontList.add(FontItem("imgly_font_figtree"))
    settings[UiConfigTextDesign::class].apply { textDesignList.add(TextDesignItem("imgly_text_design_blocks")); textColorList.add(ColorItem("White", ColorAsset(Color.WHITE))) }
    settings[UiConfigSticker::class].categories.add(CategoryItem("imgly_sticker_category_gym", 0, null, listOf(ImageStickerItem("imgly_sticker_muscle", "Muscle", null))))
    settings[UiConfigOverlay::class].overlays.add(OverlayItem("imgly_overlay_paper", 0))
    // The first controller is kept so that `recreate` can save its state later.
    val (intent, first) = launch(settings)
    val editor = first.get()
    val preview = EditorHost.preview(editor)
    val list = editor.stateHandler[LayerListSettings::class]
    // A text over the preview showing the image ten times as large, a sticker and a text design, each accepted.
    val text = EditorHost.open<TextToolPanel>(editor, "imgly_tool_text").second.findViewById<EditText>(R.id.editText)
    // The text is added while the preview shows the image ten times as large.
    EditorHost.showPreview(editor, preview, 640, 480)
    text.setText("Squat")
    EditorHost.leave(editor, false)
    // Each layer is deselected after it is accepted; otherwise the next tool would act on the
    // selected layer instead of adding a new one.
    list.deselectLayer()
    val stickers = EditorHost.open<StickerToolPanel>(editor, "imgly_tool_sticker_selection").second
    EditorHost.clickItem(stickers.findViewById(R.id.imgly_category_list), 0)
    EditorHost.clickItem(stickers.findViewById(R.id.imgly_sticker_list), 0)
    EditorHost.leave(editor, false)
    list.deselectLayer()
    EditorHost.open<LegacyTextDesignToolPanel>(editor, "imgly_tool_text_design").second.findViewById<EditText>(R.id.editText).setText("Lift")
    EditorHost.leave(editor, false)
    list.deselectLayer()
    // A brush stroke on the image shown 1:1, the radial focus, and the overlay multiplied.
    EditorHost.open<AbstractToolPanel>(editor, "imgly_tool_brush")
    // The brush stroke is drawn at 1:1, so the touch coordinates are image pixels.
    EditorHost.showPreview(editor, preview, 64, 48)
    val t = SystemClock.uptimeMillis()
    // Down at (10,10). Each move i goes to (10+i, 10+i/2), so move 30 ends at (40,25), where the
    // up event lands; the stroke stays inside the 64x48 image.
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    for (i in 1..30) preview.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10f + i, 10f + i / 2f, 0))
    preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 31, MotionEvent.ACTION_UP, 40f, 25f, 0))
    EditorHost.leave(editor, false)
    // Focus option 1 is the radial focus, as checked after restore.
    EditorHost.clickItem(EditorHost.open<AbstractToolPanel>(editor, "imgly_tool_focus").second.findViewById(R.id.option_list), 1)
    EditorHost.leave(editor, false)
    val overlay = EditorHost.open<OverlayToolPanel>(editor, "imgly_tool_overlay").second
    EditorHost.clickItem(overlay.findViewById(R.id.overlayList), 0)
    // Blend mode 1 is multiply, as checked after restore.
    EditorHost.clickItem(overlay.findViewById(R.id.blendModeList), 1)
    EditorHost.leave(editor, false)
    // `single()` proves the drag made exactly one paint chunk; it is kept to compare against after
    // the restore.
    val stroke = editor.stateHandler[BrushSettings::class].paintChunks.single()

    val again = recreate(intent, first)
    val state = again.stateHandler
    val layers = state[LayerListSettings::class].layers
    assertEquals("Squat", (layers[0] as TextLayerSettings).textStyle!!.text)
    assertEquals("imgly_sticker_muscle", (layers[1] as ImageStickerLayerSettings).stickerAsset!!.id)
    assertEquals("Lift", (layers[2] as TextDesignLayerSettings).text)
    assertEquals("imgly_text_design_blocks", (layers[2] as TextDesignLayerSettings).textDesignAsset!!.id)
    // Four layers in order: text, sticker, text design, and the brush.
    assertEquals(4, layers.size)
    // The brush layer is the very same object as the session's `BrushSettings`, not a copy of it.
    assertTrue(layers[3] === state[BrushSettings::class]) // the session's own brush settings, which hold the stroke
    val back = state[BrushSettings::class].painting2.paintChunks[0]
    assertEquals(stroke.paintEvent.color, back.paintEvent.color)
    // The point data is read index by index and compared as lists, so every coordinate must match.
    assertEquals((0 until stroke.pointData.length).map { stroke.pointData[it] }, (0 until back.pointData.length).map { back.pointData[it] })
    assertEquals(FocusSettings.FocusType.RADIAL, state[FocusSettings::class].focusType)
    assertTrue(state[OverlaySettings::class].overlayAsset.id == "imgly_overlay_paper")
    assertEquals(BlendMode.MULTIPLY, state[OverlaySettings::class].blendMode)
    // A finger on the text, over the preview showing the image ten times as large, selects it and opens its options.
    val shown = EditorHost.preview(again)
    EditorHost.showPreview(again, shown, 640, 480)
    // The centre of the 640x480 preview, the view size at which the text was added.
    shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320f, 240f, 0))
    // The touch's selection and the switch to the text option panel happen on the main looper.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    assertTrue(state[LayerListSettings::class].activeLayer === layers[0])
    assertTrue(again.menuState.currentPanel is TextOptionToolPanel)
  }
}
