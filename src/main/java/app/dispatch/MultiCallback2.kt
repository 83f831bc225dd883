/*
 * Adapts one target object to many callback interfaces at once: each overridden method casts
 * target to the type it needs and forwards the call. Only shutdown and invoke read kind to pick a
 * branch, and every other method ignores it. With kind 0, shutdown drains a camera repository
 * under its lock and schedules a DispatchRunnable3, carrying the caller's completer, to run on the
 * request's executor once the repository's shutdown future finishes. Calls through an interface
 * that does not match the target's type fail at the cast.
 */
package app.dispatch

import androidx.appcompat.widget.SearchView
import app.callbacks.RepositoryCallback
import app.callbacks.UseCaseEvents
import app.camera.processing.TaskFutures
import app.color.ColorRange
import app.color.DoubleOperator
import app.core.dispatch.ExecutorHub
import app.devsupport.ui.ListenerHandler
import app.dispatch2.DispatchTask
import app.filter.KeyFilter
import app.player.PlayerControl
import app.player.PlayerState
import app.purchases.callbacks.Futures
import app.request.BatchTask
import app.request.ObserverList
import app.request.RequestQueue
import app.request.StatusCallback
import app.util.Constants
import app.util.Ranges
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler
import com.facebook.react.runtime.ReactHostImpl
import java.util.Date
import java.util.concurrent.atomic.AtomicLong

/**
 * Both fields are fixed at construction. target is cast again on every call, so nothing is cached
 * between calls.
 */
class MultiCallback2(
    @JvmField
    val kind: Int,
    @JvmField
    val target: Any,
) :
    Futures.Resolver<Any?>,
    UseCaseEvents.Listener,
    DoubleOperator,
    SearchView.k_2,
    ListenerHandler.Event<Any?>,
    BatchTask.StatusNotifier,
    RequestQueue.EventListener,
    io.sentry.e1_2,
    QueueThreadExceptionHandler {
    /**
     * Calls D with the target and always returns false, whatever kind or the target's state.
     */
    override fun a(): Boolean {
        com.swmansion.rnscreens.i_2.D(this.target as com.swmansion.rnscreens.i_2)
        return false
    }


    /**
     * Returns true when the entry's key is absent from the filter's keys and false when it is
     * present. For example, with keys {a, b}, the entry a=1 gives false and c=1 gives true. obj
     * must be a Map.Entry, or the cast throws.
     */
    fun isNotInKeys(obj: Any?): Boolean {
        val variable: KeyFilter = target as KeyFilter
        val entry = obj as Map.Entry<*, *>
        return (!(entry.key in variable.keys))
    }


    /**
     * The event itself is ignored: any event triggers a refresh of the queue host's controller.
     */
    override fun onObserverEvent(event: ObserverList.ObserverEvent) {
        (target as RequestQueue).host.controller.refresh()
    }


    /**
     * The returned string is only a label. Neither branch completes the completer directly here.
     */
    override fun shutdown(completed: Futures.Completer<Any?>): Any {
        when (kind) {
            0 -> {
                val request: RepositoryShutdown = target as RepositoryShutdown

                val repository = request.repository
                // Every read and change of the repository's camera map and shutdown future below
                // happens while holding repository.lock.
                val future = synchronized(repository.lock) {
                    if (repository.cameras.isEmpty()) {
                        // With no cameras, a shutdown future still stored on the repository is
                        // reused. Otherwise the already-completed constant is used, and nothing is
                        // released.
                        repository.shutdownFuture ?: Constants.Empty.COMPLETED
                    } else {
                        var pending = repository.shutdownFuture
                        // The future is created once and stored, so a second shutdown during the
                        // first gets the same future instead of a new one.
                        if (pending == null) {
                            pending = Futures.create(RepositoryCallback(0, repository))
                            repository.shutdownFuture = pending
                        }
                        // Cameras are copied into releasingCameras before the map is cleared. Each
                        // release reports back through a DispatchTask on the serial executor.
                        // Emptying the map makes a later call take the no-camera path.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (entry in repository.cameras.values) {
                            entry.release().addListener(DispatchTask(repository, 1, entry), ExecutorHub.serialExecutor())
                        }
                        repository.cameras.clear()
                        pending
                    }
                }

                // The listener is added outside the lock and runs on request.executor after the
                // chosen future finishes.
                future.addListener(
                    DispatchRunnable3(
                        request, 0, completed
                    ), request.executor
                )
                return "CameraX shutdownInternal"
            }

            else -> {
                // Any kind other than 0 stores the completer on the task for later completion and
                // labels itself with the task's hash code.
                val task: TaskFutures.Task2 = target as TaskFutures.Task2
                task.completer = completed
                return "SettableFuture hashCode: " + task.hashCode()
            }
        }
    }


    /**
     * Reports the owning batch task's current status and extras, together with the given i, to the
     * status callback.
     */
    override fun notifyState(
        status: StatusCallback,
        i: Int
    ) {
        val task: BatchTask = (this.target as BatchTask.Event).owner
        status.onStatus(task.status, i, task.extras)
    }


    /**
     * Passes the host and the exception to ReactHostImpl.j.
     */
    override fun handleException(e: Exception) {
        val host: ReactHostImpl = target as ReactHostImpl

        ReactHostImpl.j(host, e)
    }


    override fun onCaptureStarted(event: UseCaseEvents) {
        val cameraSessionTrackerO: androidx.camera.core.e_2 = target as androidx.camera.core.e_2
        // c is incremented while holding a's monitor, but j is called only after that lock is
        // released.
        synchronized(cameraSessionTrackerO.a) { cameraSessionTrackerO.c++ }
        cameraSessionTrackerO.j(event)
    }


    /**
     * Kind 5 passes the player state to onState, and kind 6 passes the player's P to onValue.
     * Every other kind passes the batch task's value to onValue.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            5 -> {
                val playerKt: PlayerState = target as PlayerState
                (obj as PlayerControl.CommandResult).onState(playerKt)
            }

            6 -> {
                val player: androidx.media3.exoplayer.d_2 = target as androidx.media3.exoplayer.d_2
                (obj as PlayerControl.CommandResult).onValue(player.P)
            }

            else -> {
                val task: BatchTask = target as BatchTask
                (obj as PlayerControl.CommandResult).onValue(task.value)
            }
        }
    }


    override fun map(value: Double): Double {
        val variableV2: ColorRange = target as ColorRange
        // The curve maps the input first. Ranges.clamp then receives that result together with the
        // range's min and max.
        return Ranges.clamp(variableV2.curve.map(value), variableV2.min, variableV2.max)
    }


    /**
     * Records a time only once. While the stored value is still 0, the scope's date is copied and
     * saved as epoch millis, and later calls leave it alone. Nothing is saved when C() returns
     * null or its date is null. A date at exactly epoch 0 leaves the value at 0, so a later call
     * can still set it.
     */
    override fun l(scope: io.sentry.O_2) {
        val timestamp: AtomicLong = (target as io.sentry.android.core.H_2).a
        if (timestamp.get() == 0L) {
            val spanDates: io.sentry.l2_2? = scope.C()
            if (spanDates != null) {
                val date: Date? = spanDates.a
                if ((if (date == null) null else date.clone() as Date) != null) {
                    val timeMillis: Date? = if (date != null) date.clone() as Date else null
                    timestamp.set(timeMillis!!.time)
                }
            }
        }
    }
}
