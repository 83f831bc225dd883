// Stand-in for the editor SDK's FilterSettings (SDK core, served by no registry; no file of the
// project holds it): the filter applied to the edited image and its intensity.
package ly.img.android.pesdk.backend.model.state

import app.filter.FilterConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class FilterSettings : ImglySettings() {
  var filter: FilterConfig by Value(FilterConfig.none, FilterConfig::class.java, RevertStrategy.PRIMITIVE, true,
      arrayOf("FilterSettings.FILTER"), null, null, null, null, null)

  /** How strongly the filter applies; a filter's own scale is its default. */
  var intensity: Float by Value(FilterConfig.none.scale, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("FilterSettings.INTENSITY"), null, null, null, null, null)
}
