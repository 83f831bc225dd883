package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import models.RebuiltEvent
import models.ToolDescriptor
import properties.AssetProperty
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

class UiState : ImglyState() {
  @JvmField
  var stateValue: String? = null

  /**
   * Both keys are companion fields, so every UiState shares them, while stateValue belongs to each
   * instance.
   */
  companion object {
    @JvmField
    val settingsKey = AssetProperty(RebuiltEvent::class.java)

    @JvmField
    val stateKey = AssetProperty(ToolDescriptor::class.java)

    // The lookup of a tool id's panel (UiStateMenu opens tools by it). The ids and panels are the
    // pairs the main menu config names (UiConfigMainMenu), the main menu itself, and the ids the
    // panels name in their TOOL_ID; a panel class that is not in the app gives no descriptor, as
    // for a module left out.
    private val panels = mapOf(
        "imgly_tool_mainmenu" to "MenuToolPanel",
        "imgly_tool_composition" to "VideoCompositionToolPanel",
        "imgly_tool_composition_trim" to "VideoCompositionTrimToolPanel",
        "imgly_tool_trim" to "VideoTrimToolPanel",
        "imgly_tool_audio_overlay_options" to "AudioOverlayOptionsToolPanel",
        "imgly_tool_audio_gallery" to "AudioGalleryToolPanel",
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
