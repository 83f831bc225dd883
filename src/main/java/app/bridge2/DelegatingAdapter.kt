/*
 * Adapts one object to many callback interfaces. Each instance pairs a kind code with a target
 * object. Every override casts the target to the type that callback needs and forwards the call,
 * so a target of the wrong type fails with ClassCastException. Where an override serves several
 * callbacks, kind picks the branch, and kinds without their own branch fall to the else case. The
 * two fields are the only state, and no method depends on another having been called first.
 */
package app.bridge2

import callables.ImageSourceViewCallable
import camera.Holder
import camera.Transform
import capture.CapturePipeline
import com.facebook.react.bridge.Promise
import com.bradelix.BlockStoreModule
import concurrent.FutureAdapter
import conditions.ResultCondition
import conversion.ResultConverter
import engine.PlaybackHandler
import engine.PlaybackInternals
import engine.PlaybackSnapshot
import app.devsupport.ui.TaskQueue
import expo.modules.kotlin.jni.JNINoArgsFunctionBody
import functions.ValueMapper
import futures.AsyncTransform
import futures.TimeoutResolver
import app.purchase.info.EventHandlerLambda
import io.sentry.O_2
import io.sentry.d2_2
import io.sentry.e1_2
import io.sentry.j0_2
import io.sentry.k0_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.C_2
import lambdas.FunctionHolder
import mediasource.Source
import pending.PendingResult
import playback.DeviceState
import player.MediaEntry
import player.PlayerControl
import request.RequestTracker
import strings.StringUtils
import tasks.CompleteListener
import tasks.FailureListener
import tasks.LegacyVersion

/** Shared callback class; methods implemented by more than one callback switch on [kind]. */
class DelegatingAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ValueMapper, FailureListener, Source.Factory, AsyncTransform, TaskQueue.Observer, CompleteListener,
    JNINoArgsFunctionBody, PlaybackHandler.UpdateListener, j0_2.b_2, io.sentry.util.f_2.a_2, e1_2,
    FutureAdapter.Resolver {

    override fun map(value: Any?): Any? {
        // The value must be an Int or null, or the cast throws. The method returns what the holder
        // reports after the assignment, not the argument itself.
        val holder = target as ImageSourceViewCallable
        holder.value = value as Int?
        return holder.value
    }

    override fun create(entry: MediaEntry): Source =
        (target as Source.Factory).create(entry)

    override fun onUpdate(update: PlaybackInternals.Update) {
        (target as PlaybackHandler).host.controller.refresh()
    }

    /**
     * The returned string is only a tag that names the future for debugging. Kind 14 gives the
     * completer to a capture result listener, and every other kind gives it to a request-tracker
     * listener.
     */
    override fun attach(completer: FutureAdapter.Completer): Any? =
        when (kind) {
            14 -> {
                (target as CapturePipeline.ResultListener).completer = completer
                "waitFor3AResult"
            }
            else -> {
                // The tag embeds the listener's toString, so two pending requests can be told
                // apart.
                val listener = target as RequestTracker.CompleteListener
                listener.completer = completer
                "RequestCompleteListener[$listener]"
            }
        }

    override fun h(): Any? =
        (target as k0_2).a.k()

    override fun invoke(): Any? =
        ResultConverter.convert(6, (target as FunctionHolder).body.invoke())

    /**
     * The promise is rejected, never resolved, on this path.
     */
    override fun onFailure(e: Exception) {
        BlockStoreModule.rejectWithException(target as Promise, e)
    }

    override fun k(): Any? =
        d2_2.c(target as d2_2)

    override fun l(source: O_2) {
        val ref = target as C_2
        // If the source has no name, the reference is cleared to null instead of keeping its old
        // value.
        val name = source.c()
        // Keep only the part after the last '.'
        ref.a = if (name != null) StringUtils.afterLast('.', name, name) else null
    }

    override fun onComplete(task: LegacyVersion) {
        (target as Transform).close()
    }

    /**
     * Kind 3 passes the input straight to the event handler. Every other kind ignores the input
     * and starts a timed wait for a capture result.
     */
    override fun apply(input: Any?): PendingResult? =
        when (kind) {
            3 -> (target as EventHandlerLambda).invoke(input) as PendingResult?
            else -> {
                val task = target as CapturePipeline.ResultWaitTask
                val timeoutNanos = CapturePipeline.ResultWaitTask.WAIT_TIMEOUT_NANOS
                val scheduler = task.scheduler
                val control = task.control
                val condition = ResultCondition(13)
                val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                val listener = CapturePipeline.ResultListener(condition)
                // The listener is registered before the future is wired up, so a result that
                // arrives at once still completes the listener's future.
                control.addResultListener(listener)
                // Runs once the wait ends, on the control's executor
                val removal = Holder(control, 15, listener)
                val executor = control.executor
                val future = listener.future
                // The Holder listens on the listener's own future, not the timeout future, so it
                // still runs when the timeout wins the race.
                future.delegate.addListener(removal, executor)
                // The timeout is converted from nanoseconds to milliseconds, and toMillis
                // truncates, so 1,500,000 ns becomes 1 ms and anything under 1,000,000 ns becomes
                // 0.
                FutureAdapter.getFuture(TimeoutResolver(future, scheduler, timeoutMillis))
            }
        }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 4 reports the device level and enabled flag. All other kinds report the
            // snapshot's primary state.
            4 -> {
                val state = target as DeviceState
                val playerListener = listener as PlayerControl.Listener
                val enabled = state.enabled
                playerListener.onDeviceStateChanged(state.level, enabled)
            }
            else -> {
                val snapshot = target as PlaybackSnapshot
                (listener as PlayerControl.Listener).onPrimaryStateChanged(snapshot.primaryState)
            }
        }
    }
}
