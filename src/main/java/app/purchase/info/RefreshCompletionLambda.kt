/*
 * The constructor fixes kind: (callback, purchases) gives 0 and (id, function) gives 1. Kind 0
 * sends a non-null error to the callback, and otherwise resets state and refetches. Kind 1 reports
 * whether any map value's e equals the id.
 */
package app.purchase.info

import Hd.Q1_2
import Hd.T2_2
import Hd.e_2
import Hd.t1_2
import java.util.Collections

/** Two merged callbacks; [kind] selects which one runs. */
public class RefreshCompletionLambda : (Any?) -> Unit {
  val kind: Int
  val target: Any?
  val arg: Any?

  public constructor(callback: Ba.r_2, purchases: Q1_2) {
    kind = 0
    target = callback
    arg = purchases
  }

  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val error = p1 as t1_2?
        if (error != null) {
          (target as Ba.r_2).a(error)
        } else {
          val owner = arg as Q1_2
          // q runs under owner's monitor and completes before the fetches below, which read
          // v.a().c afterwards.
          synchronized(owner) {
            owner.q(T2_2.a(owner.v.a(), null, Collections.EMPTY_MAP, false, 29))
          }
          val purchases = arg as Q1_2
          val userId = purchases.e.h()
          val fetchContext = ce.r_2.IdentityChange
          val callback = target as Ba.r_2
          val stateFlag = purchases.v.a().c
          purchases.H.h(stateFlag, userId, fetchContext, false)
          purchases.h.d(userId, e_2.FETCH_CURRENT, stateFlag, purchases.h(), false, callback)
          purchases.r.d(userId, stateFlag, null, null)
          (arg as Q1_2).G.dataChanged()
        }
      }
      else -> {
        val map = p1 as Map<*, *>
        val function = target as (Boolean) -> Unit
        val id = arg as String
        // On an empty map, any returns false. A value that is not recurrence.C_2 throws
        // ClassCastException.
        function(map.values.any { (it as recurrence.C_2).e == id })
      }
    }
  }

  public constructor(id: String, function: (Boolean) -> Unit) {
    kind = 1
    target = function
    arg = id
  }
}
