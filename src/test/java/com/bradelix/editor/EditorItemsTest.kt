/*
 * Checks the panels' list items as the editor binds them. Each test starts a photo editor through
 * EditorHost, adds or changes entries in a UI config or the asset config through stateHandler, and
 * opens the tool via EditorHost.open. It then clicks rows or reads their views. History rows are
 * read through toggleRows() and crop rows through layOut(), and the adjustment config is also
 * round-tripped through a Parcel.
 */
package com.bradelix.editor

import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import config.asset.CropAspectAsset
import android.widget.TextView
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.item.AspectCycleItem
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.view.CropAspectView
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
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

/** The panels' list items (the tree's option items and view holders) as the editor shows them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorItemsTest {
  private lateinit var editor: PhotoEditorActivity

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
  }

  /** Per shown HistoryOption, whether its row shows it enabled. */
  private fun historyRows(list: RecyclerView): Map<Int, Boolean> =
      EditorHost.toggleRows(list).filterKeys { it is HistoryOption }.mapKeys { it.key.id }

  @Test fun theMainMenuUndoAndRedoRowsFollowTheHistory() {
    val menu = editor.menuState.currentPanel as MenuToolPanel
    val list = menu.quickOptionsView
    // A fresh editor has no history, so both rows start disabled.
    assertEquals(mapOf(0 to false, 1 to false), historyRows(list))
    menu.MenuItemClickHandler().onItemClick(PanelItem(4)) // background removal: a history step
    assertEquals(mapOf(0 to true, 1 to false), historyRows(list))
    // Clicks the undo row by its index in the adapter data, found by id rather than by position.
    EditorHost.clickItem(list, (list.adapter as ItemAdapter).dataList.indexOfFirst { it is HistoryOption && it.id == 0 })
    assertEquals(mapOf(0 to false, 1 to true), historyRows(list))
  }

  @Test fun anAdjustmentTakesItsOptionRangeUnlessMinIsNotBelowMax() {
    val items = editor.stateHandler[UiConfigAdjustment::class].items
    // Brightness's 0..0.5 is used as given. Contrast's min 1 is not below its max 0, so its slider
    // falls back to -1..1.
    items[1].min = 0f; items[1].max = 0.5f // brightness
    items[2].min = 1f; items[2].max = 0f // contrast: an empty range
    val (_, view) = EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    val slider = view.findViewById<SeekSlider>(R.id.seekBar)
    // Positions 1 and 2 in the adapter data are the rows the test expects to match the items
    // edited above.
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 1)
    assertEquals(0f to 0.5f, slider.min to slider.max)
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 2)
    assertEquals(-1f to 1f, slider.min to slider.max)
  }

  @Test fun theCropListShowsEachAspectOnItsViewHolderAndAClickChoosesIt() {
    editor.stateHandler[AssetConfig::class].addAssets(CropAspectAsset("imgly_crop_16_9", 16, 9))
    editor.stateHandler[UiConfigAspect::class].aspectList.add(CropItem("imgly_crop_16_9"))
    val (_, view) = EditorHost.open<TransformToolPanel>(editor, "imgly_tool_transform")
    val list = view.findViewById<RecyclerView>(R.id.optionList)
    // Destructures the first two laid-out rows: the free-crop reset row, then the 16:9 item added
    // above.
    val (reset, wide) = EditorHost.layOut(list)
    assertTrue(list.getChildViewHolder(wide) is CropViewHolder)
    assertEquals("16:9", wide.findViewById<TextView>(R.id.label).text.toString())
    // 16 / 9 ≈ 1.778, compared within 0.001.
    assertEquals(16f / 9, wide.findViewById<CropAspectView>(R.id.maskImage).aspect, 0.001f)
    assertEquals(View.INVISIBLE, reset.findViewById<View>(R.id.maskImage).visibility) // a free crop draws no aspect
    // Clicking contentHolder is what selects the aspect in TransformSettings.
    wide.findViewById<View>(R.id.contentHolder).performClick()
    assertEquals("imgly_crop_16_9", editor.stateHandler[TransformSettings::class].getAspect().id)
    // The list is laid out again because selection rebinds rows; the new binding of row 1 must
    // show it selected.
    assertTrue(EditorHost.layOut(list)[1].findViewById<View>(R.id.contentHolder).isSelected)
  }

  @Test fun aSelectedCycleEntryClickedAgainTurnsToItsNextAspect() {
    val assets = editor.stateHandler[AssetConfig::class]
    assets.addAssets(CropAspectAsset("imgly_crop_4_3", 4, 3), CropAspectAsset("imgly_crop_3_4", 3, 4))
    // The cycle starts at index 0, 4:3, with 3:4 as its next entry.
    val cycle = AspectCycleItem("imgly_crop_4_3", 0, listOf(CropItem("imgly_crop_4_3"), CropItem("imgly_crop_3_4")))
    editor.stateHandler[UiConfigAspect::class].aspectList.add(cycle)
    val (_, view) = EditorHost.open<TransformToolPanel>(editor, "imgly_tool_transform")
    val list = view.findViewById<RecyclerView>(R.id.optionList)
    EditorHost.layOut(list)[1].findViewById<View>(R.id.contentHolder).performClick() // selects 4:3
    assertEquals("imgly_crop_4_3", editor.stateHandler[TransformSettings::class].getAspect().id)
    // A second click on the same, now selected row advances the cycle from index 0 to 1, and the
    // rebound label reads 3:4.
    EditorHost.layOut(list)[1].findViewById<View>(R.id.contentHolder).performClick() // selected: turns to 3:4
    assertEquals("imgly_crop_3_4", editor.stateHandler[TransformSettings::class].getAspect().id)
    assertEquals("3:4", EditorHost.layOut(list)[1].findViewById<TextView>(R.id.label).text.toString())
  }

  @Test fun theAdjustmentListsKeepTheirOptionsThroughAParcel() {
    val config = editor.stateHandler[UiConfigAdjustment::class]
    config.items[1].min = 0f; config.items[1].max = 0.5f
    val parcel = Parcel.obtain()
    config.writeToParcel(parcel, 0)
    // Rewinds to the start; without it createFromParcel would read from where writing ended.
    parcel.setDataPosition(0)
    val copy = UiConfigAdjustment.CREATOR.createFromParcel(parcel)
    assertEquals(config.items.map { it.id }, copy.items.map { it.id })
    // The copy is built only from the parcel, so this checks that the edited range survived
    // writing and reading.
    assertEquals(0f to 0.5f, copy.items[1].min to copy.items[1].max) // min first, then max
    // The options list round-trips as ids -1, 0 and 1, with the middle one still a HistoryOption.
    assertEquals(listOf(-1, 0, 1), copy.options.map { it.id })
    assertTrue(copy.options[1] is HistoryOption)
  }
}
