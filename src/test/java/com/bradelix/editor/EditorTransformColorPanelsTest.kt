/*
 * Drives the transform tool and the brush colour option under Robolectric, with NATIVE graphics so
 * the image source has its real size, from which the crop rectangles are computed. launch builds a
 * photo editor and waits for its image source before any test reads sizes. The helpers open tools
 * directly or as options on top of the current one, then click list items by id or colour name.
 * Assertions read TransformSettings and BrushSettings after each click and again after cancel or
 * accept.
 */
package com.bradelix.editor

import android.graphics.RectF
import android.view.View
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.CropAspectAsset
import editor.license.SdkUtils
import android.graphics.Color
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.widgets.colorpicker.ColorPickerView
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.widgets.AdjustSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The transform and colour tool panels opened from the editor's main menu, their controls, and cancel / accept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the source image's real size, which the crop is taken from
class EditorTransformColorPanelsTest {
  private lateinit var editor: PhotoEditorActivity
  /**
   * A getter, so it always refers to the editor made in launch.
   */
  private val state: StateHandler get() = editor.stateHandler

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
    // The crop values below depend on the source size, 64 by 48 as the reset test shows, so tests
    // start only once it is known.
    EditorHost.awaitImageSource(editor)
  }

  private inline fun <reified T : AbstractToolPanel> open(toolId: String): Pair<T, View> = EditorHost.open(editor, toolId)

  private fun leave(revert: Boolean) = EditorHost.leave(editor, revert)

  /**
   * Items in the option list are matched by CropItem id; first throws when no item has it.
   */
  private fun clickItem(view: View, id: String) {
    val adapter = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.optionList).adapter as ItemAdapter
    adapter.onClick(adapter.dataList.first { (it as CropItem).id == id })
  }

  /**
   * A quarter turn, flip, straightening and aspect all apply at once; cancel resets every one,
   * while accept keeps a crop and turn made in the reverse order.
   */
  @Test fun quarterTurnFlipStraightenAndAspectChangeTheTransformCancelRevertsAcceptKeeps() {
    // The session's square aspect, as an app configures it.
    state[AssetConfig::class].addAssets(CropAspectAsset("imgly_crop_1_1", 1, 1))
    state[UiConfigAspect::class].aspectList.add(CropItem("imgly_crop_1_1"))
    val transform = state[TransformSettings::class]
    val (_, view) = open<TransformToolPanel>("imgly_tool_transform")
    view.findViewById<View>(R.id.rotate_left).performClick()
    // One left turn from 0 gives 270: orientation stays within 0 to 359, in steps of 90.
    assertEquals(270, transform.orientation)
    view.findViewById<View>(R.id.flip_horizontal).performClick()
    assertTrue(transform.isHorizontalFlipped)
    view.findViewById<AdjustSlider>(R.id.slider).slideTo(10f)
    // A slider value of 10 comes out as a rotation of -10, so the two have opposite signs.
    assertEquals(-10f, transform.rotation, 0f)
    clickItem(view, "imgly_crop_1_1")
    // The square fits the 48-high source: 48 wide and centred in 64, so x runs from (64 - 48) / 2
    // = 8 to 56.
    assertEquals(RectF(8f, 0f, 56f, 48f), transform.cropRect)
    leave(true)
    assertEquals(0, transform.orientation)
    assertFalse(transform.isHorizontalFlipped)
    assertEquals(0f, transform.rotation, 0f)
    // With no crop applied, cropRect is null rather than the full image.
    assertNull(transform.cropRect)

    val (_, again) = open<TransformToolPanel>("imgly_tool_transform")
    clickItem(again, "imgly_crop_1_1")
    again.findViewById<View>(R.id.rotate_left).performClick()
    leave(false)
    // The turn made after the crop leaves the rectangle in source coordinates unchanged.
    assertEquals(RectF(8f, 0f, 56f, 48f), transform.cropRect)
    assertEquals("imgly_crop_1_1", transform.getAspect().id)
    assertEquals(270, transform.orientation)
  }

  /**
   * Reset must undo a crop, a turn and a flip set directly on the settings, restoring the whole 64
   * by 48 image and the free aspect.
   */
  @Test fun theResetEntryPutsTheWholeUnturnedImageBack() {
    val transform = state[TransformSettings::class]
    transform.applyCropRect(RectF(4f, 4f, 20f, 20f))
    transform.orientation = 90
    transform.isHorizontalFlipped = true
    val (_, view) = open<TransformToolPanel>("imgly_tool_transform")
    clickItem(view, "imgly_crop_reset")
    // After reset the crop is the full image, not null.
    assertEquals(RectF(0f, 0f, 64f, 48f), transform.cropRect)
    assertEquals(0, transform.orientation)
    assertFalse(transform.isHorizontalFlipped)
    assertEquals("imgly_crop_free", transform.getAspect().id)
  }

  /** Opens the tool on top of the current one, as a tool panel opens its option tools. */
  private inline fun <reified T : AbstractToolPanel> openOption(toolId: String): Pair<T, View> = EditorHost.openOption(editor, toolId)

  /**
   * Colour rows are matched by name; first throws when none matches.
   */
  private fun clickColor(view: View, name: String) {
    val adapter = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.editor_tool_list).adapter as ItemAdapter
    adapter.onClick(adapter.dataList.first { (it as ColorItem).name == name })
  }

  /**
   * The brush colour option changes BrushSettings at once from both its list and its picker; its
   * own cancel keeps the change, and only the brush tool's cancel restores the earlier colour.
   */
  @Test fun theBrushColourIsSetFromTheListAndThePickerTheBrushToolsCancelRevertsAcceptKeeps() {
    val brush = state[BrushSettings::class]
    // Saved so that the revert can be checked against whatever the default is.
    val before = brush.brushColor
    open<AbstractToolPanel>("imgly_tool_brush")
    val (_, view) = openOption<ColorOptionBrushToolPanel>("imgly_tool_brush_color")
    clickColor(view, "Black")
    assertEquals(Color.BLACK, brush.brushColor)
    view.findViewById<ColorPickerView>(R.id.colorPicker).pick(Color.GREEN)
    assertEquals(Color.GREEN, brush.brushColor)
    // The colour option shares the brush tool's history level: leaving it keeps the colour, the
    // brush tool's cancel reverts it.
    leave(true)
    // Cancelling the option alone leaves Green in place.
    assertEquals(Color.GREEN, brush.brushColor)
    leave(true)
    assertEquals(before, brush.brushColor)

    open<AbstractToolPanel>("imgly_tool_brush")
    val (_, again) = openOption<ColorOptionBrushToolPanel>("imgly_tool_brush_color")
    clickColor(again, "Black")
    // The first accept leaves the option and the second leaves the brush tool, keeping Black.
    leave(false)
    leave(false)
    assertEquals(Color.BLACK, brush.brushColor)
  }
}
