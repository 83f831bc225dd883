/*
 * When invoked, reports a PurchaseCancelledError to the owner's current callback, and does nothing
 * if no callback is set.
 */
package app.purchases2

import app.purchase.info.Action
import app.purchase.info.ErrorCallback
import app.purchase.info.ErrorCode

public final class PurchaseCancelledAction public constructor(
	public val owner: TestStoreBilling,
) : Function0<Unit> {
	override fun invoke() {
		var currentCallback = owner.getCurrentCallback()
		if (currentCallback != null) {
			// The cast throws ClassCastException if the callback is not an ErrorCallback.
			val errorCallback = currentCallback as ErrorCallback
			val action = Action(ErrorCode.PurchaseCancelledError, "Purchase cancelled by user")
			errorCallback.handle(action)
		}
	}
}
