/*
 * Each kind casts target and p1 to its own types. Kind 0 resolves a promise with a reward map,
 * kinds 1 and 2 pass an error on, and kind 3 cancels. Kind 4 clamps a slider time, and other kinds
 * open a tool on true.
 */
package app.purchase.info

import Hd.`e0_2$a`
import Hd.t1_2
import com.revenuecat.purchases.react.`RNPurchasesModule$c`
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.widgets.TrimSlider

/** Several merged callbacks; [kind] selects which one runs. */
public class RewardCallbackLambda(val kind: Int, val target: Any) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val module = (target as E.N_2).b as re.u_2
        val action = (p1 as Kd.k_2).a
        val reward = if (action is Kd.k_2.a_2.b_2) action.a else null
        val rewards: Iterable<*> = emptyList<Any?>()
        // With no reward, only failed=true and an empty moreRewards are sent. Otherwise
        // moreRewards holds the converted entries of action.b.
        val map = if (reward == null) {
          mapOf("failed" to true, "moreRewards" to rewards)
        } else {
          mapOf(
            "failed" to false,
            "reward" to se.f_2.a(reward),
            "moreRewards" to ((if (action is Kd.k_2.a_2.b_2) action.b else rewards).map { se.f_2.a(it as Kd.m_2) })
          )
        }
        (module as `RNPurchasesModule$c`).`val$a`.resolve(De.a_2.b(map))
      }
      1 -> {
        val t1 = p1 as t1_2
        Sd.P_2.a(t1)
        ((target as `e0_2$a`).`val$b` as (t1_2) -> Any?).invoke(t1)
      }
      2 -> {
        (target as Ie.j).invoke(p1 as t1_2, false, emptyList<Any?>())
      }
      3 -> {
        p1 as Throwable?
        (target as Pl.b_2).cancel()
      }
      4 -> {
        val longValue = (p1 as Number).toLong()
        val slider = target as TrimSlider
        val videoClip = slider.selectedVideo
        if (videoClip != null) {
          // The value is clamped to 0 up to q() minus 500_000_000. For example, q() =
          // 2_000_000_000 caps it at 1_500_000_000, and a q() under 500_000_000 caps it at 0.
          videoClip.p(Ti.H_2.j(longValue, 0L, maxOf(videoClip.q() - 500_000_000L, 0L)))
        } else {
          TrimSlider.e(slider).G(Ti.H_2.j(longValue, 0L, maxOf(slider.endTimeInNanoseconds - 500_000_000L, 0L)))
        }
      }
      else -> {
        if (p1 as Boolean) {
          (target as EditorActivity).n.v("imgly_tool_composition")
        }
      }
    }
  }
}
