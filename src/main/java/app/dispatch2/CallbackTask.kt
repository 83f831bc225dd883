/*
 * CallbackTask wraps a target object, an integer kind and an optional argument into one Runnable,
 * so that many unrelated deferred callbacks can share a single class. run() picks a branch by
 * kind, casts target and argument to the types that branch expects and does one action. Those
 * actions include completing a capture callback, registering a connectivity receiver, ending a
 * fragment transition, forwarding audio and codec errors, detaching camera listeners, closing a
 * capture session and swapping a video surface. Nothing checks at construction that the kind
 * matches the argument types, so a wrong pairing fails with ClassCastException only when run()
 * executes.
 */
package app.dispatch2

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.util.Log
import android.view.Surface

import androidx.fragment.app.FragmentManager
import androidx.media3.ui.PlayerView

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustPlayStoreSubscription

import java.util.Objects

import app.audio.AudioTrackRenderer
import app.audio.Event
import app.audio.Pending
import app.audio.Session
import app.callbacks.Listener
import app.camera.CameraHost
import app.camera.CameraWrapper
import app.camera.CaptureSessionBase
import app.camera.CaptureSessionHandle
import app.common.CallbackRunnable
import app.common.CompletionSource2
import app.dispatch.Logger2
import app.encoder.MediaSession2
import app.futures.FutureAdapter
import app.media.MediaUtil
import app.devsupport.ui.NetworkMonitor
import app.video.VideoSurfaceHolder

/**
 * The kind value alone decides how target and argument are cast; any value not matched by 0 to 10
 * falls into the surface-swap branch.
 */
class CallbackTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val callbacks = target as CaptureCallbacks
                val result = argument as CompletionSource2.Result
                val callback = callbacks.callback
                // Both checks run before complete(), so a cleared callback or a null result throws
                // NullPointerException and nothing is completed.
                Objects.requireNonNull(callback)
                Objects.requireNonNull(result)
                callback.complete(result)
            }
            1 -> {
                val ctx = argument as Context
                // A new receiver instance is created on every run, so running the same task twice
                // registers two receivers for the connectivity action.
                ctx.registerReceiver(
                    (target as NetworkMonitor).NetworkReceiver(), IntentFilter().apply {
                        addAction("android.net.conn.CONNECTIVITY_CHANGE")
                    }
                )
            }
            2 -> {
                val operation = target as androidx.fragment.app.N_2.c_2
                val effect = argument as androidx.fragment.app.e_2.g_2
                if (FragmentManager.M(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.c(effect)
            }
            3 -> ActivityHandler.w(target as ActivityHandler, argument as AdjustPlayStoreSubscription)
            4 -> {
                val session = target as Session
                val e = argument as Exception
                val listener = session.listener
                MediaUtil.sdkInt
                listener.`this$0`.s.t(e)
            }
            5 -> {
                val pending = target as Pending
                val event = argument as Event
                // The Pending is cast to AudioTrackRenderer.Inner, so any other Pending
                // implementation throws ClassCastException here.
                val session = (pending as AudioTrackRenderer.Inner).owner.eventSession
                val handler = session.handler
                // When the event session has no handler, the event is dropped without being
                // delivered.
                if (handler != null) {
                    // The event is posted back as a kind 7 CallbackRunnable, so it is delivered
                    // later on the handler's thread rather than on the current one.
                    handler.post(CallbackRunnable(session, 7, event))
                }
            }
            6 -> {
                val listener = target as MediaSession2.Listener
                val exception: Throwable = argument as MediaCodec.CodecException
                val session = listener.owner
                // States are matched by their ordinal.
                when (session.state.ordinal) {
                    // Ordinals 0, 7 and 8 ignore the codec failure, while 1 through 6 report it
                    // with error code 1 and the exception's message; for example, a session at
                    // ordinal 3 calls reportError(1, message, exception).
                    0, 7, 8 -> {
                    }
                    1, 2, 3, 4, 5, 6 -> session.reportError(1, exception.message, exception)
                    else -> throw IllegalStateException("Unknown state: " + session.state)
                }
            }
            7 -> PlayerView.a(target as PlayerView, argument as Bitmap)
            8 -> {
                val host = target as CameraHost
                val listener = argument as Listener
                val observers = host.observers
                // The listener is removed from both lists, and removing a listener that is not
                // present changes nothing.
                observers.primary.remove(listener)
                observers.secondary.remove(listener)
            }
            9 -> {
                val camera = target as CameraWrapper
                val completer = argument as FutureAdapter.Completer
                val session = camera.session
                // With no current session the completer receives false; otherwise it receives
                // whether the tracker has that session's key attached.
                if (session == null) {
                    completer.set(false)
                } else {
                    val key = CameraWrapper.keyOf(session)
                    completer.set(camera.tracker.isAttached(key))
                }
            }
            10 -> {
                val session = target as CaptureSessionBase
                val error = argument as CaptureSessionHandle
                val openCaptureSessionList = session.repository
                // Both lists are changed under the repository lock, so other code holding that
                // lock never sees the session in one list and gone from the other.
                synchronized(openCaptureSessionList.lock) {
                    openCaptureSessionList.sessions.remove(session)
                    openCaptureSessionList.closingSessions.remove(session)
                }
                // onSessionFinished runs before onClosed, and it runs even when onClosed is
                // skipped below.
                session.onSessionFinished(error)
                // onClosed is only delivered when a CameraCaptureSession exists; otherwise the
                // case is only logged.
                if (session.captureSession != null) {
                    Objects.requireNonNull(session.stateCallback)
                    session.stateCallback.onClosed(error)
                } else {
                    Logger2.log(
                        "SyncCaptureSessionBase",
                        "[$session] Cannot call onClosed() when the CameraCaptureSession is not correctly configured."
                    )
                }
            }
            else -> {
                val holder = target as VideoSurfaceHolder
                val texture = argument as SurfaceTexture
                val prev = holder.texture
                val prevSurface = holder.surface
                // A new Surface is built around the incoming texture before any state changes, so
                // listeners always receive a surface that matches holder.texture.
                val surface = Surface(texture)

                holder.texture = texture
                holder.surface = surface

                // Listeners move to the new surface before the old texture and surface are
                // released, so none of them is left holding a released surface.
                for (listener in holder.listeners) {
                    listener.onSurfaceChanged(surface)
                }

                prev?.release()
                prevSurface?.release()
            }
        }
    }
}
