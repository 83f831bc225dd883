// Stand-in for the editor SDK's FocusSettings (SDK core, served by no registry; no file of the
// project holds it): the focus (tilt-shift) layer of the edited image, its type and intensity.
// The layer is drawn by the preview's focus operation; here it has no UI layer of its own.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class FocusSettings : AbsLayerSettings() {
  enum class FocusType { NO_FOCUS, RADIAL, MIRRORED, LINEAR, GAUSSIAN }

  var focusType: FocusType by ImglySettings.Value(FocusType.NO_FOCUS, FocusType::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("FocusSettings.MODE"), null, null, null, null, null)

  /** Blur strength, 0 to 1. */
  var intensity: Float by ImglySettings.Value(0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("FocusSettings.INTENSITY"), null, null, null, null, null)

  override fun isInteractive(): Boolean = false

  override fun createLayer(): LayerCallback = EMPTY_CALLBACK

  override fun getLayerName(): String = "FocusSettings"

  companion object {
    @JvmField val CREATOR = ValuesCreator { FocusSettings() }
  }
}
