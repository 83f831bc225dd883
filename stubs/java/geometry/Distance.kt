// Stand-in for the editor SDK's geometry.distance (SDK core, served by no registry; its twin sits in
// the obfuscated grab-bag app/devsupport/ui/ViewHelpers.kt, out of the build): the distance between
// two points.
package geometry

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
