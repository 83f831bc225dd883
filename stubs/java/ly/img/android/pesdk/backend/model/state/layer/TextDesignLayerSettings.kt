// Stand-in for the editor SDK's TextDesignLayerSettings (SDK core, served by no registry; no file of
// the project holds it): a text design layer of the edited image, its text laid out by a text design
// asset in one colour. Its drawn layer is a GL layer of the preview issue; until that lands the
// layer has no drawn UI layer here.
package ly.img.android.pesdk.backend.model.state.layer

import config.asset.TextDesignAsset
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class TextDesignLayerSettings(textDesignAsset: TextDesignAsset?) : AbsLayerSettings() {
  constructor() : this(null)

  /** The design the text is laid out with (the design options change it). */
  var textDesignAsset: TextDesignAsset? by ImglySettings.Value(textDesignAsset, TextDesignAsset::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.CONFIG"), null, null, null, null, null)

  override fun isInteractive(): Boolean = true

  override fun createLayer(): LayerCallback = EMPTY_CALLBACK

  /** The layer's options tool, which opens when the layer is selected. */
  override fun getLayerName(): String = "imgly_tool_text_design_options"

  companion object {
    @JvmField val CREATOR = ValuesCreator { TextDesignLayerSettings() }
  }

  var text: String by ImglySettings.Value("", String::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.CONFIG"), null, null, null, null, null)

  var color: Int by ImglySettings.Value(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.COLOR"), null, null, null, null, null)

  /** Whether the text is cut out of the design's background instead of drawn on it. */
  var isInverted: Boolean by ImglySettings.Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.INVERT"), null, null, null, null, null)

  /** The random seed the design lays the text out with; a new seed gives a new layout. */
  var seed: Long by ImglySettings.Value(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextDesignLayerSettings.SEED"), null, null, null, null, null)
}
