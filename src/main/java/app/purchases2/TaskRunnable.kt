/*
 * Runs one of several deferred actions on the target object, chosen by the integer kind given at
 * construction, and each branch casts the target to the type its kind expects. The secondary
 * constructor wraps a plain Kotlin function as kind 6. A target whose type does not match its kind
 * throws ClassCastException when run. Any kind other than 0 to 13 falls into the video-usage
 * branch.
 */
package app.purchases2

import app.camera.processing.ProcessingSession
import app.colors.SetColorRunnable
import app.dispatch.Logger
import app.dispatch.Logger2
import app.dispatch2.DispatchTask
import app.purchase.info.LogLevel
import app.purchase.info.PurchaseMessage
import app.purchases.callbacks.Futures
import app.purchases.common.ErrorReporter
import app.purchases.common.LogConfig
import app.refresh.Refreshable
import app.release.Releaser
import app.ui.anim.AnimatedHolder
import app.ui.presenter.Presenter
import app.video.Provider2
import com.facebook.react.devsupport.V_2
import com.google.android.material.textfield.TextInputLayout
import com.bradelix.RNRestartModule
import com.swmansion.rnscreens.NativeProxy
import com.swmansion.rnscreens.a_2
import java.util.concurrent.atomic.AtomicInteger

public final class TaskRunnable public constructor(
	public val kind: Int,
	public val target: Any,
) : Runnable {
	public constructor(function: Function0<Unit>) : this(6, function)

	override fun run() {
		when (kind) {
			0 -> {
				val receiver = target as TestStoreBilling
				val level = LogLevel.DEBUG
				val d = ErrorReporter.handler
				if (LogConfig.logLevel.compareTo(level) <= 0) {
					Logger.log(level, StringBuilder("[Purchases] - "), d, "SimulatedStoreBillingAbstract: Starting connection")
				}
				// Read under the lock, call outside of it
				val cancellable = synchronized(receiver) {
					receiver.cancellable
				}
				// Skipped when no cancellable is held.
				cancellable?.cancel()
				return
			}
			1 -> {
				val receiver = target as SetColorRunnable
				SetColorRunnable.dispatch(receiver)
				return
			}
			2 -> {
				val receiver = target as Futures.Completer
				receiver.complete(null)
				return
			}
			3 -> {
				val receiver = target as ProcessingSession
				val stores = receiver.stores
				if (stores != null) {
					// Stops every store in the session's map, and a null map means there is
					// nothing to stop.
					for (store in stores.values) {
						store.stop()
					}
				}
				return
			}
			4 -> {
				val receiver = target as Refreshable
				receiver.refresh()
				return
			}
			5 -> {
				val receiver = target as a_2
				val value = NativeProxy.a
				// The q flag makes the call to f happen at most once per receiver.
				if (!receiver.q) {
					receiver.q = true
					receiver.f(receiver)
				}
				return
			}
			6 -> {
				val receiver = target as Function0<*>
				receiver.invoke()
				return
			}
			7 -> {
				val receiver = target as V_2
				val dialog = receiver.b
				if (dialog != null) {
					dialog.dismiss()
				}
				// Cleared even when no dialog was held, so the reference is dropped after every
				// run.
				receiver.b = null
				return
			}
			8 -> {
				val receiver = target as RNRestartModule
				RNRestartModule.restartImpl(receiver)
				return
			}
			9 -> {
				val receiver = target as Presenter
				// Reset before the listener call, so a listener that reads pending sees false.
				receiver.pending = false
				receiver.listener.onStateChanged(receiver, receiver.state)
				return
			}
			10 -> {
				val receiver = target as AnimatedHolder
				receiver.animator.start()
				receiver.schedule(receiver.pendingView, 2000)
				return
			}
			11 -> {
				val receiver = target as PurchaseMessage
				receiver.invoke()
				return
			}
			12 -> {
				val docking = target as TextInputLayout
				docking.e.requestLayout()
				return
			}
			13 -> {
				val receiver = target as Releaser.Session.Trigger
				// Only the first call schedules the task
				if (!receiver.started.getAndSet(true)) {
					// The follow-up work runs on the releaser's executor as dispatch kind 14.
					receiver.session.releaser.executor.execute(DispatchTask(14, receiver))
				}
				return
			}
			else -> {
				val outer = target as Provider2
				val sb = StringBuilder("incrementUsage: mVideoUsage = ")
				// Increments the shared counter atomically and logs the new value, so a count of 3
				// becomes 4 and "incrementUsage: mVideoUsage = 4" is logged.
				sb.append((outer.videoUsage as AtomicInteger).incrementAndGet())
				Logger2.log("VideoUsageControl", sb.toString())
				return
			}
		}
	}
}
