/*
 * Runs one of thirteen small operations, chosen by the integer kind passed at construction. Each
 * branch casts the untyped target and argument to the types it expects and acts on them. Any kind
 * above 11 falls into the camera-availability branch, and a mismatch between kind and the real
 * argument types fails with a ClassCastException when run. Kind 0 pairs with TaskRunnable kind 0
 * through the shared CameraControlState: this branch installs a completer, and the scheduled
 * TaskRunnable later completes whichever completer is pending at that moment.
 */
package app.camera

import android.graphics.Typeface
import android.view.Choreographer
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.adapters.FutureAdapter
import app.availability.CameraAvailability
import app.callbacks.EventTask
import app.callbacks.OwnerRegistry
import app.cameraimpl.Camera
import app.dispatch.CameraException
import app.dispatch.DispatchChannel
import app.dispatch.Dispatchers
import app.fonts.FontLoader
import app.futures.ChannelSink
import app.futures.ListenableFuture
import app.player.LifecycleCoordinator
import app.player.LifecycleHost
import app.player.PlayerStopper
import app.purchase.amazon.UserDataFetcher
import app.purchase.info.Action
import app.purchase.info.ErrorType
import app.purchases.callbacks.Futures
import app.recording.Event
import app.recording.RecorderUtil
import app.recording.Subscriber
import app.session.MediaSession2
import app.timeline.EmptyValue
import com.amazon.device.iap.model.RequestId
import io.sentry.ILogger
import io.sentry.SentryLevel

/**
 * A Runnable that performs one of several small operations, selected by [kind],
 * on [target] with [argument].
 */
class SwitchRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    /**
     * Each run performs exactly one branch. Kinds 2 and 3 are the only branches here that take a
     * lock.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val state = target as CameraControlState
                val callback = argument as FutureAdapter.Completer<Void?>
                // The flag is raised before anything else. Only the active-camera path below
                // lowers it again, so it stays true whenever the camera is inactive.
                state.pendingRequest = true

                // Cancel the pending callback, since it is replaced by the new request.
                val cancelException = CameraException.Failure(
                    "Camera2CameraControl was updated with new options."
                )
                // At most one completer is held at a time. For two updates in a row, the first
                // completer receives this failure and the second becomes the pending one.
                if (state.pendingCallback != null) {
                    state.pendingCallback!!.setException(cancelException)
                    state.pendingCallback = null
                }

                // Set the new pending callback
                state.pendingCallback = callback

                // When the camera is inactive, the new completer just waits. Nothing in this
                // branch completes it.
                if (state.cameraActive) {
                    val camera: Camera = state.camera
                    // The listener runs on state.executor once the future finishes. It completes
                    // the completer pending at that moment, not necessarily the one stored above.
                    Futures.fromTask(FutureAdapter.getFuture(EventTask(15, camera)))
                        .addListener(TaskRunnable(0, state), state.executor)
                    state.pendingRequest = false
                }
            }

            1 -> (target as DispatchChannel.Callback).deliver(argument as Dispatchers)

            2 -> {
                val instance = target as UserDataFetcher
                val requestId = argument as RequestId

                // The entry is removed while holding the instance's monitor, so this branch can
                // take a given request id's entry at most once. A null result means no entry is
                // left for that id, and nothing is reported.
                val callbackAndData = synchronized(instance) {
                    instance.pendingRequests.remove(requestId) as UserDataFetcher.PendingRequest?
                }

                if (callbackAndData != null) {
                    // The stored callback is cast to a one-argument function and invoked once with
                    // an UnknownError action carrying the timeout message.
                    val error: Action = Action(
                        ErrorType.UnknownError,
                        "Timeout error trying to get Amazon user data."
                    )
                    (callbackAndData.callback as (Any?) -> Any?).invoke(error)
                }
            }

            3 -> {
                val instance = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<*>
                // The flag check and the write to the result happen inside one synchronized block.
                // Either the result is set directly, or it is chained to innerFuture.
                synchronized(instance.b) {
                    if (instance.c) {
                        instance.d.set(androidx.work.k_2.a_2.b_2())
                    } else {
                        instance.d.setFuture(innerFuture)
                    }
                }
            }

            4 -> {
                val recorderUtil = target as RecorderUtil
                val usedListener = argument as RecorderUtil.Listener
                // Acts only if the listener captured when this was posted is still current and the
                // recorder is not released. A runnable left over from an earlier listener does
                // nothing.
                if (recorderUtil.listener === usedListener && !recorderUtil.released) {
                    if (recorderUtil.isRecording()) {
                        recorderUtil.audioSession.release()
                    }
                    val pendingRelease = recorderUtil.pendingRelease
                    // With a pending release, it is released and the current listener gets an
                    // Update built from its output options and the recording stats. Otherwise only
                    // pendingFlag is set.
                    if (pendingRelease != null) {
                        pendingRelease.release()
                        val listener = recorderUtil.listener
                        listener.onEvent(
                            Event.Update(
                                listener.outputOptions(),
                                recorderUtil.recordingStats()
                            )
                        )
                    } else {
                        recorderUtil.pendingFlag = true
                    }
                }
            }

            5 -> {
                val subscriber = target as Subscriber
                val owner: OwnerRegistry.Owner = argument as OwnerRegistry.ChildOwner
                // The subscriber is removed from both the parent owner's members and the child
                // owner's members.
                owner.owner.members.remove(subscriber)
                owner.members.remove(subscriber)
            }

            6 -> {
                val controller: androidx.fragment.app.N_2 = target as androidx.fragment.app.e_2
                val operation = argument as androidx.fragment.app.N_2.c_2
                controller.a(operation)
            }

            7 -> {
                val instance = target as MediaSession2.Registry
                val future = argument as ListenableFuture<*>
                // Drops this future from the registry's callbacks.
                instance.callbacks.remove(future)
            }

            8 -> (target as FontLoader.Callback).onLoaded(argument as Typeface)

            9 -> {
                val connector = target as LifecycleHost
                val sink = argument as ChannelSink<Any?>
                // The snapshot is taken when the runnable runs, not when it is created.
                sink.send(connector.snapshot())
            }

            10 -> {
                val instance = target as LifecycleCoordinator
                val player = argument as PlayerStopper
                // The wrapped player is dispatched first, and then the timeline state is updated.
                // The player's timeline is read only when its commands contain 17; otherwise
                // EmptyValue.EMPTY is published.
                instance.handler.dispatch(instance.wrap(player))
                instance.timelineState.update(
                    if (player.commands().has(17)) player.timeline()
                    else EmptyValue.EMPTY
                )
            }

            11 -> {
                val instance = target as io.sentry.android.core.internal.util.q_2
                val logger = argument as ILogger
                // Choreographer.getInstance() throws on a thread without a Looper. That failure is
                // logged at ERROR and the field keeps its previous value.
                try {
                    val choreographer = Choreographer.getInstance()
                    instance.j = choreographer
                } catch (e: Throwable) {
                    logger.log(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e
                    )
                }
            }

            else -> {
                val availability = target as CameraAvailability.Listener
                // The argument is the camera id string, forwarded unchanged to the availability
                // listener.
                val cameraId = argument as String
                availability.listener.onCameraAvailable(cameraId)
            }
        }
    }
}
