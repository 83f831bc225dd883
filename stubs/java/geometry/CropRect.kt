// Stand-in for the editor SDK's CropRect (SDK core, served by no registry; no file of the project
// holds it): a crop rect in coordinates relative to the image (the unit square is the whole image)
// with the aspect of the area it is taken from.
package geometry

class CropRect(
  @JvmField val minX: Double,
  @JvmField val minY: Double,
  @JvmField val maxX: Double,
  @JvmField val maxY: Double,
  @JvmField val aspect: Double
) {
  // The camera preview's input correction: the rect fitted into a box, its relative
  // coordinates then mapped into that box.
  private var box = android.graphics.RectF(0f, 0f, 1f, 1f)

  fun fitTo(box: android.graphics.Rect) {
    this.box = android.graphics.RectF(box)
  }

  fun mapX(x: Double): Float = (box.left + x * box.width()).toFloat()

  fun mapY(y: Double): Float = (box.top + y * box.height()).toFloat()
}
