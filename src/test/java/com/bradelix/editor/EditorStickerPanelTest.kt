/*
 * Exercises the sticker tool opened from the editor's menu against a state that the test fills
 * after launch. The state holds an import entry at category 0, the gym category at 1 and the
 * assets its stickers use. Tests click lists by index, accept or cancel through
 * `EditorHost.leave`, and read the layer list through getters that always go to the current
 * editor. Image imports cross two threads: the picker's result is handled on the editor's worker,
 * so `awaitResult` drains that worker and then the main looper before anything is checked. The
 * custom option panel and dialog subclasses stand in for the extensions an app would add.
 */
package com.bradelix.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import assets.ImageAsset
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.ColorAsset
import editor.license.SdkUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import models.ToolDescriptor
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.CategoryItem
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.ImportStickerItem
import ly.img.android.pesdk.ui.panels.item.MetadataImageStickerItem
import metadata.StickerMetadataDialog
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment
import ly.img.android.pesdk.utils.ThreadUtils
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
import org.robolectric.shadows.ShadowToast

/** The sticker tool opened from the editor's main menu: placing stickers, cancel / accept, and the personal sticker import. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorStickerPanelTest {
  private lateinit var editor: PhotoEditorActivity
  /**
   * Getters rather than stored values, so they always read the editor that `launch` made for the
   * current test.
   */
  private val state: StateHandler get() = editor.stateHandler
  private val layers get() = state[LayerListSettings::class]
  private val muscle = ImageAsset("imgly_sticker_muscle", ImageSource.create(Uri.parse("file:///muscle.png")), ImageAsset.KIND)
  /**
   * A sticker with no options; picking it onto a coloured layer clears that layer's colours.
   */
  private val plain = ImageAsset("imgly_sticker_plain", ImageSource.create(Uri.parse("file:///plain.png")), ImageAsset.OptionMode.NO_OPTIONS)

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
    // The session's stickers, as an app configures them: an import entry and one category.
    state[AssetConfig::class].addAssets(muscle, plain)
    state[UiConfigSticker::class].categories.apply {
      // The import entry is category 0 and gym is category 1; the tests click by these indices.
      add(ImportStickerItem("imgly_sticker_import", 0, null))
      add(CategoryItem("imgly_sticker_category_gym", 0, null,
          listOf(ImageStickerItem("imgly_sticker_muscle", "Muscle", null), ImageStickerItem("imgly_sticker_plain", "Plain", null))))
    }
  }

  /** Opens the sticker tool from the menu and picks the gym category; returns the tool's lists. */
  private fun openGym(): Pair<RecyclerView, RecyclerView> {
    val view = EditorHost.open<StickerToolPanel>(editor, "imgly_tool_sticker_selection").second
    val categories = view.findViewById<RecyclerView>(R.id.imgly_category_list)
    // Opening the gym category fills the sticker list, which is returned with the category list.
    EditorHost.clickItem(categories, 1)
    return categories to view.findViewById(R.id.imgly_sticker_list)
  }

  @Test fun aPickedStickerBecomesASelectedStickerLayerCancelDropsItAcceptKeepsIt() {
    EditorHost.clickItem(openGym().second, 0)
    val layer = layers.layers.single() as ImageStickerLayerSettings
    assertTrue(layer.stickerAsset === muscle)
    assertTrue(layers.activeLayer === layer)
    // Cancelling removes the layer that the pick added.
    EditorHost.leave(editor, true)
    assertTrue(layers.layers.isEmpty())

    EditorHost.clickItem(openGym().second, 0)
    // Accepting keeps the layer.
    EditorHost.leave(editor, false)
    assertTrue((layers.layers.single() as ImageStickerLayerSettings).stickerAsset === muscle)
  }

  @Test fun aCategorysStickersShowAsRowsAndATouchedRowPlacesItsSticker() {
    // The rows are laid out so that each can be clicked through its own view; row 1 is the plain
    // sticker.
    val rows = EditorHost.layOut(openGym().second)
    assertEquals(2, rows.size)
    rows[1].performClick()
    assertTrue((layers.layers.single() as ImageStickerLayerSettings).stickerAsset === plain)
  }

  @Test fun aPickedImageBecomesAPersonalStickerOnTheImage() {
    val image = File(editor.cacheDir, "pick.png")
    // A real 8x8 PNG on disk, so that the import has an image it can decode.
    image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val (categories, _) = openGym()
    EditorHost.clickItem(categories, 0) // the import entry starts the image picker
    // Clicking the import entry starts the picker for a result, which the shadow records.
    val pick = shadowOf(editor).nextStartedActivityForResult
    assertEquals(StickerToolPanel.pickImageIntent.action, pick.intent.action)
    shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    awaitResult()

    // The personal category is inserted right after the import entry, ahead of gym.
    val personal = state[UiConfigSticker::class].categories.findById("imgly_sticker_category_personal", false) as CategoryItem
    assertEquals(listOf("imgly_sticker_import", "imgly_sticker_category_personal", "imgly_sticker_category_gym"),
        state[UiConfigSticker::class].categories.map { it.id })
    val sticker = (layers.layers.single() as ImageStickerLayerSettings).stickerAsset as ImageAsset
    assertEquals(personal.items.single().id, sticker.id)
    assertEquals(Uri.fromFile(image), sticker.source.uri)
    // The imported sticker's asset is flagged as temporary.
    assertTrue(sticker.isTemporary)

    // A second import joins the personal category, which keeps its place.
    EditorHost.clickItem(categories, 0)
    shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    awaitResult()
    // The second import adds no fourth category; it adds a second item to the personal category,
    // which stays at index 1.
    assertEquals(3, state[UiConfigSticker::class].categories.size)
    assertEquals(2, (state[UiConfigSticker::class].categories[1] as CategoryItem).items.size)
  }

  /** A category with its own content, as an app adds one. */
  class GymPhotos : CustomStickersFragment()

  @Test fun aCategoryWithItsOwnFragmentShowsItAndPlacesTheImageItHandsBack() {
    val photo = Uri.parse("file:///gym.png")
    /**
     * Added after import and gym, so it is category 2.
     */
    state[UiConfigSticker::class].categories.add(CustomStickerCategoryItem("imgly_sticker_category_photos", GymPhotos::class.java, "Photos", ImageSource.create(photo)))
    val view = EditorHost.open<StickerToolPanel>(editor, "imgly_tool_sticker_selection").second
    EditorHost.clickItem(view.findViewById(R.id.imgly_category_list), 2)
    shadowOf(Looper.getMainLooper()).idle()
    /**
     * The fragment tag is a fixed prefix followed by the category id.
     */
    val tag = "CUSTOM_STICKERS_FRAGMENT_TAGimgly_sticker_category_photos"
    val fragment = editor.supportFragmentManager.findFragmentByTag(tag) as GymPhotos
    assertEquals(R.id.imgly_metadata_container, fragment.id)

    /**
     * The fragment hands back an image through its listener, and the tool places it as a sticker
     * layer.
     */
    fragment.stickerListener!!.onImageSelected(ImageSource.create(photo))
    shadowOf(Looper.getMainLooper()).idle()
    val sticker = (layers.layers.single() as ImageStickerLayerSettings).stickerAsset as ImageAsset
    /**
     * The placed sticker's asset is registered in `AssetConfig` under its own id, as the same
     * instance.
     */
    assertTrue(state[AssetConfig::class].getAsset<ImageAsset>(sticker.id) === sticker)
    EditorHost.leave(editor, false) // the tool's fragments go with it
    /**
     * Accepting the tool removes its fragment.
     */
    assertNull(editor.supportFragmentManager.findFragmentByTag(tag))
  }

  /** The picker's result is handled on the editor's worker, its effects posted to the main thread. */
  private fun awaitResult() {
    val done = CountDownLatch(1)
    // Queues a marker task on the same worker that handles the picker's result; the latch opens
    // when the marker runs, with a limit of 5 s.
    ThreadUtils.getWorker().addTask(object : ThreadUtils.NamedThreadTask("test") { override fun run() = done.countDown() })
    done.await(5, TimeUnit.SECONDS)
    // The result's effects are posted to the main looper, so it is idled afterwards.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
  }

  /** A sticker colour option as an app builds it on the sticker option base: the selected sticker's solid colour. */
  class SolidColorOption(stateHandler: StateHandler) : StickerOptionToolPanel(stateHandler) {
    /**
     * With no sticker layer selected, the colour reads as 0.
     */
    override fun getColor(): Int = imageStickerLayerSettings?.solidColor ?: 0
    override fun setColor(color: Int) {
      imageStickerLayerSettings?.solidColor = color
      // Saving the local state after each change lets cancel bring back the colour the layer had
      // before.
      saveLocalState()
    }
  }

  /** Opens the option for the selected sticker layer, as the editor opens a tool, and shows it. */
  private fun openOption(): View {
    // The option is pushed straight onto the tool stack, and the top panel's view is then attached
    // and returned.
    editor.menuState.toolStack.addTool(ToolDescriptor("sticker_solid_color", SolidColorOption::class.java))
    return EditorHost.attachTop<AbstractToolPanel>(editor).second
  }

  @Test fun theStickerOptionsColourThePlacedStickerLayerCancelRevertsAcceptKeeps() {
    // The option list's only colour, at row 0.
    state[UiConfigSticker::class].stickerColorList.add(ColorItem("Red", ColorAsset(Color.RED)))
    EditorHost.clickItem(openGym().second, 0)
    EditorHost.leave(editor, false)
    val layer = layers.activeLayer as ImageStickerLayerSettings
    EditorHost.clickItem(openOption().findViewById(R.id.editor_tool_list), 0)
    assertEquals(Color.RED, layer.solidColor)
    EditorHost.leave(editor, true)
    // Cancel brings the solid colour back to 0, its value before the option opened.
    assertEquals(0, layer.solidColor)

    EditorHost.clickItem(openOption().findViewById(R.id.editor_tool_list), 0)
    EditorHost.leave(editor, false)
    // Accept keeps red on the placed layer.
    assertEquals(Color.RED, (layers.layers.single() as ImageStickerLayerSettings).solidColor)
  }

  // The rules the sticker tool rests on.

  @Test fun withTheStickerLayerSelectedAPickChangesItsStickerAndAStickerWithoutOptionsClearsItsColours() {
    val (_, stickers) = openGym()
    EditorHost.clickItem(stickers, 0)
    EditorHost.leave(editor, false)
    val layer = layers.layers.single() as ImageStickerLayerSettings
    layer.solidColor = 0xFF00FF00.toInt()
    layer.colorizeColor = 0xFFFF0000.toInt()

    // With the layer still selected, a pick changes its sticker instead of adding a layer. Plain
    // has no options, so both colours are reset to 0.
    EditorHost.clickItem(openGym().second, 1) // the selected layer takes the new sticker
    assertEquals(listOf(layer), layers.layers)
    assertTrue(layer.stickerAsset === plain)
    assertEquals(0, layer.solidColor)
    assertEquals(0, layer.colorizeColor)
    EditorHost.leave(editor, true)
    // Cancel brings back the layer's previous sticker.
    assertTrue(layer.stickerAsset === muscle)
  }

  /** A sticker that asks for its data first, as an app adds one. */
  class RepsDialog : StickerMetadataDialog() {
    /**
     * Counts calls to `reset`, so the test can see that the dialog was reset exactly once when it
     * opened.
     */
    var resets = 0
    override fun reset() { resets++ }
  }

  @Test fun aMetadataStickerOpensItsDialogInsteadOfPlacingAndTheNextPickIsTakenOnceItIsUp() {
    val gym = state[UiConfigSticker::class].categories[1] as CategoryItem
    // The metadata sticker is appended after the two gym stickers, so it is row 2.
    state[UiConfigSticker::class].categories[1] = CategoryItem(gym.id!!, 0, null,
        gym.items + MetadataImageStickerItem("imgly_sticker_muscle", RepsDialog::class.java, "Reps", ImageSource.create(0)))
    val stickers = openGym().second
    EditorHost.clickItem(stickers, 2)
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = editor.supportFragmentManager.findFragmentByTag("CUSTOM_METADATA_FRAGMENT_TAG") as RepsDialog
    assertEquals(1, dialog.resets)
    // The metadata sticker opens its dialog and adds no layer.
    assertTrue(layers.layers.isEmpty())
    // With the dialog up, the next pick is taken and places the muscle sticker.
    EditorHost.clickItem(stickers, 0) // the dialog is up: the click guard is cleared
    assertTrue((layers.layers.single() as ImageStickerLayerSettings).stickerAsset === muscle)
  }

  @Test fun aPickedFileThatIsNoImageIsRefusedWithAToast() {
    // A text file with a PNG-free name, so the import cannot decode it as an image.
    val text = File(editor.cacheDir, "notes.txt").apply { writeText("squat 5x5") }
    val (categories, _) = openGym()
    EditorHost.clickItem(categories, 0)
    val pick = shadowOf(editor).nextStartedActivityForResult
    shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
    awaitResult()
    assertEquals(editor.getString(R.string.imgly_sticker_import_not_an_image), ShadowToast.getTextOfLatestToast())
    assertTrue(layers.layers.isEmpty())
    // No personal category was created: only the import entry and gym remain.
    assertEquals(2, state[UiConfigSticker::class].categories.size)
  }
}
