/*
 * Drives the photo editor's text design tool and its colour and design option panels under
 * Robolectric, asserting on the layers and UI state the editor's StateHandler holds after each
 * cancel or accept. Every test starts from launch, which builds a fresh editor and registers two
 * text designs and two colours. The private helpers then open panels, touch list rows and leave
 * through EditorHost, so a test reads as the sequence of taps a user would make. Layer results are
 * read from LayerListSettings, while the last picked colour and design are read from
 * UiStateTextDesign, which outlives any one layer.
 */
package com.bradelix.editor

import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.ColorAsset
import config.asset.TextDesignAsset
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignColorToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import config.asset.FontAsset
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The text design tool panels opened from the editor's main menu, their controls, and cancel / accept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorTextDesignPanelsTest {
  /**
   * Rebuilt for every test by launch, so no layer or selection carries over between tests.
   */
  private lateinit var editor: PhotoEditorActivity
  /**
   * A getter rather than a stored value, so it always reads the current editor's handler; it must
   * not be read before launch has run.
   */
  private val state: StateHandler get() = editor.stateHandler
  /**
   * Kept as fields so tests can check by identity (===) which asset object a layer points at;
   * design is added first and is therefore the one new layers start with.
   */
  private val design = TextDesignAsset("imgly_text_design_blocks")
  private val lines = TextDesignAsset("imgly_text_design_lines")

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
    // The session's text designs and colours, as an app configures them; new layers take the first.
    state[AssetConfig::class].addAssets(design, lines)
    // Rows are later found by name or id with first or indexOfFirst, which take the first match,
    // so a duplicate name would always pick the earlier entry.
    state[UiConfigTextDesign::class].apply {
      textDesignList.add(TextDesignItem("imgly_text_design_blocks"))
      textDesignList.add(TextDesignItem("imgly_text_design_lines"))
      textColorList.add(ColorItem("White", ColorAsset(Color.WHITE)))
      textColorList.add(ColorItem("Red", ColorAsset(Color.RED)))
    }
  }

  /** Clicks the text design tool in the main menu and shows its panel as the editor's tool container does. */
  private fun open(): View = EditorHost.open<LegacyTextDesignToolPanel>(editor, "imgly_tool_text_design").second

  /**
   * revert = true cancels the current tool and false accepts it, as the tests below rely on.
   */
  private fun leave(revert: Boolean) = EditorHost.leave(editor, revert)

  /** Touches the colour's row in the panel's colour list. */
  private fun pickColor(view: View, name: String) {
    val list = view.findViewById<RecyclerView>(R.id.imgly_text_design_color_list)
    val adapter = list.adapter as ItemAdapter
    // Clicks the laid-out row view, so the click goes through the row's own listener as a touch
    // would; an unknown name gives index -1, which matches no row.
    EditorHost.layOut(list)[adapter.dataList.indexOfFirst { (it as ColorItem).name == name }].performClick()
  }

  /**
   * Covers both exits of the tool: cancel leaves no layer at all, while accept creates exactly one
   * text design layer with the trimmed text, the picked colour and the first design.
   */
  @Test fun typedTextBecomesATextDesignLayerWithThePickedColourCancelDropsItAcceptKeepsIt() {
    val layers = state[LayerListSettings::class]
    var view = open()
    view.findViewById<EditText>(R.id.editText).setText("Rest")
    pickColor(view, "Red")
    leave(true)
    // Cancel removes even the layer built from typed text, so the list is empty again.
    assertTrue(layers.layers.isEmpty())

    view = open()
    // The surrounding spaces check that the stored text is trimmed: "  Leg day  " becomes "Leg
    // day".
    view.findViewById<EditText>(R.id.editText).setText("  Leg day  ")
    pickColor(view, "Red")
    leave(false)
    val layer = layers.layers.single() as TextDesignLayerSettings
    assertEquals("Leg day", layer.text)
    assertEquals(Color.RED, layer.color)
    // No design was picked, so the layer takes design, the first one registered.
    assertTrue(layer.textDesignAsset === design)
    assertEquals(Color.RED, state[UiStateTextDesign::class].selectedColor) // the next layer starts from it
  }

  /** Opens the colour option of the selected text design layer, as the editor opens it on top of the current tool. */
  private fun openColor(): View = EditorHost.openOption<TextDesignColorToolPanel>(editor, "imgly_tool_text_design_color").second

  /**
   * Unlike pickColor, this calls the adapter's onClick with the item directly and skips layout;
   * first throws if no colour has the name.
   */
  private fun clickColor(view: View, name: String) {
    val adapter = view.findViewById<RecyclerView>(R.id.editor_tool_list).adapter as ItemAdapter
    adapter.onClick(adapter.dataList.first { (it as ColorItem).name == name })
  }

  /**
   * The colour option works on the active layer, so the test makes a layer, selects it, then
   * checks that a click recolours it at once, that cancel restores Red and that accept keeps
   * White.
   */
  @Test fun theColourOptionRecoloursTheSelectedLayerCancelRevertsAcceptKeeps() {
    var view = open()
    view.findViewById<EditText>(R.id.editText).setText("Squat")
    pickColor(view, "Red")
    leave(false)
    val layer = state[LayerListSettings::class].layers.single() as TextDesignLayerSettings
    // The option panel edits whichever layer is active, so the layer is selected before the panel
    // opens.
    state[LayerListSettings::class].setActiveLayer(layer)

    view = openColor()
    clickColor(view, "White")
    assertEquals(Color.WHITE, layer.color)
    // The option also updates the UI state, so the next new layer would start from White.
    assertEquals(Color.WHITE, state[UiStateTextDesign::class].selectedColor)
    leave(true)
    // Cancel restores the colour the layer had before the option opened, which is the Red picked
    // when it was made.
    assertEquals(Color.RED, layer.color)

    clickColor(openColor(), "White")
    leave(false)
    assertEquals(Color.WHITE, layer.color)
  }

  /**
   * Clicking a design and the invert toggle must change the selected layer straight away; cancel
   * then restores the first design without inversion, and accept keeps lines and inversion.
   */
  @Test fun theDesignOptionsChangeAndInvertTheSelectedLayerCancelRevertsAcceptKeeps() {
    val view = open()
    view.findViewById<EditText>(R.id.editText).setText("Bench")
    leave(false)
    val layer = state[LayerListSettings::class].layers.single() as TextDesignLayerSettings
    state[LayerListSettings::class].setActiveLayer(layer)

    // Opens the option panel and makes the same two clicks each time, so the cancel pass and the
    // accept pass start from identical changes; designs are matched by TextDesignItem id and
    // toggles by PanelItem id.
    fun options(): View {
      val options = EditorHost.openOption<LegacyTextDesignOptionToolPanel>(editor, "imgly_tool_text_design_options").second
      val designs = options.findViewById<RecyclerView>(R.id.option_list).adapter as ItemAdapter
      designs.onClick(designs.dataList.first { (it as TextDesignItem).id == "imgly_text_design_lines" })
      val toggles = options.findViewById<RecyclerView>(R.id.secondary_list).adapter as ItemAdapter
      toggles.onClick(toggles.dataList.first { (it as PanelItem).id == 0 }) // invert
      return options
    }
    options()
    assertTrue(layer.textDesignAsset === lines)
    assertTrue(layer.isInverted)
    // The picked design is also recorded in the UI state, by id.
    assertEquals("imgly_text_design_lines", state[UiStateTextDesign::class].textDesignId)
    leave(true)
    assertTrue(layer.textDesignAsset === design)
    assertTrue(!layer.isInverted)

    state[LayerListSettings::class].setActiveLayer(layer) // leaving the options deselects it; a tap selects it again
    options()
    leave(false)
    assertTrue(layer.textDesignAsset === lines)
    assertTrue(layer.isInverted)
  }

  /**
   * Runs the same flow for the plain text tool and the text design tool: once a layer is added and
   * its options accepted, one undo from the main menu's quick options must remove it. A font is
   * registered first because the plain text tool cannot make a layer without one.
   */
  @Test fun aTextOrATextDesignAddedIsAHistoryStepThatTheMenusUndoTakesBack() {
    state[AssetConfig::class].addAssets(FontAsset("imgly_font_sans", "fonts/sans.ttf"))
    state[UiConfigText::class].fontList.add(FontItem("imgly_font_sans"))
    val menu = editor.menuState.currentPanel as MenuToolPanel
    // The undo button is the quick option whose id is 0.
    val undo = menu.quickOptionsList.first { it.id == 0 } as ToggleOption
    val layers = state[LayerListSettings::class]
    for (tool in listOf("imgly_tool_text", "imgly_tool_text_design")) {
      EditorHost.open<AbstractToolPanel>(editor, tool).second.findViewById<EditText>(R.id.editText).setText("Rest")
      leave(false) // the new layer is selected: its options open, and accepting them saves the step
      // Shows the options panel that accepting the tool opened, so that the next leave accepts it.
      EditorHost.showTop(editor)
      leave(false)
      // Exactly one layer before undo, so an empty list afterwards shows that undo took back the
      // whole step.
      assertEquals(1, layers.layers.size)
      menu.quickOptionsAdapter.onClick(undo)
      // The tool id is the failure message, naming the tool whose step undo missed.
      assertTrue(tool, layers.layers.isEmpty())
    }
  }

  // The rules the text design panel rests on.

  @Test fun theSelectedTextDesignLayerIsEditedInPlaceAndRemovedWhenItsTextIsCleared() {
    // Opening the tool while a layer is selected edits that layer instead of adding one, and
    // accepting it with blank text deletes the layer.
    val layers = state[LayerListSettings::class]
    var view = open()
    view.findViewById<EditText>(R.id.editText).setText("Squat")
    leave(false)
    val layer = layers.layers.single() as TextDesignLayerSettings
    // The new layer stays selected, its options open: the text design tool opens over them on it.
    fun edit(): View = editor.menuState.openTool("imgly_tool_text_design").let { EditorHost.showTop(editor) }

    view = edit()
    val field = view.findViewById<EditText>(R.id.editText)
    assertEquals("Squat", field.text.toString()) // the selected layer's text is shown for editing
    field.setText("Front squat")
    pickColor(view, "Red")
    leave(false)
    // Still the same single layer object, so the edit replaced nothing.
    assertEquals(listOf(layer), layers.layers)
    assertEquals("Front squat", layer.text)
    assertEquals(Color.RED, layer.color)

    // Text of only spaces trims to nothing, which counts as cleared.
    edit().findViewById<EditText>(R.id.editText).setText("   ")
    leave(false)
    assertTrue(layers.layers.isEmpty())
  }
}
