/*
 * Kind 0 wraps arg and the received t1_2 in an l2_2 for target.e. Any other kind passes arg and
 * the received map to target.c.
 */
package app.purchase.info

import Hd.Q1_2
import Hd.h0_2
import Hd.l2_2
import Hd.t1_2

/** Several merged callbacks; [kind] selects which one runs. */
public class ResultCallbackLambda(val target: Any?, val kind: Int, val arg: Any?) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> (target as Q1_2).e(l2_2(arg as h0_2, 0, p1 as t1_2))
      else -> (target as Ie.f_2).c(arg as String, p1 as Map<*, *>)
    }
  }
}
