// Stand-in for the editor SDK's SpriteLayerSettings (SDK core, served by no registry; no file of the
// project holds it): the base of a sprite layer of the edited image (an image sticker), holding the
// colours a sprite is drawn with: a solid colour that replaces its own, and a colour that tints it
// (0 for none). Its drawn layer is a GL layer of the preview issue; until that lands the layer has
// no drawn UI layer here.
package ly.img.android.pesdk.backend.model.state.layer

import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

abstract class SpriteLayerSettings : AbsLayerSettings() {
  var solidColor: Int by ImglySettings.Value(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.SOLID_COLOR"), null, null, null, null, null)

  var colorizeColor: Int by ImglySettings.Value(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.COLORIZE_COLOR"), null, null, null, null, null)

  /** Set when a value changed that the drawn layer has not taken yet. */
  @JvmField var isDirty = false

  fun flagAsDirty() {
    isDirty = true
  }

  /** Announces a changed property of the sprite to the session. */
  fun notifyPropertyChanged(event: String) = dispatchEvent(event, false)

  override fun isInteractive(): Boolean = true

  override fun createLayer(): LayerCallback = EMPTY_CALLBACK
}
