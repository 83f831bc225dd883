/*
 * One class implements many single-method callback interfaces, with payload holding the object
 * each method acts on. onEvent, sendTo, notifyController, invoke, transform, l and onItemClick
 * ignore kind and always cast payload to one type, so an instance only works for the interface
 * whose payload it was built with. attach, apply and run switch on kind, and each falls back to an
 * else branch for unlisted values. Both fields are fixed at construction and nothing else is
 * stored.
 */
package app.dispatch

import android.os.RemoteException
import async.Callback2
import camera.CapturePipeline
import camera.CaptureResult2
import camera.Releaser
import app.dispatch2.Result
import app.color.Curve
import app.color.Supplier
import concurrent.FutureAdapter
import future.ListenableFuture
import io.sentry.O_2
import io.sentry.T1_2
import io.sentry.e1_2
import io.sentry.android.replay.capture.a_2
import io.sentry.android.replay.capture.n_2
import io.sentry.android.replay.util.d_2
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.item.A_2
import media.Notifications
import player.PlayerControl
import player.Session
import session.BatchTask
import session.RequestQueue
import session.SessionHost
import session.StatusCallback
import surface.CaptureConfig
import app.callbacks.Deferrable
import app.callbacks.Task
import task.Runner
import text.Strings
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback whose behaviour is chosen by [kind]; [payload] is the object the chosen branch works on.
 */
class SwitchCallback : Notifier.Listener, Supplier, FutureAdapter.Completer, Callback2, BatchTask.Callback, Notifications.Observer, SessionHost.Dispatcher, io.sentry.util.runtime.a_2.a_3, e1_2, ly.img.android.pesdk.ui.adapter.d_2.i_2 {
    /**
     * Read only by attach, apply and run; the other methods cast payload whatever kind is.
     */
    val kind: Int
    val payload: Any?

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /** Always uses kind 13; [step] is not used. */
    constructor(step: CapturePipeline.Step?, callback: CaptureConfig.CaptureCallback?) {
        this.kind = 13
        this.payload = callback
    }

    override fun onEvent(p0: Event?) {
        (this.payload as Notifier.Listener).onEvent(p0)
    }

    override fun attach(handle: FutureAdapter.Handle): Any {
        when (this.kind) {
            2 -> {
                val deferrable = (this.payload as Deferrable)
                val lock = deferrable.lock
                // The handle is stored while holding the deferrable's lock, so code taking the
                // same lock sees either no handle or this one.
                synchronized(lock) {
                    deferrable.terminationHandle = handle
                }
                return "DeferrableSurface-termination($deferrable)"
            }
            12 -> {
                val releaser = (this.payload as Releaser)
                // The release work goes to the releaser's executor as a Task of kind 9, and the
                // label below is returned without waiting for it.
                releaser.executor.execute(Task(releaser, 9, handle))
                // getAndIncrement returns the value before adding one, so a counter at 4 gives
                // Release[request=4] and leaves 5.
                return "Release[request=" + releaser.requestCounter.getAndIncrement() + "]"
            }
            else -> {
                val callback = (this.payload as CaptureConfig.CaptureCallback)
                // Every kind other than 2 and 12 lands here, including 13 from the secondary
                // constructor.
                val result = CaptureResult2(handle)
                callback.submit(result)
                return "submitStillCapture"
            }
        }
    }

    @Throws(RemoteException::class)
    override fun sendTo(callback: StatusCallback, seq: Int) {
        callback.deliver((this.payload as BatchTask).request, seq)
    }

    @Throws(RemoteException::class)
    override fun notifyController(callback: RequestQueue.ControllerCallback, seq: Int) {
        val command = (this.payload as PlayerControl.Command)
        callback.onCommands(seq, command)
    }

    override fun invoke(listener: Any?) {
        val session = payload as Session
        val result = (listener as PlayerControl.CommandResult)
        result.onUpdate(session)
    }

    override fun transform(x: Double): Double {
        val curve = (this.payload as Curve)
        val scale: Double = curve.scale
        val offset: Double = curve.offset
        val slope: Double = curve.slope
        val threshold: Double = curve.threshold
        // Inputs below slope * threshold are divided by slope, others go through the power branch.
        // With slope 2 and threshold 0.1 the limit is 0.2, so x = 0.1 gives 0.05; with gamma 1,
        // offset 0 and scale 1, x = 0.25 gives 0.25.
        val limit = slope * threshold
        var result: Double = limit
        if (x >= limit) {
            result = (Math.pow(x, 1.0 / curve.gamma) - offset) / scale
        } else {
            result = x / slope
        }

        return result
    }

    override fun l(o: O_2) {
        val strategy: a_2 = this.payload as n_2
        o.m(strategy.b())
        val name = o.c()
        // A null name stays null and is stored as null below.
        val trimmed = if (name != null) Strings.lastSegment('.', name, name) else null
        val delegate = strategy.l
        // getAndSet swaps in the new name and returns the old one in one atomic step; Kotlin's !=
        // compares with equals, so the runner is only built when the name really changed.
        val previous = (delegate.reference as AtomicReference<Any?>).getAndSet(trimmed)
        if (previous != trimmed) {
            val runner = Runner(previous, trimmed, delegate.target as a_2, 1)
            val owner = delegate.owner as a_2
            val options = owner.a
            // When the checker's a() returns true, the runner is submitted to the scheduled
            // executor and the method returns; otherwise it runs on the calling thread, with any
            // throwable logged at ERROR and not rethrown.
            if (options.threadChecker.a()) {
                (owner.e.value as ScheduledExecutorService)
                    .submit(d_2(com.rnfs.i_2(1, runner), "CaptureStrategy.runInBackground"))
                return
            }
            try {
                runner.invoke()
            } catch (e: Throwable) {
                options.logger.c(T1_2.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e)
            }
        }
    }

    override fun onItemClick(item: ly.img.android.pesdk.ui.adapter.a_2?) {
        val panel = this.payload as VideoCompositionToolPanel
        // A null item or one that is not an A_2 maps to -1, which matches no branch, so the click
        // is ignored.
        val action = ((item as? A_2)?.a ?: -1)
        when (action) {
            0 -> {
                // Action 0 calls v when o() returns true and u otherwise; actions 1 and 2 undo and
                // redo local state.
                if (panel.b.o()) panel.b.v()
                else panel.b.u()
            }
            1 -> panel.undoLocalState()
            2 -> panel.redoLocalState()
        }
    }

    override fun apply(input: Any?): ListenableFuture<*> {
        when (this.kind) {
            3 -> {
                // get blocks until the payload future is done, and a failure surfaces from this
                // method as ExecutionException.
                val value = (this.payload as ListenableFuture<*>).get()
                val stage = value as Result
                return stage.toFuture()
            }
            else -> {
                val holder = this.payload as CapturePipeline.Holder
                // Every kind other than 3 enables the control and returns the future that call
                // produces.
                val future = holder.session.control.setEnabled(true)
                return future
            }
        }
    }

    override fun run(): Any? {
        var result = when (this.kind) {
            // Kind 7 returns the Boolean from mkdirs, which is false when the directory already
            // exists or could not be made; every other kind returns the result of D_2.a.
            7 -> (this.payload as File).mkdirs()
            else -> io.sentry.android.core.D_2.a((this.payload as io.sentry.android.core.n_2).a)
        }
        return result
    }
}
