/*
 * Drives the editor's plain text tool and its option panel under Robolectric, asserting on the
 * TextLayerSettings that cancel or accept leave behind. Each test gets a fresh editor from launch
 * and registers the fonts it needs itself, since the last test shows that no layer can be made
 * without one. addText, openOptions and clickOption chain the usual path: write text, accept, let
 * the new selected layer's options open, then click rows by list id and item id. Alignment and
 * layer order are checked on the layer, on LayerListSettings and on UiStateText after each exit.
 */
package com.bradelix.editor

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.EditText
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.FontAsset
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.pesdk.ui.panels.item.FontItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The text and sticker tool panels opened from the editor's main menu, their controls, and cancel / accept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorTextStickerPanelsTest {
  private lateinit var editor: PhotoEditorActivity
  private val state: StateHandler get() = editor.stateHandler

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
  }

  /**
   * Returns the panel typed as T together with its view; tests that only need the view take
   * .second.
   */
  private inline fun <reified T : AbstractToolPanel> open(toolId: String): Pair<T, View> = EditorHost.open(editor, toolId)

  /**
   * revert = true cancels the current tool, false accepts it.
   */
  private fun leave(revert: Boolean) = EditorHost.leave(editor, revert)

  /**
   * Checks the defaults a new text layer takes: the first configured font, the default colour set
   * here and centred alignment; cancel keeps no layer, and accept keeps one and selects it.
   */
  @Test fun typedTextBecomesATextLayerWithTheConfiguredFontAndColoursCancelDropsItAcceptKeepsIt() {
    // The session's fonts, as an app configures them; new layers take the first one.
    val font = FontAsset("imgly_font_sans", "fonts/sans.ttf")
    state[AssetConfig::class].addAssets(font)
    // defaultTextColor is set before the tool opens so that the new layer picks it up.
    state[UiConfigText::class].apply { fontList.add(FontItem("imgly_font_sans")); defaultTextColor = Color.RED }
    val layers = state[LayerListSettings::class]

    open<TextToolPanel>("imgly_tool_text").second.findViewById<EditText>(R.id.editText).setText("Rest")
    leave(true)
    assertTrue(layers.layers.isEmpty())

    val (_, view) = open<TextToolPanel>("imgly_tool_text")
    // The surrounding spaces are trimmed away in the stored text.
    view.findViewById<EditText>(R.id.editText).setText("  Leg day  ")
    leave(false)
    val layer = layers.layers.single() as TextLayerSettings
    // The text lives in the layer's textStyle; the !! fails the test at once if an accepted layer
    // has none.
    val style = layer.textStyle!!
    assertEquals("Leg day", style.text)
    assertTrue(style.font === font)
    assertEquals(Color.RED, style.foregroundColor)
    assertEquals(Paint.Align.CENTER, style.alignment)
    assertTrue(layers.activeLayer === layer) // the new layer is selected for its options
  }

  /** Writes a text through the text tool and accepts it: the new layer is selected. */
  private fun addText(text: String): TextLayerSettings {
    open<TextToolPanel>("imgly_tool_text").second.findViewById<EditText>(R.id.editText).setText(text)
    leave(false)
    // Reads the active layer rather than the list's last item, relying on the accepted layer
    // becoming selected.
    return state[LayerListSettings::class].activeLayer as TextLayerSettings
  }

  /** Shows the options of the selected text layer, as the editor does when one is selected. */
  private fun openOptions(): View = EditorHost.openOption<TextOptionToolPanel>(editor, "imgly_tool_text_options").second

  /**
   * list is the RecyclerView's resource id and id the PanelItem's id; first throws when no item
   * has that id, failing the test rather than clicking nothing.
   */
  private fun clickOption(view: View, list: Int, id: Int) {
    val adapter = view.findViewById<RecyclerView>(list).adapter as ItemAdapter
    adapter.onClick(adapter.dataList.first { (it as PanelItem).id == id })
  }

  /**
   * Alignment clicked in the options changes both the selected layer and the UI state for the next
   * layer; a second layer then gives a stack whose reordering cancel must undo.
   */
  @Test fun theTextOptionsAlignTheSelectedLayerAndCancelRevertsItsOrder() {
    state[AssetConfig::class].addAssets(FontAsset("imgly_font_sans", "fonts/sans.ttf"))
    state[UiConfigText::class].fontList.add(FontItem("imgly_font_sans"))
    val layers = state[LayerListSettings::class]
    val first = addText("Squat")
    var view = openOptions()
    clickOption(view, R.id.imgly_list_options_top, 5) // alignment: centre -> right
    assertEquals(Paint.Align.RIGHT, first.textStyle!!.alignment)
    // The UI state follows the click, so the next new layer starts right-aligned.
    assertEquals(Paint.Align.RIGHT, state[UiStateText::class].alignment)
    leave(false)

    // Deselecting first makes the tool add a second layer instead of editing the first.
    layers.deselectLayer()
    val second = addText("Bench")
    // Opening and accepting the second layer's options closes them, so the first layer can then be
    // selected.
    openOptions()
    leave(false)
    layers.setActiveLayer(first)
    view = openOptions()
    clickOption(view, R.id.imgly_list_quick_options, 8) // bring to front
    // Bring to front moves first to the end of the list, so the list runs from back to front.
    assertEquals(listOf(second, first), layers.layers)
    leave(true)
    // Cancel restores the order from before the options opened.
    assertEquals(listOf(first, second), layers.layers)
  }

  // The rules the text panel rests on.

  @Test fun theSelectedTextLayerIsEditedInPlaceAndRemovedWhenItsTextIsCleared() {
    // Adds a layer, then edits it in place through the options' edit entry: the same object gets
    // the new text, and text of only spaces removes it.
    val font = FontAsset("imgly_font_sans", "fonts/sans.ttf")
    state[AssetConfig::class].addAssets(font)
    state[UiConfigText::class].fontList.add(FontItem("imgly_font_sans"))
    val layers = state[LayerListSettings::class]
    open<TextToolPanel>("imgly_tool_text").second.findViewById<EditText>(R.id.editText).setText("Squat")
    leave(false)
    val layer = layers.layers.single() as TextLayerSettings

    // The new layer is selected, so its options are open: their edit option opens the text tool on it.
    fun edit(): EditText {
      // Item 1 of the options' top list opens the text tool on the selected layer; showTop is
      // called again because the text tool is then the top panel.
      clickOption(EditorHost.showTop(editor), R.id.imgly_list_options_top, 1)
      return EditorHost.showTop(editor).findViewById(R.id.editText)
    }
    val field = edit()
    assertEquals("Squat", field.text.toString()) // the selected layer's text is shown for editing
    field.setText("Front squat")
    leave(false)
    // Still the one original layer, so editing made no new one.
    assertEquals(listOf(layer), layers.layers)
    assertEquals("Front squat", layer.textStyle!!.text)

    edit().setText("   ")
    leave(false)
    assertTrue(layers.layers.isEmpty())
  }

  /**
   * With no FontItem in UiConfigText, accepting typed text throws; the test catches the error and
   * checks that its message names the empty fontList.
   */
  @Test fun withoutAFontConfiguredNoLayerCanBeMade() {
    open<TextToolPanel>("imgly_tool_text").second.findViewById<EditText>(R.id.editText).setText("Bench")
    val error = runCatching { leave(false) }.exceptionOrNull()
    // error.toString() is the failure message, showing what was thrown instead, or "null" when
    // nothing was.
    assertTrue(error.toString(), error?.message?.contains("fontList is empty") == true)
  }
}
