package com.bradelix.editor

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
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

  /** Lays the list out and reads, per shown HistoryOption, whether its row shows it enabled. */
  private fun historyRows(list: RecyclerView): Map<Int, Boolean> {
    shadowOf(Looper.getMainLooper()).idle()
    list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 2000, 200)
    val adapter = list.adapter as ItemAdapter
    return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
      (adapter.dataList[list.getChildAdapterPosition(row)] as? HistoryOption)?.let { it.id to row.findViewById<ImageView>(R.id.icon).isEnabled }
    }.toMap()
  }

  @Test fun theMainMenuUndoAndRedoRowsFollowTheHistory() {
    val menu = editor.menuState.currentPanel as MenuToolPanel
    val list = menu.quickOptionsView
    assertEquals(mapOf(0 to false, 1 to false), historyRows(list))
    menu.MenuItemClickHandler().onItemClick(PanelItem(4)) // background removal: a history step
    assertEquals(mapOf(0 to true, 1 to false), historyRows(list))
    EditorHost.clickItem(list, (list.adapter as ItemAdapter).dataList.indexOfFirst { it is HistoryOption && it.id == 0 })
    assertEquals(mapOf(0 to false, 1 to true), historyRows(list))
  }

  @Test fun anAdjustmentTakesItsOptionRangeUnlessMinIsNotBelowMax() {
    val items = editor.stateHandler[UiConfigAdjustment::class].items
    items[1].min = 0f; items[1].max = 0.5f // brightness
    items[2].min = 1f; items[2].max = 0f // contrast: an empty range
    val (_, view) = EditorHost.open<AdjustmentToolPanel>(editor, "imgly_tool_adjustment")
    val slider = view.findViewById<SeekSlider>(R.id.seekBar)
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 1)
    assertEquals(0f to 0.5f, slider.min to slider.max)
    EditorHost.clickItem(view.findViewById(R.id.editor_tool_list), 2)
    assertEquals(-1f to 1f, slider.min to slider.max)
  }
}
