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
)
