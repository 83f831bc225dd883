/*
 * Kind 0 calls p0_2.a with ANNUAL. Kind 1 returns a capped slider value. Any other kind requests a
 * layout and returns the current width.
 */
package app.purchase.info

import Hd.p0_2
import Hd.w0_2
import ly.img.android.pesdk.ui.widgets.AudioPlayWindowSliderView
import ly.img.android.pesdk_mobile_ui_sprite_duration.widgets.TrimSpriteSlider

/** Several merged value providers; [kind] selects which one runs. */
public class DeferredValueLambda(val kind: Int, val target: Any) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> p0_2.a(target as p0_2, w0_2.ANNUAL)
    1 -> {
      val b = target as TrimSpriteSlider
      val limit = TrimSpriteSlider.s(b)?.P() ?: -1L
      // A null s(b) becomes -1, so a negative limit means no cap and t().t() is returned as is.
      // Otherwise the smaller value is returned.
      if (limit < 0L) TrimSpriteSlider.t(b).t() else minOf(limit, TrimSpriteSlider.t(b).t())
    }
    else -> {
      val b = target as AudioPlayWindowSliderView
      b.requestLayout()
      b.getWidth()
    }
  }
}
