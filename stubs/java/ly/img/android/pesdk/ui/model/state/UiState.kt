// Stand-in for the editor SDK's UiState tool lookup (SDK core, served by no registry; the tree's
// UiState.kt is an older version without it and stays out of the build): the descriptor of a tool
// id. The ids and panels are the pairs the main menu config names (UiConfigMainMenu), the main
// menu itself, and the ids the panels name in their TOOL_ID; a panel class that is not in the app
// gives no descriptor, as for a module left out.
package ly.img.android.pesdk.ui.model.state

import models.ToolDescriptor
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

class UiState {
  companion object {
    private val panels = mapOf(
        "imgly_tool_mainmenu" to "MenuToolPanel",
        "imgly_tool_composition" to "VideoCompositionToolPanel",
        "imgly_tool_composition_trim" to "VideoCompositionTrimToolPanel",
        "imgly_tool_trim" to "VideoTrimToolPanel",
        "imgly_tool_audio_overlay_options" to "AudioOverlayOptionsToolPanel",
        "imgly_tool_transform" to "TransformToolPanel",
        "imgly_tool_filter" to "FilterToolPanel",
        "imgly_tool_adjustment" to "AdjustmentToolPanel",
        "imgly_tool_focus" to "FocusToolPanel",
        "imgly_tool_sticker_selection" to "StickerToolPanel",
        "imgly_tool_text" to "TextToolPanel",
        "imgly_tool_text_design" to "LegacyTextDesignToolPanel",
        "imgly_tool_text_design_color" to "TextDesignColorToolPanel",
        "imgly_tool_text_design_options" to "LegacyTextDesignOptionToolPanel",
        "imgly_tool_overlay" to "OverlayToolPanel",
        "imgly_tool_frame" to "FrameOptionToolPanel",
        "imgly_tool_brush" to "BrushToolPanel",
        "imgly_tool_text_options" to "TextOptionToolPanel",
        // The brush tool's colour option (the brush panel opens it).
        "imgly_tool_brush_color" to "ColorOptionBrushToolPanel"
    )

    @JvmStatic
    fun findItemWithId(id: String): ToolDescriptor? {
      val name = panels[id] ?: return null
      return try {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("ly.img.android.pesdk.ui.panels.$name") as Class<out AbstractToolPanel>
        ToolDescriptor(id, type)
      } catch (e: ClassNotFoundException) {
        null
      }
    }
  }
}
