// Stand-in for the editor SDK's SpriteLayerSettings (SDK core, served by no registry; no file of the
// project holds it): the base of a sprite layer of the edited image (an image sticker, a text),
// holding the colours a sprite is drawn with: a solid colour that replaces its own, and a colour that
// tints it (0 for none). Its drawn layer is the tree's backend/layer SpriteLayer (a text's: TextLayer;
// no file holds an image sticker's, so that one has no drawn layer here).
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

  // The drawn sprite layers (issues 12/13; backend/layer SpriteLayer, TextLayer). The time range in
  // which the sprite shows (nanoseconds on the video's timeline; a photo's sprite shows always), the
  // colour filter its colours make (null for none), and the layer told of the settings' events while
  // the session's UI holds it: each event of this layer, named after the settings' class
  // ("TextLayerSettings.CONFIG", "TextLayerSettings.SpriteLayer.POSITION").
  var startTime: Long by ImglySettings.Value(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.TIME_RANGE"), null, null, null, null, null)

  var endTime: Long by ImglySettings.Value(Long.MAX_VALUE, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.TIME_RANGE"), null, null, null, null, null)

  /** A solid colour replaces the sprite's colours (keeping its alpha); a tint multiplies them. */
  val colorMatrix: android.graphics.ColorMatrix?
    get() {
      val solid = solidColor
      val tint = colorizeColor
      return when {
        solid != 0 -> android.graphics.ColorMatrix(floatArrayOf(
            0f, 0f, 0f, 0f, android.graphics.Color.red(solid).toFloat(),
            0f, 0f, 0f, 0f, android.graphics.Color.green(solid).toFloat(),
            0f, 0f, 0f, 0f, android.graphics.Color.blue(solid).toFloat(),
            0f, 0f, 0f, android.graphics.Color.alpha(solid) / 255f, 0f))
        tint != 0 -> android.graphics.ColorMatrix().apply {
          setScale(android.graphics.Color.red(tint) / 255f, android.graphics.Color.green(tint) / 255f,
              android.graphics.Color.blue(tint) / 255f, android.graphics.Color.alpha(tint) / 255f)
        }
        else -> null
      }
    }

  interface Callback {
    fun onStateChangeEvent(event: String)
  }

  private val callbacks = java.util.concurrent.CopyOnWriteArraySet<Callback>()

  fun addCallback(callback: Callback) {
    callbacks.add(callback)
  }

  fun removeCallback(callback: Callback) {
    callbacks.remove(callback)
  }

  override fun onEventDispatched(event: String) {
    val prefix = javaClass.simpleName + "."
    val name = if (event.startsWith(prefix)) event else prefix + event
    callbacks.forEach { it.onStateChangeEvent(name) }
  }
}
