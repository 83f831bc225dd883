/*
 * One object implements many callback interfaces: target holds the receiver each method casts to,
 * and kind picks the branch in accept and invoke. The events it handles include span finishes for
 * a tracer, timed cues fed into a CueQueue, a torch task whose result future is wrapped in a
 * timeout, billing results passed on to an analytics interceptor, and pending-intent updates
 * applied to a controller. The secondary constructors set kind to 6 and 12 and keep the
 * PendingIntent or the logger as target.
 */
package app.billing2

import adapter.CompleterAdapter
import analytics.EventListener
import android.app.PendingIntent
import android.content.Context
import android.os.Looper
import billing.BillingTasks
import camera.CapturePipeline
import app.install.Preconditions
import com.android.billingclient.api.BillingResult
import com.facebook.react.bridge.Promise
import com.bradelix.WearOSConnectorModule
import common.IndexedCallback
import concurrent.ResultFuture
import cues.CueLists
import cues.CueQueue
import cues.TimedCues
import futures.AsyncTransform
import futures.TimeoutFuture
import interceptors.AnalyticsCallback
import interceptors.AnalyticsInterceptor
import interceptors.Interceptors
import io.sentry.ILogger
import io.sentry.O_2
import io.sentry.e1_2
import io.sentry.j2_2
import io.sentry.m2_2
import io.sentry.o2_2
import mediautil.ListenerGroup
import mediautil.ValueConsumer
import player.PlaybackSettings
import player.PlayerApi
import reactive.Consumer
import requests.Request
import runnables.IndexedRunnable
import session.ControllerHub
import session.ControllerState
import session.PlayerSnapshot
import session.RequestDispatcher
import session.SessionCore
import session.SessionRegistry
import session.SessionStub
import tasks.FailureListener

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback whose behaviour depends on [kind]; [target] holds the object the callback acts on.
 */
class TypedCallback(val kind: Int, val target: Any?) : Consumer<Any?>, ValueConsumer<Any?>, ListenerGroup.Event<Any?>,
    FailureListener, ControllerHub.Action, SessionStub.ControllerTask, RequestDispatcher.Handler<Any?>, o2_2,
    io.sentry.util.runtime.a_2.a_3<Any?>, e1_2, io.sentry.util.f_2.a_2<Any?>, BillingTasks.ResultListener,
    AsyncTransform<Any?, Any?> {

    /**
     * Whatever kind is passed, the instance gets kind 6, and applyTo later reads the intent back
     * from target.
     */
    constructor(kind: Int, pendingIntent: PendingIntent?) : this(6, pendingIntent as Any?)

    /**
     * The helper is not stored; the logger becomes target, which k passes to g_2.b.
     */
    constructor(helper: io.sentry.util.g_2?, logger: ILogger?) : this(12, logger as Any?)

    /**
     * Passes the span to the collector if there is one. When options.g is set, n() runs unless
     * options.f is set and some child still has f false and b null; in that case the early return
     * leaves n() for a later call. When options.g is null, r runs only if finishStatus.a is true.
     */
    override fun a(span: m2_2?) {
        val tracer = target as j2_2
        val collector = tracer.q
        if (collector != null) {
            collector.a(span)
        }
        val finishStatus = tracer.f
        val options = tracer.r
        if (options.g != null) {
            if (options.f) {
                // Wait until every child span has finished
                val iterator = tracer.c.listIterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as m2_2
                    if (!child.f && child.b == null) {
                        return
                    }
                }
            }
            tracer.n()
            return
        }
        if (finishStatus.a) {
            tracer.r(finishStatus.b, null)
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as ProgressController).onProgress(o as String?)
            else -> {
                val queue = target as CueQueue
                val cues = o as TimedCues
                // The entry is always added to the queue, but it is output only when its end
                // passes the threshold. For example, with a threshold of 5000000, a cue ending at
                // 4000000 is stored but not output, while one ending at 6000000 is output.
                val entry = CueQueue.Entry(cues.startTimeUs, CueLists.merge(cues.cues, cues.durationUs))
                queue.entries.add(entry)
                val thresholdUs = queue.thresholdUs
                // -9223372036854775807 means no threshold is set
                if (thresholdUs == -9223372036854775807L || cues.endTimeUs >= thresholdUs) {
                    queue.output(entry)
                }
            }
        }
    }

    /**
     * Registers a result listener on the control and arranges for its removal once the listener's
     * future completes, running on the control's executor. It then wraps that future in a
     * TimeoutFuture driven by the task's scheduler.
     */
    override fun apply(o: Any?): ResultFuture<Any?>? {
        val task = target as CapturePipeline.TorchTask
        val timeoutNanos = CapturePipeline.TorchTask.timeoutNanos
        val scheduler = task.scheduler
        val control = task.control
        val handler = IndexedCallback(18)
        // toMillis truncates, so 2500000 ns becomes 2 ms and anything under 1000000 ns becomes 0.
        val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
        val listener = CapturePipeline.ResultListener(handler)
        control.addCallback(listener)
        // Detach the listener once its future completes
        val removeListener = IndexedRunnable(control, 15, listener)
        val executor = control.executor
        val future = listener.future
        future.delegate.addListener(removeListener, executor)
        return CompleterAdapter.adapt(TimeoutFuture(future, scheduler, timeoutMillis))
    }

    /**
     * The sequence number is unused, and the stored request is handed to the core along with the
     * controller.
     */
    override fun handle(core: SessionCore, controller: SessionRegistry.ControllerInfo?, sequence: Int): Any? {
        return core.handleRequest(controller, target as Request?)
    }

    override fun onResult(billingResult: BillingResult) {
        val interceptor = target as AnalyticsInterceptor
        // The params key must be a String or null, otherwise the cast fails. The AnalyticsCallback
        // wraps the same interceptor that receives the result.
        Interceptors.deliver(interceptor, billingResult, interceptor.params.key as String?, AnalyticsCallback(interceptor), 4)
    }

    override fun onController(controller: SessionRegistry.ControllerInfo?) {
        (target as SessionStub).core.playerWrapper.refresh()
    }

    override fun applyTo(controller: ControllerState) {
        // Nothing changes unless the controller is connected and the intent differs by equality.
        // The field is already updated when the looper and delegate checks run, so a failing check
        // does not undo it.
        val pendingIntent = target as PendingIntent?
        if (controller.isConnected() && controller.pendingIntent != pendingIntent) {
            controller.pendingIntent = pendingIntent
            val link = controller.link()
            Preconditions.checkState(Looper.myLooper() == link.handler.looper)
            checkNotNull(link.delegate)
        }
    }

    override fun invoke(o: Any?) {
        // Kind 2 reports playback settings, kind 4 sends an event snapshot to an EventListener,
        // and every other kind reports the snapshot's mode.
        when (kind) {
            2 -> {
                val settings = target as PlaybackSettings?
                (o as PlayerApi.Listener).onSettingsChanged(settings)
            }
            4 -> {
                val snapshot = target as EventListener.Snapshot?
                (o as EventListener).onEvent(snapshot)
            }
            else -> {
                val playerSnapshot = target as PlayerSnapshot
                (o as PlayerApi.Listener).onModeChanged(playerSnapshot.mode)
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Rejects the stored promise with the failure.
        WearOSConnectorModule.rejectPromise(target as Promise?, e)
    }

    override fun k(): Any? {
        return io.sentry.util.g_2.b("androidx.core.app.FrameMetricsAggregator", target as ILogger?)
    }

    /**
     * Replaces any earlier value in the reference with the result of scope.clone().
     */
    @Suppress("UNCHECKED_CAST")
    override fun l(scope: O_2) {
        (target as AtomicReference<Any?>).set(scope.clone())
    }

    /**
     * Returns the path of a sentry folder under the app cache directory. Constructing a File only
     * builds the path and does not create the folder.
     */
    override fun run(): Any? {
        val context = target as Context
        return File(context.cacheDir, "sentry").absolutePath
    }
}
