/*
 * Runs one deferred action picked by an integer kind, casting the two stored objects to the types
 * that branch expects and then calling into them. Kinds 0 to 13 each do a single step, such as
 * removing an entry from a listener collection, forwarding a camera disconnect, reporting playback
 * metrics or sending a command result to a ResultReceiver. Any other kind treats first as a
 * Callable and second as a Promise2 and links the task's Deferred to the promise. The casts only
 * succeed when the constructor got objects that match the kind, so a wrong pairing fails with a
 * ClassCastException inside run, not at construction.
 */
package app.dispatch

import android.hardware.camera2.CameraDevice
import android.media.metrics.PlaybackMetrics
import android.os.ResultReceiver
import android.view.Window
import backpress.BackDispatcher
import backpress.Dispatcher
import app.dispatch2.CompleterHolder
import app.dispatch2.Listeners2
import channel.Frame
import check.Checks
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustPlayStoreSubscription
import completion.Completion
import decoder.Surface2
import deferred.Deferred
import deferred.Promise2
import device.StateCallbacks
import future.Future2
import future.FutureResults
import future.ListenableFuture
import io.sentry.T1_2
import io.sentry.Y_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.internal.util.q_2
import media.Logs
import metrics.MetricsReporter
import observe.MediaSession2
import registry.Listeners
import render.RenderQueue
import session.Controller
import session.Controller2
import session.RequestQueue
import session.ResultValue
import surface.Binding
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * Runnable that performs one of several deferred actions, chosen by [kind], on [first] and [second].
 */
class DeferredRunnable : Runnable {
    /**
     * Selects the branch in run: values 0 to 13 have their own branches and every other value,
     * including negatives, falls to the Callable branch.
     */
    val kind: Int
    /**
     * Both objects are untyped, and each branch casts them, so their real types depend entirely on
     * kind.
     */
    val first: Any?
    val second: Any?

    /** Always uses kind 9; [integration] is not used. */
    constructor(integration: ActivityLifecycleIntegration?, first: Y_2?, second: Y_2?) {
        this.kind = 9
        this.first = first
        this.second = second
    }

    /**
     * The general constructor takes first, kind, second in that order, which differs from the
     * field order.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun run() {
        when(this.kind) {
            0 -> {
                val useCase = (this.first as androidx.camera.core.f_2)
                // second may be null; the also block calls e on the first object and then on the
                // second only when it is present.
                val other = (this.second as androidx.camera.core.f_2?).also {
                    useCase.e()
                    it?.e()
                }
            }
            1 -> {
                val listeners = (this.first as Listeners2)
                val holder = (this.second as CompleterHolder)
                // Only removes the holder from the pending collection; the holder itself is not
                // touched.
                listeners.pending.remove(holder)
            }
            2 -> {
                val listeners = (this.first as Listeners)
                val future = (this.second as Future2<*>)
                // The removal holds the entries object's monitor, so code that locks the same
                // object never sees the collection half-changed.
                synchronized(listeners.entries) {
                    listeners.entries.remove(future)
                }
            }
            3 -> {
                ActivityHandler.E(first as ActivityHandler?, second as AdjustPlayStoreSubscription?)
            }
            4 -> {
                val backDispatcher = (first as BackDispatcher)
                val dispatcher = (second as Dispatcher?)
                backDispatcher.addObserverForBackInvoker(dispatcher)
            }
            5 -> {
                val reporter = (first as MetricsReporter)
                val metrics = (second as PlaybackMetrics?)
                // The metrics are passed through to the reporter's playback session as given, even
                // if null.
                reporter.playbackSession.reportPlaybackMetrics(metrics)
            }
            6 -> {
                val registry = (first as MediaSession2.Registry)
                val token = (second as Binding.Token)

                registry.entries.remove(token)
            }
            7 -> {
                val future = (first as ListenableFuture<*>)
                val receiver = (second as ResultReceiver)
                // get blocks until the future ends; each way it can end maps to a ResultValue
                // whose code and extras are sent below.
                val result = try {
                    val value = (future.get() as ResultValue?)
                    Checks.checkNotNull(value, "SessionResult must not be null")
                    // A null value makes !! throw a NullPointerException, which none of the catch
                    // clauses below handle, so nothing is sent in that case.
                    value!!
                } catch (e: CancellationException) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command cancelled", e)
                    // Cancellation reports result code 1, while an execution failure or an
                    // interrupt both report -1.
                    ResultValue(1)
                } catch (e: ExecutionException) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command failed", e)
                    ResultValue(-1)
                } catch (e: InterruptedException) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command failed", e)
                    ResultValue(-1)
                }
                receiver.send(result.resultCode, result.extras)
            }
            8 -> {
                val controller2 = (first as Controller2)
                val queue = (second as RequestQueue)
                // Takes the pending controller entry for this queue out of the host; if there was
                // none, only the binding is cleared below.
                val pending = controller2.host().pendingControllers.remove(queue)
                pending?.let {
                    val future = it.future
                    // cancel(false) returns false when the future can no longer be cancelled,
                    // usually because it already finished, so its value is read and released; when
                    // cancel succeeds there is no controller to release.
                    when(future.cancel(false)) {
                        false -> {
                            // A cancelled or failed future is logged and gives null, so release is
                            // skipped.
                            val controller = try {
                                (FutureResults.getDone(future) as Controller)
                            } catch (e: CancellationException) {
                                Logs.warn("MediaController", "MediaController future failed (so we couldn't release it)", e)
                                null
                            } catch (e: ExecutionException) {
                                Logs.warn("MediaController", "MediaController future failed (so we couldn't release it)", e)
                                null
                            }
                            controller?.release()
                        }
                    }
                }
                // Cleared on every run of this kind, whether or not a pending entry existed.
                queue.session.binding = null
            }
            9 -> {
                ActivityLifecycleIntegration.d(first as Y_2?, second as Y_2?)
            }
            10 -> {
                val collector = (first as q_2)
                val window = (second as Window)
                // add returns false for a window already in the set, so the listener is never
                // attached twice to the same window.
                if (collector.b.add(window)) {
                    try {
                        // When i is null nothing is attached, but the window still stays in b.
                        collector.i?.let{
                            window.addOnFrameMetricsAvailableListener(
                                it, collector.d
                            )
                        }
                    } catch(e: Throwable) {
                        // Any throwable from attaching is logged at ERROR level and not rethrown;
                        // the window remains recorded in b.
                        collector.c.c(T1_2.ERROR, "Failed to add frameMetricsAvailableListener", e)
                    }
                }
            }
            11 -> {
                // The callback is cast unchecked and its return value is discarded.
                val callback = (first as Function1<Frame?, Any?>)
                callback.invoke(second as Frame?)
            }
            12 -> {
                val listener = (first as StateCallbacks.Listener4)
                val device = (second as CameraDevice)
                listener.callback.onDisconnected(device)
            }
            13 -> {
                val holder = (first as RenderQueue.DialogManagerHolder)
                val surface = (second as Surface2)
                // Entering and leaving the surface's monitor waits for any thread that holds it to
                // release it before update runs.
                synchronized(surface) {}
                holder.owner.update(surface)
            }
            else -> {
                val task = (first as Callable<*>)
                val promise = (second as Promise2)
                // The same Completion either runs at once below or waits in the deferred's
                // listener list.
                val completion = Completion(1, promise)
                try {
                    val deferred = (task.call() as Deferred)
                    synchronized(deferred.lock) {
                        synchronized(deferred.lock) {
                            // Checking done and adding the listener under the same lock keeps the
                            // two steps together: a finished deferred gets the completion at once,
                            // an unfinished one gets it queued.
                            if (deferred.done) {
                                completion.onComplete(deferred)
                            } else {
                                deferred.listeners.add(completion)
                            }
                        }
                    }
                } catch (e: java.util.concurrent.CancellationException) {
                    // A CancellationException from call cancels the promise; any other Exception
                    // fails it, so a call that returns something other than a Deferred fails the
                    // promise with the ClassCastException.
                    promise.cancel()
                } catch (e2: Exception) {
                    promise.fail(e2)
                }
            }
        }
    }
}
