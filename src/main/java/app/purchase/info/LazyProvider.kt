/*
 * Kind 0 calls p0_2.a with LIFETIME, and kind 1 calls the wrapped function. Kind 2 opens
 * package-named SharedPreferences in mode 0 (private). Any other kind builds a pk.a_2 whose lazy
 * TextPaint copies the slider's L0.
 */
package app.purchase.info

import Hd.p0_2
import Hd.w0_2
import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import ly.img.android.pesdk.ui.widgets.TrimSlider

/** Several merged value providers; [kind] selects which one runs. */
public class LazyProvider(val kind: Int, val target: Any) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> p0_2.a(target as p0_2, w0_2.LIFETIME)
    1 -> (target as () -> Any?).invoke()
    2 -> (target as Context).getSharedPreferences("com_revenuecat_purchases_" + (target as Context).getPackageName() + "_preferences_diagnostics", 0)
    else -> pk.a_2(Typeface.DEFAULT).also { lazy -> ((lazy.c as Lazy<*>).value as TextPaint).set((target as TrimSlider).L0) }
  }
}
