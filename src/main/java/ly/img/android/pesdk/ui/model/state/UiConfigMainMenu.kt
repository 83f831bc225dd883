/*
 * Configures the editor's main menu: which tools it lists, its quick options and whether a lone
 * tool is used directly. The settings are parcelable properties. setupTools fills toolList when it
 * is empty, taking each tool only if its license feature is present and its panel class can be
 * loaded. Outside the VESDK editor type it also swaps quick options with ids 2 and 3 for
 * separators. It then sets UiStateMenu.toolIdOverride to the lone tool's id when isSingleToolMode
 * holds, and to null otherwise.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import classes.ensureClassLoaded
import editor.license.EditorType
import editor.license.Feature
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.SeparatorItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Besides the ImglySettings base, the class declares Parcelable itself; CREATOR builds instances
 * through this constructor with the incoming parcel.
 */
open class UiConfigMainMenu(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {
  companion object {
    /**
     * Same string as the transform tool id that setupTools adds to toolList.
     */
    const val defaultToolName = "imgly_tool_transform"

    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigMainMenu> {
      override fun createFromParcel(parcel: Parcel) = UiConfigMainMenu(parcel)
      override fun newArray(size: Int): Array<UiConfigMainMenu?> = arrayOfNulls(size)
    }
  }

  /**
   * The first tool which is loaded
   */
  var initialToolValue: String? by SettingsProperty<String?>(
      null, String::class.java, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null
  )

  /**
   * List of tools
   */
  var toolList: DataSourceIdItemList<ToolItem> by SettingsProperty(
      DataSourceIdItemList<ToolItem>(),
      DataSourceIdItemList::class.java, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null
  )

  /**
   * Set if the editor should show only one tool
   */
  var singleToolUse: Boolean by SettingsProperty(
      true, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null
  )

  var showConfirmCloseDialog: Boolean by SettingsProperty(
      true, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null
  )

  /**
   * These are the tool ids that isSingleToolMode accepts for a lone tool. The sticker, text, text
   * design, frame and audio overlay ids are not in the set, so a list holding only one of those
   * never counts as single tool mode.
   */
  @JvmField
  val singleToolIds = setOf(
      "imgly_tool_composition",
      "imgly_tool_trim",
      "imgly_tool_transform",
      "imgly_tool_filter",
      "imgly_tool_adjustment",
      "imgly_tool_focus",
      "imgly_tool_overlay",
      "imgly_tool_brush"
  )

  /**
   * Always returns false and is final, so subclasses cannot change the answer.
   */
  final override fun isCloseConfirmationDisabled() = false

  /**
   * Built from three groups that SeparatorItem.addWithSeparators joins into one list: toggles with
   * ids 4 and 3, a toggle with id 2, and HistoryOption entries with ids 0 and 1. Unlike toolList,
   * it uses RevertStrategy.PRIMITIVE.
   */
  var quickOptionsList: DataSourceArrayList<PanelItem> by SettingsProperty(DataSourceArrayList<PanelItem>().apply {
    SeparatorItem.addWithSeparators(this, listOf(
        listOf(
            ToggleOption(
                4,
                2131886694,
                ImageSource.create(2131231105)
            ),
            ToggleOption(
                3,
                2131886737,
                ImageSource.create(2131231126)
            )
        ),
        listOf(
            ToggleOption(
                2,
                2131886737,
                ImageSource.create(2131231253)
            )
        ),
        listOf(
            HistoryOption(
                0,
                2131231308,
                false
            ),
            HistoryOption(
                1,
                2131231254,
                false
            )
        )
    ))
  }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)


  /**
   * Runs the base setup first, then edits quick options, fills an empty toolList and finally sets
   * UiStateMenu.toolIdOverride. The override reads toolList, so it must come after the list is
   * filled.
   */
  final override fun setupTools() {
    super.setupTools()

    // Outside the video editor the mute and play/pause options are replaced by separators
    if (getEditorType() != EditorType.VESDK) {
      // Replacement is done by index, so the list size and the positions of the other items stay
      // unchanged. Any item whose id is 2 or 3 is matched, whatever its type.
      for (idx in 0 until quickOptionsList.size) {
        when (quickOptionsList[idx].id) {
          3, 2 -> quickOptionsList[idx] = SeparatorItem(48)
        }
      }
    }


    // Tools are added only when the list is empty, so a toolList that already holds items when
    // setupTools runs is left as it is.
    if (toolList.size == 0) {
      // Video tools are checked first, so under the VESDK type they come before transform in the
      // list.
      if (getEditorType() == EditorType.VESDK) {
        // Trim is only offered when the composition tool could not be added
        var disableTrim = false

        // Each block below follows one pattern: the feature must be licensed, and loading the
        // panel class must not raise NoClassDefFoundError. If either check fails, the tool is
        // skipped without a message and the next one is tried.
        if (hasFeature(Feature.COMPOSITION)) {
          @Suppress("LocalVariableName")
          val _class = VideoCompositionToolPanel::class
          try {
            // Maybe not compiled or not added
            _class.ensureClassLoaded()
            toolList.add(ToolItem(
                "imgly_tool_composition",
                2131887002,
                ImageSource.create(2131231307)
            ))
            // Example: COMPOSITION is licensed but VideoCompositionToolPanel fails to load. The
            // catch skips this line, disableTrim stays false, and trim can still be added below.
            disableTrim = true
          } catch (e: NoClassDefFoundError) {
          }
        }

        if (hasFeature(Feature.TRIM) && !disableTrim) {
          @Suppress("LocalVariableName")
          val _class = VideoTrimToolPanel::class
          try {
            // Maybe not compiled or not added
            _class.ensureClassLoaded()
            toolList.add(ToolItem(
                "imgly_tool_trim",
                2131887007,
                ImageSource.create(2131231306)
            ))
          } catch (e: NoClassDefFoundError) {
          }
        }

        // Audio does not depend on disableTrim, so it can appear next to either composition or
        // trim.
        if (hasFeature(Feature.AUDIO)) {
          @Suppress("LocalVariableName")
          val _class = AudioOverlayOptionsToolPanel::class
          try {
            // Maybe not compiled or not added
            _class.ensureClassLoaded()
            toolList.add(ToolItem(
                "imgly_tool_audio_overlay_options",
                2131886989,
                ImageSource.create(2131231296)
            ))
          } catch (e: NoClassDefFoundError) {
          }
        }
      }
      // From here on, tools are offered for every editor type, in this fixed order: transform,
      // filter, adjustment, focus, sticker, text, text design, overlay, frame, brush.
      if (hasFeature(Feature.TRANSFORM)) {
        @Suppress("LocalVariableName")
        val _class = TransformToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_transform",
              2131886928,
              ImageSource.create(2131231305)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.FILTER)) {
        @Suppress("LocalVariableName")
        val _class = FilterToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_filter",
              2131886820,
              ImageSource.create(2131231298)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.ADJUSTMENTS)) {
        @Suppress("LocalVariableName")
        val _class = AdjustmentToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_adjustment",
              2131886676,
              ImageSource.create(2131231295)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.FOCUS)) {
        @Suppress("LocalVariableName")
        val _class = FocusToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_focus",
              2131886826,
              ImageSource.create(2131231299)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.STICKER)) {
        @Suppress("LocalVariableName")
        val _class = StickerToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_sticker_selection",
              2131886873,
              ImageSource.create(2131231302)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.TEXT)) {
        @Suppress("LocalVariableName")
        val _class = TextToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_text",
              2131886921,
              ImageSource.create(2131231303)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.TEXT_DESIGN)) {
        @Suppress("LocalVariableName")
        val _class = LegacyTextDesignToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_text_design",
              2131886903,
              ImageSource.create(2131231304)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.OVERLAY)) {
        @Suppress("LocalVariableName")
        val _class = OverlayToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_overlay",
              2131886856,
              ImageSource.create(2131231301)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      if (hasFeature(Feature.FRAME)) {
        @Suppress("LocalVariableName")
        val _class = FrameOptionToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_frame",
              2131886836,
              ImageSource.create(2131231300)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }

      // Brush is checked last, so when every feature and class is present it ends the list.
      if (hasFeature(Feature.BRUSH)) {
        @Suppress("LocalVariableName")
        val _class = BrushToolPanel::class
        try {
          // Maybe not compiled or not added
          _class.ensureClassLoaded()
          toolList.add(ToolItem(
              "imgly_tool_brush",
              2131886684,
              ImageSource.create(2131231297)
          ))
        } catch (e: NoClassDefFoundError) {
        }
      }
    }

    (getStateModel(UiStateMenu::class.java) as UiStateMenu).toolIdOverride = if (isSingleToolMode()) {
      // isSingleToolMode requires toolList.size == 1, so first() always has an element to return
      // here.
      toolList.first().id
    } else null

    // This only logs a warning when an initial tool is set; initialToolValue itself is left
    // unchanged.
    if (initialToolValue != null) {
      Log.w("IMG.LY", "Initial tool is ignored while in single tool mode")
    }
  }

  /**
   * True only when singleToolUse is on, exactly one tool is listed and its id is in singleToolIds.
   * For example, a list holding only imgly_tool_filter gives true, while one holding only
   * imgly_tool_text gives false.
   */
  fun isSingleToolMode() =
      singleToolUse && toolList.size == 1 && singleToolIds.contains(toolList.first().id)
}
