// Stand-in for the editor SDK's DensityUtils (SDK code, served by no registry; no file of the
// project holds it): a length in dp as whole pixels of the display.
package density

import android.content.res.Resources
import kotlin.math.roundToInt

object DensityUtils {
  @JvmStatic
  fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
