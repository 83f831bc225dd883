/*
 * Reports a simulated Test Store purchase failure by logging a debug message and then handing a
 * TestStoreSimulatedPurchaseError to the owner's current callback, if one is set.
 */
package app.purchases2

import app.dispatch.Logger
import app.purchase.info.Action
import app.purchase.info.ErrorCallback
import app.purchase.info.ErrorCode
import app.purchase.info.LogLevel
import app.purchases.common.ErrorReporter
import app.purchases.common.LogConfig

public final class SimulatedPurchaseFailure public constructor(
	public val owner: TestStoreBilling,
) : Function0<Unit> {
	override fun invoke() {
		val level = LogLevel.DEBUG
		val d = ErrorReporter.handler
		// Logs only when the configured log level compares at or below DEBUG.
		if (LogConfig.logLevel.compareTo(level) <= 0) {
			Logger.log(level, StringBuilder("[Purchases] - "), d, "[Test store] Purchase failure simulated successfully in Test Store.")
		}
		var currentCallback = owner.getCurrentCallback()
		if (currentCallback != null) {
			// The cast fails with ClassCastException for a callback that is not an ErrorCallback.
			val errorCallback = currentCallback as ErrorCallback
			val action = Action(ErrorCode.TestStoreSimulatedPurchaseError, "Simulated error successfully.")
			errorCallback.handle(action)
		}
	}
}
