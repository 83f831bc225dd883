// Stand-in for the editor SDK's TextLayerSettings (SDK core, served by no registry; no file of the
// project holds it): a text layer of the edited image, holding its text style (text, font, colours,
// alignment), a sprite layer drawn by backend/layer/TextLayer.
package ly.img.android.pesdk.backend.model.state.layer

import config.asset.TextStyle2
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.layer.TextLayer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class TextLayerSettings(val textStyle: TextStyle2?) : SpriteLayerSettings() {
  constructor() : this(null)

  override fun isInteractive(): Boolean = true

  override fun createLayer(): LayerCallback = TextLayer(settingsHandler!!, this)

  /** The layer's options tool, which opens when the layer is selected. */
  override fun getLayerName(): String = "imgly_tool_text_options"

  var isHorizontalFlipped: Boolean by ImglySettings.Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.FLIP_HORIZONTAL"), null, null, null, null, null)
  var isVerticalFlipped: Boolean by ImglySettings.Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.FLIP_VERTICAL"), null, null, null, null, null)

  /** Rotation of the text on the image, in degrees. */
  var rotation: Float by ImglySettings.Value(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.POSITION"), null, null, null, null, null)

  fun flipHorizontal() { isHorizontalFlipped = !isHorizontalFlipped }

  fun flipVertical() { isVerticalFlipped = !isVerticalFlipped }

  // The drawn layer (issues 12/13; TextLayer): the text style it draws, its place on the image (centre
  // relative to the image's width and height; font size and box width relative to the image's longer
  // side; a width below 0 until the box is fitted to the text), whether a place was set, and whether
  // it is edited (selected: its handles show).
  val config: TextStyle2
    get() = textStyle!!

  var positionX: Double by ImglySettings.Value(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.POSITION"), null, null, null, null, null)
  var positionY: Double by ImglySettings.Value(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.POSITION"), null, null, null, null, null)
  var size: Double by ImglySettings.Value(0.05, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.POSITION"), null, null, null, null, null)
  var width: Double by ImglySettings.Value(-1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TextLayerSettings.BOUNDING_BOX"), null, null, null, null, null)
  var hasPosition: Boolean by ImglySettings.Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("SpriteLayer.POSITION"), null, null, null, null, null)

  fun setPosition(x: Double, y: Double, size: Double, width: Double, rotation: Float) {
    positionX = x
    positionY = y
    this.size = size
    this.width = width
    this.rotation = rotation
    hasPosition = true
  }

  val isInEditMode: Boolean
    get() = active

  // Parcelled with its layer list: the text style, then the values.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeParcelable(textStyle, flags)
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR = ValuesCreator { TextLayerSettings(it.readParcelable(TextStyle2::class.java.classLoader, TextStyle2::class.java)) }

    /** The font size's bounds, relative to the image's longer side. */
    const val MIN_SIZE = 0.001
    const val MAX_SIZE = 3.0
  }
}
