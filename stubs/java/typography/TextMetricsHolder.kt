// Stand-in for the editor SDK's text measuring holder (SDK core, served by no registry): a paint
// and its font metrics, measured once and kept.
package typography

import android.graphics.Paint

class TextMetricsHolder {
  @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  @JvmField var fontMetrics: Paint.FontMetrics? = null
}
