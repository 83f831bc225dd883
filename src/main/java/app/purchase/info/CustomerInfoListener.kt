/*
 * Forwards each received customer info to purchases.F.e, while the error callback does nothing.
 */
package app.purchase.info

import Hd.Q1_2
import Hd.r_2
import Hd.t1_2

public class CustomerInfoListener(
  val purchases: Q1_2,
) : ue.b_2 {
  // Errors are ignored.
  override fun a(error: t1_2) { }

  override fun onReceived(customerInfo: r_2) {
    purchases.F.e(customerInfo)
  }
}
