// Stand-in for the editor SDK's unit helpers (SDK core, served by no registry): a length in pixels
// as a whole pixel count.
package units

import kotlin.math.roundToInt

val Float.asPx: Int
  get() = roundToInt()
