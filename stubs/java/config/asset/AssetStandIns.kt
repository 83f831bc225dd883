// Stand-ins for editor SDK asset types that config/asset/Asset.kt names and no file of the project
// holds (SDK code, served by no registry): LegacyVersion (the version tag of an asset id from an
// older release; Asset only declares it, none is given here) and ImageStickerAsset (the sticker
// asset type of an asset list, declared only as the list's item type).
package config.asset

class LegacyVersion

abstract class ImageStickerAsset(id: String) : Asset(id)

/**
 * A crop aspect of the transform tool (the SDK's asset type, which no file holds): [width]:[height],
 * or free (no fixed ratio) when either is not positive.
 */
class CropAspectAsset(id: String, val width: Int, val height: Int) : Asset(id) {
  val isFree: Boolean
    get() = width <= 0 || height <= 0

  val aspect: Double
    get() = width.toDouble() / height

  override val configType: Class<out Asset?>
    get() = CropAspectAsset::class.java

  companion object {
    /** The aspect while none is chosen: a free crop. */
    @JvmField
    val FREE_CROP = CropAspectAsset("imgly_crop_free", -1, -1)
  }
}

/** A colour of a colour list (the SDK's colour asset, which no file holds): an ARGB value. */
class ColorAsset(val colorValue: Int)

/**
 * A text design of the text design tool (the SDK's asset type, which no file holds): the layout
 * a text design layer lays its text out with, named by its id.
 */
class TextDesignAsset(id: String) : Asset(id) {
  override val configType: Class<out Asset?>
    get() = TextDesignAsset::class.java
}
