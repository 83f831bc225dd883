/*
 * Picks the id of the tool the editor treats as active, choosing from the main menu's tool list
 * according to whether the composition feature is supported.
 */
package ly.img.android.pesdk.ui.activity

import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import editor.license.Feature

class ActiveToolIdSupplier(
  private val activity: EditorActivity
) : () -> String {

  override fun invoke(): String {
    val activity = this.activity

    val uiConfigMainMenu = activity.getStateHandler().getStateModel(UiConfigMainMenu::class)
    val toolList: DataSourceIdItemList<ToolItem> = uiConfigMainMenu.toolList

    // With composition supported, the composition item's id is tried first, then the trim item's,
    // and the composition id is the fallback; without it, trim is returned and the list is not
    // consulted.
    return if (activity.getStateHandler().featureChecker.isSupported(Feature.COMPOSITION)) {
      toolList.findById("imgly_tool_composition", false)?.toolId
          ?: toolList.findById("imgly_tool_trim", false)?.toolId
          ?: "imgly_tool_composition"
    } else {
      "imgly_tool_trim"
    }
  }

}
