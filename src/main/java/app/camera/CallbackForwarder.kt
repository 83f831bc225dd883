/*
 * Adapts callbacks from camera, media session, SEI parsing, module bridging, error reporting and
 * executor code onto one class that casts an untyped target inside each override. As with the
 * sibling adapter, an instance only works through the overrides that match its target. Kind picks
 * the branch where names are shared: attach handles 0 and 19, run handles 13, and invoke handles
 * 5, 6 and 10, with any other kind taking the last branch. The secondary constructor fixes kind 6
 * for a list target.
 */
package app.camera

import android.os.RemoteException
import app.camera2.CameraControl
import app.camera2.CameraSession
import app.capture.IndexedTask
import app.collect.ItemList
import app.concurrent.Executor2
import app.exo.PlaybackSnapshot
import app.handlers.ResultHandler
import app.media.FlagSet
import app.media.MediaEntry
import app.media.PlaybackSettings
import app.media.PlayerState
import app.media.extract.SeiTrack
import app.media.metadata.Task
import app.media.sei.SeiReader
import app.media.text.SampleReader
import app.media.util.ListenerList
import app.media.util.ParsableBytes
import app.modules.ModuleAction
import app.provider.ValueProvider
import app.purchases.callbacks.Futures
import app.session.BatchTask
import app.session.EditorStateHandler
import app.session.MessageReceiver
import app.session.ObserverHub
import app.session.PendingSessionTask
import app.session.PlayerInfo
import app.session.SessionHost
import app.session.SessionStub
import app.sync.SyncGuard
import app.tasks.SuccessListener
import app.transport.EventUploader
import expo.modules.kotlin.jni.JNIFunctionBody
import io.sentry.d2_2
import io.sentry.j0_2
import io.sentry.k0_2
import java.util.concurrent.RejectedExecutionException
import kotlin.reflect.KCallable

/**
 * Callback serving several interfaces; [kind] selects the behaviour where one method is shared.
 */
class CallbackForwarder(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Futures.Completer, SuccessListener, SyncGuard.CriticalSection, ValueProvider, ListenerList.IterationFinishedEvent,
    ListenerList.Event, SampleReader.Output, JNIFunctionBody, BatchTask.RemoteTask,
    EditorStateHandler.ControllerCallback, SessionStub.SessionTask, j0_2.b_2, io.sentry.util.f_2.a_2, Executor2 {

    /**
     * The callback argument is not kept; only the list becomes the target.
     */
    constructor(callback: Task.TaskCallback?, list: List<*>?) : this(6, list)

    override fun execute(): Any? {
        (target as EventUploader).store.cleanUp()
        // Returns null after the store's cleanUp.
        return null
    }

    override fun run(session: ObserverHub, controller: SessionHost.ControllerInfo, seq: Int): Any? {
        // Kind 13 replaces the controller's items with a single MediaEntry; any other kind
        // dispatches the target as a SessionTask with a new PendingSessionTask for the same
        // session, controller and sequence.
        return if (kind != 13) {
            SessionStub.dispatchSessionTask(
                session,
                controller,
                seq,
                target as SessionStub.SessionTask,
                PendingSessionTask(session, controller, seq),
            )
        } else {
            session.setItems(controller, ItemList.of(target as MediaEntry))
        }
    }

    override fun onSuccess(result: Any?) {
        (target as ResultHandler).invoke(result)
    }

    override fun onIterationFinished(listener: Any?, flags: FlagSet) {
        // The raw flags are wrapped in PlayerState.Events before they reach the listener.
        val player = target as androidx.media3.exoplayer.d_2
        (listener as PlayerState.StateObserver).onEvents(player.f, PlayerState.Events(flags))
    }

    /**
     * The controller argument is not used; every call refreshes the session's player.
     */
    override fun onController(controller: SessionHost.ControllerInfo) {
        (target as EditorStateHandler).session.player.refresh()
    }

    override fun attach(handle: Futures.CompletionHandle): Any? {
        if (kind == 0) {
            val state = target as CameraControlState
            state.executor.execute(SwitchRunnable(state, 0, handle))
            return "clearCaptureRequestOptions"
        }
        if (kind == 19) {
            val session = target as CameraSession
            try {
                // If the camera executor is shut down, the rejection is turned into an exception
                // on the handle instead of escaping, and the same label is still returned.
                session.executor.execute(IndexedTask(session, 9, handle))
            } catch (e: RejectedExecutionException) {
                handle.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
            }
            return "isMeteringRepeatingAttached"
        }
        (target as CameraControl.TorchRequest).control.torchControl.enableTorch(handle, true)
        return "TorchOn"
    }

    @Throws(RemoteException::class)
    override fun sendTo(receiver: MessageReceiver, seq: Int) {
        // Unlike the adapter's sendTo, no argument slot is passed.
        receiver.sendRequest((target as BatchTask).clientCallback, seq)
    }

    override fun h(): Any? {
        return (target as k0_2).a.R0()
    }

    /**
     * The JNI arguments are ignored, and Unit is returned for every call.
     */
    override fun invoke(args: Array<Any?>): Any? {
        (target as ModuleAction).invoke()
        return Unit
    }

    override fun consume(timeUs: Long, data: ParsableBytes) {
        // Parses the SEI payload at timeUs into every output of the track.
        SeiReader.consume(timeUs, data, (target as SeiTrack).outputs)
    }

    override fun k(): Any? {
        return d2_2.b(target as d2_2)
    }

    override fun provide(): Any? {
        // Calls with no arguments, so every parameter must be optional or callBy throws.
        return (target as KCallable<*>).callBy(emptyMap())
    }

    override fun invoke(listener: Any?) {
        // Kind 6 only casts the listener to Task and calls nothing on it.
        if (kind == 5) {
            val snapshot = target as PlaybackSnapshot
            (listener as PlayerState.StateObserver).onPlaybackStateChanged(snapshot.playbackState)
        } else if (kind == 6) {
            // Only requires the listener to be present.
            listener as Task
        } else if (kind == 10) {
            val info = target as PlayerInfo
            (listener as PlayerState.StateObserver).onStatusChanged(info.status)
        } else {
            val settings = target as PlaybackSettings
            (listener as PlayerState.StateObserver).onPlaybackSettingsChanged(settings)
        }
    }
}
