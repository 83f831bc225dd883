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
import org.robolectric.Shadows.shadowOf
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
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  private fun <T : Parcelable> parcelled(value: T, creator: Parcelable.Creator<T>): T {
    val parcel = Parcel.obtain()
    value.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    return creator.createFromParcel(parcel).also { parcel.recycle() }
  }

  /** A caller's start of the photo editor on a 64x48 PNG with [settings], its intent parcelled on the way. */
  private fun launch(settings: SettingsList): Pair<Intent, ActivityController<PhotoEditorActivity>> {
    val image = EditorHost.png(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "photo.png")
    val started = EditorHost.callerIntent(settings, image) { PhotoActivityLauncher(it, PhotoEditorActivity::class.java) }
    val intent = parcelled(started, Intent.CREATOR).apply { setExtrasClassLoader(javaClass.classLoader) }
    return intent to Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup()
  }

  /** The editor's process is gone (a rotation after it was killed): a new one starts from the parcelled saved state. */
  private fun recreate(intent: Intent, editor: ActivityController<PhotoEditorActivity>): PhotoEditorActivity {
    val saved = Bundle().also { editor.saveInstanceState(it) }
    val restored = parcelled(saved, Bundle.CREATOR).apply { classLoader = javaClass.classLoader }
    return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup(restored).get()
  }

  @Test fun aPhotoEditorRecreatedFromItsSavedStateStaysThePhotoEditor() {
    val (intent, editor) = launch(SettingsList(EditorType.VESDK)) // a caller's list made for the video editor
    assertEquals(EditorType.PESDK, editor.get().stateHandler.product)
    val again = recreate(intent, editor)
    assertEquals(EditorType.PESDK, again.stateHandler.product)
    assertFalse(again.stateHandler[UiConfigMainMenu::class].toolList.any { it.id == "imgly_tool_trim" })
  }

  @Test fun aCallersAssetsSurviveTheParcelledIntentAndSavedState() {
    val settings = SettingsList(EditorType.PESDK)
    val lut = LutFilterConfig("imgly_lut_test", ImageSource.create(R.drawable.imgly_overlay_none_default), 8, 8)
    settings[AssetConfig::class].addAssets(lut, FontAsset("imgly_font_sans", "fonts/sans.ttf"), CropAspectAsset("imgly_crop_1_1", 1, 1),
        ImageAsset("imgly_sticker_muscle", ImageSource.create(Uri.parse("file:///muscle.png")), ImageAsset.KIND), EditorExportTest.greenFrame())
    settings[UiConfigFilter::class].filters.add(FilterOptionItem("imgly_lut_test"))
    settings[UiConfigAspect::class].aspectList.add(CropItem("imgly_crop_1_1"))
    settings[UiConfigText::class].fontList.add(FontItem("imgly_font_sans"))
    settings[UiConfigSticker::class].categories.add(CategoryItem("imgly_sticker_category_gym", 0, null, listOf(ImageStickerItem("imgly_sticker_muscle", "Muscle", null))))
    val (intent, first) = launch(settings)
    val editor = recreate(intent, first)
    val assets = editor.stateHandler[AssetConfig::class]
    assertEquals(1, assets.getAssetMap(CropAspectAsset::class.java)["imgly_crop_1_1"]!!.width)
    assertTrue(assets.getAssetMap(ImageStickerAsset::class.java).containsKey("imgly_sticker_muscle"))
    assertTrue(assets.getAssetMap(FontAsset::class.java).containsKey("imgly_font_sans"))
    assertEquals(listOf("imgly_crop_reset", "imgly_crop_1_1"), editor.stateHandler[UiConfigAspect::class].aspectList.map { it.id })
    assertEquals("imgly_font_sans", editor.stateHandler[UiConfigText::class].fontList.single().id)
    val gym = editor.stateHandler[UiConfigSticker::class].categories.single() as CategoryItem
    assertEquals("imgly_sticker_muscle", gym.items.single().id)
    // The filter tool lists the caller's filter, and picking it sets it.
    val (_, view) = EditorHost.open<FilterToolPanel>(editor, "imgly_tool_filter")
    EditorHost.clickItem(view.findViewById(R.id.horizontalListFilter), 0)
    assertEquals("imgly_lut_test", editor.stateHandler[ly.img.android.pesdk.backend.model.state.FilterSettings::class].filter.id)
  }

  @Test fun aCallersTextDesignsColoursAndAudioTracksThroughAParcelFillTheTextDesignToolAndTheAudioGallery() {
    val settings = SettingsList(EditorType.VESDK)
    settings[AssetConfig::class].addAssets(TextDesignAsset("imgly_text_design_blocks"))
    settings[UiConfigTextDesign::class].textDesignList.add(TextDesignItem("imgly_text_design_blocks"))
    settings[UiConfigTextDesign::class].textColorList.addAll(listOf(PipetteColorItem(), ColorItem("Red", ColorAsset(Color.RED))))
    settings[UiConfigSticker::class].stickerColorList.addAll(listOf(PipetteColorItem(), ColorItem("Red", ColorAsset(Color.RED))))
    val song = Uri.parse("file:///song.mp3")
    settings[UiConfigAudio::class].audioTrackList.add(AudioTrackAsset("song", AudioSource.create(VideoSource.create(song)), "Song", "Band", 180))
    val editor = EditorHost.videoEditor(settings = parcelled(settings, SettingsList.CREATOR))
    assertEquals(listOf(PipetteColorItem::class, ColorItem::class), editor.stateHandler[UiConfigSticker::class].stickerColorList.map { it::class })
    // The text design tool starts on the caller's design and its first colour after the pipette.
    val (panel, view) = EditorHost.open<LegacyTextDesignToolPanel>(editor, "imgly_tool_text_design")
    assertEquals(2, (view.findViewById<RecyclerView>(R.id.imgly_text_design_color_list).adapter as ItemAdapter).dataList.size)
    assertEquals(Color.RED, panel.selectedColor)
    assertEquals("imgly_text_design_blocks", editor.stateHandler[UiStateTextDesign::class].textDesignId)
    EditorHost.leave(editor, true)
    // The audio tool opens its gallery on the caller's track; a click makes it the overlay, with its source.
    EditorHost.open<AudioOverlayOptionsToolPanel>(editor, "imgly_tool_audio_overlay_options")
    EditorHost.clickItem(EditorHost.showTop(editor).findViewById(R.id.horizontalList), 0)
    assertEquals(song, editor.stateHandler[AudioOverlaySettings::class].audioOverlay!!.audioSource!!.videoSource.sourceAsUri)
  }

  @Test fun aParcelledCallersTextDesignsAreTheAcceptedTextsDesignOptionsWithItsDesignSelectedAndATapOnAnotherSetsIt() {
    val settings = SettingsList(EditorType.VESDK)
    val ids = listOf("imgly_text_design_blocks", "imgly_text_design_lines")
    settings[AssetConfig::class].addAssets(*ids.map { TextDesignAsset(it) }.toTypedArray())
    settings[UiConfigTextDesign::class].textDesignList.addAll(ids.map { TextDesignItem(it) })
    settings[UiConfigTextDesign::class].textColorList.addAll(listOf(ColorItem("White", ColorAsset(Color.WHITE)), ColorItem("Red", ColorAsset(Color.RED))))
    val editor = EditorHost.videoEditor(settings = parcelled(settings, SettingsList.CREATOR))
    // In the editor's own layout: the menu's row opens the text design tool; a text typed and accepted opens its design options.
    (editor.menuState.currentPanel as MenuToolPanel).onItemClick(editor.stateHandler[UiConfigMainMenu::class].toolList.first { it.id == "imgly_tool_text_design" })
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    editor.menuState.currentPanel.panelView!!.findViewById<EditText>(R.id.editText).setText("Squat")
    EditorHost.leave(editor, false)
    val options = editor.menuState.currentPanel as LegacyTextDesignOptionToolPanel
    val designs = options.panelView!!.findViewById<RecyclerView>(R.id.option_list)
    val adapter = designs.adapter as ItemAdapter
    assertEquals(ids, adapter.dataList.map { (it as TextDesignItem).id })
    assertEquals(0, adapter.selectedIndex)
    EditorHost.layOut(designs)[1].performClick()
    val layer = editor.stateHandler[LayerListSettings::class].layers.single() as TextDesignLayerSettings
    assertEquals("imgly_text_design_lines", layer.textDesignAsset!!.idWithoutVersion)
  }
}

