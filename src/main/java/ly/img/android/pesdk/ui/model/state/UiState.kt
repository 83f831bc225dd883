package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import models.RebuiltEvent
import models.ToolDescriptor
import properties.AssetProperty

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
  }
}
