/*
 * Converts packed colors between color profiles by way of XYZ. The base path reads the components
 * and converts them to XYZ in connectionSpace. It then scales each axis when a scale is set and
 * rebuilds the color in targetSpace, passing sourceSpace along to fromXyz. The three-argument
 * constructor adapts RGB profiles to D50 and derives the scale from the intent.
 * ChromaticAdaptedTransform instead maps RGB to RGB directly: it linearizes, applies one 3x3
 * matrix built at construction, and re-encodes.
 */
package app.color

import colors.ColorPacking
import graphics.ColorComponents
import java.util.Arrays

open class ColorTransform(
    val sourceSpace: ColorProfile,
    val connectionSpace: ColorProfile,
    val targetSpace: ColorProfile,
    val scale: FloatArray?
) {

    /**
     * Note the argument order. The primary sourceSpace receives target, connectionSpace gets the
     * D50-adapted source and targetSpace gets the D50-adapted target. computeScale takes target
     * first and source second, and it returns null unless intent is 3.
     */
    constructor(source: ColorProfile, target: ColorProfile, intent: Int) : this (target, adaptSpace(source), adaptSpace(target), computeScale(target, source, intent))

    open fun transformColor(color: Long): Long {
        val red = ColorComponents.red(color)
        val green = ColorComponents.green(color)
        val blue = ColorComponents.blue(color)
        val alpha = ColorComponents.alpha(color)
        val sp = this.connectionSpace
        val xy = sp.toXy(red, green, blue)
        // toXy packs two floats into one Long. The high 32 bits hold the first coordinate's float
        // bits and the low 32 bits hold the second's, so each half is turned back with
        // Float.fromBits.
        var intBitsToFloat = Float.fromBits((xy shr 32).toInt())
        var intBitsToFloat1 = Float.fromBits((xy and 0xffffffffL).toInt())
        var z = sp.toZ(red, green, blue)
        val s = this.scale
        // A null scale leaves XYZ unchanged. Otherwise index 0 multiplies X, index 1 multiplies Y
        // and index 2 multiplies Z.
        if (s != null) {
            intBitsToFloat *= s[0]
            intBitsToFloat1 *= s[1]
            z *= s[2]
        }
        return this.targetSpace.fromXyz(intBitsToFloat, intBitsToFloat1, z, alpha, this.sourceSpace)
    }

    class ChromaticAdaptedTransform(
        val sourceColor: RgbProfile,
        val destinationColor: RgbProfile
    ) : ColorTransform(destinationColor, sourceColor, destinationColor, null) {

        override fun transformColor(color: Long): Long {
            val sRed = ColorComponents.red(color)
            val sGreen = ColorComponents.green(color)
            val sBlue = ColorComponents.blue(color)
            val transform = this.sourceColor.toLinear

            val rs = transform.transfer(sRed.toDouble()).toFloat()
            val gs = transform.transfer(sGreen.toDouble()).toFloat()
            val bs = transform.transfer(sBlue.toDouble()).toFloat()

            val matrix = this.adaptationMatrix
            // The matrix is read column-major: output channel i uses matrix[i], matrix[i+3] and
            // matrix[i+6] as the weights of linear red, green and blue.
            val dRed = (rs * matrix[0]) + (gs * matrix[3]) + (bs * matrix[6])
            val dGreen = (rs * matrix[1]) + (gs * matrix[4]) + (bs * matrix[7])
            val dBlue = (rs * matrix[2]) + (gs * matrix[5]) + (bs * matrix[8])

            val dTransform = this.destinationColor.fromLinear
            val dR = dTransform.transfer(dRed.toDouble()).toFloat()
            val dG = dTransform.transfer(dGreen.toDouble()).toFloat()
            val dB = dTransform.transfer(dBlue.toDouble()).toFloat()

            return ColorPacking.pack(dR, dG, dB, ColorComponents.alpha(color), this.destinationColor)
        }

        val adaptationMatrix: FloatArray = buildMatrix(sourceColor, destinationColor)

        companion object {
            private val adaptMatrix: FloatArray
                get() = AdaptationMethod.BRADFORD.transform

            private fun buildMatrix(source: RgbProfile, destination: RgbProfile): FloatArray {
                val result = adaptMatrix
                val sourceWhite = source.whitePoint
                val sourceIntent = source.toXyzMatrix

                val destWhite = destination.whitePoint
                val destIntent = destination.fromXyzMatrix

                // With equal white points no adaptation is needed, so the source toXyz matrix and
                // the destination fromXyz matrix are combined into one matrix.
                return if (ColorMath.sameWhitePoint(sourceWhite, destWhite)) {
                    ColorMath.multiply3x3(destIntent, sourceIntent)
                } else {
                    val sourceWhiteXyz = sourceWhite.toXyz()
                    val destWhiteXyz = destWhite.toXyz()

                    var adj_s = sourceIntent
                    var ad_d = destIntent

                    val d50 = Illuminants.D50
                    // Each side whose white point is not D50 is Bradford-adapted to D50 first, so
                    // both matrices meet in the same D50 XYZ. A side already on D50 keeps its own
                    // matrix.
                    if (!ColorMath.sameWhitePoint(sourceWhite, d50)) {
                        // Arrays.copyOf hands chromaticAdaptation a fresh array, not the shared
                        // Illuminants.D50_XYZ.
                        val whitePoint = Arrays.copyOf(Illuminants.D50_XYZ, 3)
                        adj_s = ColorMath.multiply3x3(ColorMath.chromaticAdaptation(result, sourceWhiteXyz, whitePoint), sourceIntent)
                    }

                    if (!ColorMath.sameWhitePoint(destWhite, d50)) {
                        val whitePoint = Arrays.copyOf(Illuminants.D50_XYZ, 3)
                        // The destination is adapted on its toXyz side and then inverted, which
                        // gives an XYZ-to-RGB matrix for the D50 connection in place of
                        // fromXyzMatrix.
                        ad_d = ColorMath.invert3x3(ColorMath.multiply3x3(ColorMath.chromaticAdaptation(result, destWhiteXyz, whitePoint), destination.toXyzMatrix))
                    }

                    ColorMath.multiply3x3(ad_d, adj_s)
                }
            }
        }
    }

    companion object {
        private fun adaptSpace(space: ColorProfile): ColorProfile {
            return if (ColorModelIds.isSame(space.modelId, ColorModelIds.RGB)) ColorMath.adaptToD50(space) else space
        }

        // Per-axis white point scale, only for intent 3 when exactly one side is RGB.
        private fun computeScale(profile: ColorProfile, intent: ColorProfile, intentType: Int): FloatArray? {
            if (intentType != 3) return null
            val desired = ColorModelIds.isSame(intent.modelId, ColorModelIds.RGB)
            val connection = ColorModelIds.isSame(profile.modelId, ColorModelIds.RGB)
            if (desired && connection || !desired && !connection) return null
            val reference = (if (desired) intent else profile) as RgbProfile
            val whitePoint = reference.whitePoint
            // With an RGB source the scale is sourceWhite divided by D50, so a source white X of
            // 0.95 gives scaleX = 0.95 / D50's X. With an RGB target the scale is D50 divided by
            // the target white.
            val illuminant = if (desired) whitePoint.toXyz() else Illuminants.D50_XYZ
            val referenceWhite = if (connection) whitePoint.toXyz() else Illuminants.D50_XYZ
            val scaleX = illuminant[0] / referenceWhite[0]
            val scaleY = illuminant[1] / referenceWhite[1]
            val scaleZ = illuminant[2] / referenceWhite[2]
            return floatArrayOf(scaleX, scaleY, scaleZ)
        }
    }
}
