// Stand-in for the editor SDK's utils.MathUtils (SDK core, served by no registry; no built file holds
// it): maps a value linearly from one range onto another (GlFilterOperation's duotone intensity).
package utils

object MathUtils {
  @JvmStatic
  fun mapRange(value: Float, inStart: Float, inEnd: Float, outStart: Float, outEnd: Float): Float =
      outStart + (value - inStart) * (outEnd - outStart) / (inEnd - inStart)
}
