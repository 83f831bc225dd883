/*
 * Robolectric tests of UiStateMenu and the main menu config on a bare StateHandler built without
 * any activity. init makes a fresh handler and menu for every test, so stacks, history and events
 * do not carry over between tests. stack lists the tool stack's descriptor ids in the stack's
 * order. The tests cover which tools the licence lists, how entering, opening and leaving change
 * the stack, the refusal of unlicensed tools, and undo and redo through the menu's history
 * options.
 */
package com.bradelix.editor

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.Feature
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.PanelItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorMenuTest {
  private lateinit var handler: StateHandler
  private lateinit var menu: UiStateMenu

  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    handler = StateHandler(RuntimeEnvironment.getApplication(), EditorType.PESDK, SettingsList(EditorType.PESDK))
    menu = handler[UiStateMenu::class]
  }

  private fun stack() = menu.toolStack.map { it.descriptor.id }

  @Test fun theMainMenuListsTheToolsOfTheLicenceFeatures() {
    val tools = handler[UiConfigMainMenu::class].toolList.map { it.id }
    val features = mapOf("imgly_tool_transform" to Feature.TRANSFORM, "imgly_tool_filter" to Feature.FILTER,
        "imgly_tool_adjustment" to Feature.ADJUSTMENTS, "imgly_tool_focus" to Feature.FOCUS,
        "imgly_tool_sticker_selection" to Feature.STICKER, "imgly_tool_text" to Feature.TEXT,
        "imgly_tool_text_design" to Feature.TEXT_DESIGN, "imgly_tool_overlay" to Feature.OVERLAY,
        "imgly_tool_frame" to Feature.FRAME, "imgly_tool_brush" to Feature.BRUSH)
    // mapOf keeps insertion order, so filtering it by the PESDK licence checks both which tools
    // the main menu lists and the order they appear in.
    assertEquals(features.filterValues { EditorType.PESDK.hasFeature(it) }.keys.toList(), tools)
    assertFalse("imgly_tool_trim" in tools)
    assertEquals(listOf("imgly_tool_mainmenu"), stack())
    assertTrue(menu.currentPanel is MenuToolPanel)
  }

  @Test fun toolsStackOnTheMainMenuAndLeavingPopsOne() {
    // enterTool from the main menu pushes one tool; openTool then stacks the filter tool on top of
    // it.
    menu.enterTool("imgly_tool_transform")
    menu.openTool("imgly_tool_filter")
    assertEquals(listOf("imgly_tool_mainmenu", "imgly_tool_transform", "imgly_tool_filter"), stack())
    menu.enterTool("imgly_tool_focus") // replaces everything above the main menu
    assertEquals(listOf("imgly_tool_mainmenu", "imgly_tool_focus"), stack())
    menu.leaveTool(false)
    menu.leaveTool(false) // the main menu is never left
    assertEquals(listOf("imgly_tool_mainmenu"), stack())
    // Leaving records the accept-and-leave event, and reaching the main menu records the
    // enter-ground event, in handler.events.
    assertTrue(handler.events.containsAll(listOf("UiStateMenu.ACCEPT_AND_LEAVE", "UiStateMenu.ENTER_GROUND")))
    menu.openTool("imgly_tool_text")
    menu.enterTool("no_such_tool") // an unknown id falls back to the main menu
    assertEquals(listOf("imgly_tool_mainmenu"), stack())
  }

  @Test fun aToolWhoseFeatureTheLicenceLacksIsRefused() {
    assertFalse(EditorType.PESDK.hasFeature(Feature.TRIM))
    // The unlicensed tool is not pushed; the stack stays at the main menu.
    menu.openTool("imgly_tool_trim")
    assertEquals(listOf("imgly_tool_mainmenu"), stack())
  }

  @Test fun theMenuUndoAndRedoOptionsStepThroughTheHistory() {
    val panel = menu.currentPanel as MenuToolPanel
    // MenuItemClickHandler is an inner class of the panel, so it is created from the panel
    // instance.
    val clicks = panel.MenuItemClickHandler()
    val removal = handler[BackgroundRemovalSettings::class]
    clicks.onItemClick(PanelItem(4)) // background removal on, recorded
    clicks.onItemClick(PanelItem(4)) // and off again
    assertFalse(removal.removeBackground)
    // Undo steps back over the second toggle, so removal is on again; redo then reapplies the
    // toggle.
    clicks.onItemClick(HistoryOption(0, 0, false)) // undo
    assertTrue(removal.removeBackground)
    clicks.onItemClick(HistoryOption(1, 0, false)) // redo
    assertFalse(removal.removeBackground)
  }
}
