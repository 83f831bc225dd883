package app.purchase.info

import Hd.l1_2
import Hd.o_2

/** Suspending body that polls the verification result for [rewardId]. */
public class PollRewardVerificationCoroutine(
  val purchases: l1_2,
  val rewardId: String,
  val callback: Kd.l_2,
) : suspend () -> Any? {
  /**
   * Every call passes the MANUAL constant and a new o_2(2, null).
   */
  override suspend fun invoke(): Any? =
    purchases.d(rewardId, callback, Id.a_2.MANUAL, o_2(2, null))
}
