/*
 * Robolectric tests of the focus, adjustment and filter panels, each opened from the main menu of
 * a photo editor that EditorHost creates before every test. A test opens a panel, clicks list
 * items and seeks sliders, and reads the backing settings. It then cancels with leave(true), which
 * is expected to revert the settings to their values on entering, or accepts with leave(false),
 * which keeps them. The private helpers only pass the editor on to EditorHost. Filter tests first
 * register their filters as assets and as list items, which fixes the indices they click.
 */
package com.bradelix.editor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import app.filter.FilterConfig
import app.filter.FilterStrengthConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
import ly.img.android.pesdk.ui.panels.item.FocusOptionItem
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Each tool panel opened from the editor's main menu, its controls, and cancel / accept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorPanelsTest {
  private lateinit var editor: PhotoEditorActivity
  private val state: StateHandler get() = editor.stateHandler

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
  }

  /**
   * reified keeps T at run time, so EditorHost.open can return the panel typed as T together with
   * its view.
   */
  private inline fun <reified T : AbstractToolPanel> open(toolId: String): Pair<T, View> = EditorHost.open(editor, toolId)

  private fun leave(revert: Boolean) = EditorHost.leave(editor, revert)

  private fun clickItem(list: RecyclerView, index: Int) = EditorHost.clickItem(list, index)

  @Test fun focusSetsTheTypeAndIntensityAndCancelRevertsThem() {
    val focus = state[FocusSettings::class]
    val (_, view) = open<FocusToolPanel>("imgly_tool_focus")
    val list = view.findViewById<RecyclerView>(R.id.option_list)
    // Item 1 of the option list is radial focus.
    clickItem(list, 1)
    assertEquals(FocusSettings.FocusType.RADIAL, focus.focusType)
    view.findViewById<SeekSlider>(R.id.seek).seekTo(0.8f)
    assertEquals(0.8f, focus.intensity, 0.01f)
    // Choosing a focus type makes the focus settings the active layer.
    assertTrue(focus.isActiveLayer)
    leave(true)
    assertEquals(FocusSettings.FocusType.NO_FOCUS, focus.focusType)
    // Cancel restores no focus and the default intensity of 0.5.
    assertEquals(0.5f, focus.intensity, 0.01f)

    val (_, again) = open<FocusToolPanel>("imgly_tool_focus")
    clickItem(again.findViewById(R.id.option_list), 3)
    // Item 3 is linear focus and becomes the adapter's selected FocusOptionItem; accepting keeps
    // it.
    assertTrue((again.findViewById<RecyclerView>(R.id.option_list).adapter as ItemAdapter).selectedItem is FocusOptionItem)
    leave(false)
    assertEquals(FocusSettings.FocusType.LINEAR, focus.focusType)
  }

  @Test fun adjustmentsSetTheValuesAcceptKeepsThemResetAndCancel() {
    val colors = state[ColorAdjustmentSettings::class]
    val (_, view) = open<AdjustmentToolPanel>("imgly_tool_adjustment")
    val list = view.findViewById<RecyclerView>(R.id.editor_tool_list)
    val slider = view.findViewById<SeekSlider>(R.id.seekBar)
    clickItem(list, 1) // brightness
    slider.seekTo(0.4f)
    clickItem(list, 2) // contrast: positive values are doubled
    slider.seekTo(0.5f)
    assertEquals(0.4f, colors.brightness, 0.01f)
    // Contrast slid to 0.5 reads 1.0 because positive values are doubled, while brightness keeps
    // its 0.4.
    assertEquals(1.0f, colors.contrast, 0.01f)
    leave(false)
    assertEquals(0.4f, colors.brightness, 0.01f)

    val (_, again) = open<AdjustmentToolPanel>("imgly_tool_adjustment")
    // Item 0 resets every value to its neutral default, exactly brightness 0 and gamma 1.
    clickItem(again.findViewById(R.id.editor_tool_list), 0) // reset
    assertEquals(0f, colors.brightness, 0f)
    assertEquals(1f, colors.gamma, 0f)
    leave(true)
    // Cancel after the reset brings back the values accepted earlier, not the defaults.
    assertEquals(0.4f, colors.brightness, 0.01f)
    assertEquals(1.0f, colors.contrast, 0.01f)
  }

  @Test fun aFilterAndItsIntensityAreSetAndCancelRevertsThem() {
    // The session's filters, as an app configures them: the plain one and one with a strength.
    val strong = FilterStrengthConfig("imgly_filter_strong")
    state[AssetConfig::class].addAssets(FilterConfig.none, strong)
    // none is item 0 and strong is item 1 of the horizontal list.
    state[UiConfigFilter::class].filters.apply { add(FilterOptionItem("imgly_filter_none")); add(FilterOptionItem("imgly_filter_strong")) }
    val filter = state[FilterSettings::class]
    val (_, view) = open<FilterToolPanel>("imgly_tool_filter")
    clickItem(view.findViewById(R.id.horizontalListFilter), 1)
    assertTrue(filter.filter === strong)
    assertEquals(strong.scale, filter.intensity, 0f) // a filter of another scale starts at its own
    view.findViewById<SeekSlider>(R.id.seekbar_filter_intensity).seekTo(0.3f)
    assertEquals(0.3f, filter.intensity, 0.01f)
    leave(true)
    assertTrue(filter.filter === FilterConfig.none)
    // Cancel puts back the none filter with an intensity of 1.
    assertEquals(1f, filter.intensity, 0f)
  }

  // The rules the panels rest on.

  @Test fun theAdjustmentPanelsUndoAndRedoStepThroughItsOwnSlides() {
    val colors = state[ColorAdjustmentSettings::class]
    val (_, view) = open<AdjustmentToolPanel>("imgly_tool_adjustment")
    val slider = view.findViewById<SeekSlider>(R.id.seekBar)
    clickItem(view.findViewById(R.id.editor_tool_list), 1) // brightness
    slider.seekTo(0.2f)
    slider.seekTo(0.6f)
    val options = view.findViewById<RecyclerView>(R.id.editor_quick_options)
    clickItem(options, 1) // undo
    // Undo returns to the first slide's 0.2 and redo to 0.6, so the panel's history holds both
    // slides.
    assertEquals(0.2f, colors.brightness, 0.01f)
    clickItem(options, 2) // redo
    assertEquals(0.6f, colors.brightness, 0.01f)
  }

  @Test fun aFilterOfTheSameScaleKeepsTheIntensity() {
    val plain = FilterConfig("imgly_filter_plain")
    state[AssetConfig::class].addAssets(plain)
    state[UiConfigFilter::class].filters.add(FilterOptionItem("imgly_filter_plain"))
    val filter = state[FilterSettings::class]
    // The intensity is set before the panel opens; choosing a filter of the same scale leaves it
    // at exactly 0.7.
    filter.intensity = 0.7f
    val (_, view) = open<FilterToolPanel>("imgly_tool_filter")
    clickItem(view.findViewById(R.id.horizontalListFilter), 0)
    assertTrue(filter.filter === plain)
    assertEquals(0.7f, filter.intensity, 0f)
  }
}
