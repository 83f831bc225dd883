// Stand-in for the editor SDK's math.clamp (SDK core, served by no registry; no file holds it): a
// value held within [min, max].
package math

fun clamp(value: Float, min: Float, max: Float): Float = Math.max(min, Math.min(max, value))
