/*
 * Runs one single-object action picked by kind, casting target to the type that branch expects.
 * Branches cover handing over a pending camera value, registering a timer frame callback once,
 * closing an event dispatcher, dispatching pause and stop lifecycle events, restarting a recorder,
 * driving one frame of a render loop and releasing a surface with its texture. A kind and target
 * that do not match throw ClassCastException when run is called. Any kind above 20, or below 0, is
 * treated as a surface host release.
 */
package app.dispatch

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import animation.FrameLoop
import binding.LifecycleGroup
import capture.Dispatch2
import com.adjust.sdk.ActivityHandler
import com.bradelix.components.nativebottomtabs.ReactBottomNavigationView
import encoding.EncoderSession
import events.EventDispatcher
import feed.Source
import kotlin.jvm.internal.Ref
import layout.PanelView
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import playback.Timer2
import processing.Processor
import recording.RecorderHolder
import session.SessionHost
import timing.Timers
import tracking.Recorder
import video.SurfaceHost

/**
 * Runnable that performs one of several actions, chosen by [kind], on [target].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    /** The third argument is not used. */
    constructor(target: Any?, kind: Int, extra: Any?) : this(kind, target)

    override fun run() {
        when (kind) {
            0 -> {
                val cameraUnit2 = (target as androidx.camera.core.c_2)
                // Under lock u, w is cleared and any value waiting in v is taken and cleared
                // before it is passed to e, so a waiting value is handed over only once and v is
                // empty afterwards.
                synchronized(cameraUnit2.u) {
                    cameraUnit2.w = null
                    if (cameraUnit2.v != null) {
                        val pending = cameraUnit2.v
                        cameraUnit2.v = null
                        cameraUnit2.e(pending)
                    }
                }
            }
            1 -> {
                val dispatch2 = target as Dispatch2
                // advance is only called when current() returns null; otherwise current() is read
                // again and the value dropped.
                when (dispatch2.current() != null) {
                    true -> {
                        dispatch2.current()
                    }
                    else -> dispatch2.advance()
                }
            }
            2 -> {
                val dispatchTask = target as Timers.DispatchTask
                // The scheduled flag stops a second run from registering the frame callback again
                // while the flag stays true.
                if (!dispatchTask.scheduled) {
                    dispatchTask.scheduled = true
                    // Throws IllegalStateException when the shared choreographer instance has not
                    // been created yet.
                    val choreographer = com.facebook.react.modules.core.a_2.f
                        ?: throw IllegalStateException("ReactChoreographer needs to be initialized.")
                    choreographer.b(com.facebook.react.modules.core.a_2.a_3.TIMERS_EVENTS, dispatchTask.owner.frameCallback)
                }
            }
            3 -> {
                val eventDispatcher = (target as EventDispatcher)
                // Only an active dispatcher is torn down: detached from its owner, marked closed,
                // its done callback fetched, invoked, then cleaned up.
                if (eventDispatcher.isActive()) {
                    eventDispatcher.owner.detach(eventDispatcher.key, eventDispatcher)
                    eventDispatcher.closed = true

                    // The callback is read under the dispatcher's monitor but called after leaving
                    // it, so onDone never runs while that lock is held.
                    val doneCallback = synchronized(eventDispatcher) {
                        eventDispatcher.doneCallback
                    }
                    doneCallback?.onDone()
                    eventDispatcher.cleanup()
                }
            }
            4 -> {
                (target as Processor.PanelTask).execute()
            }
            5 -> {
                (target as Recorder).stop()
            }
            6 -> {
                val holder = target as RecorderHolder

                val recorder = holder.recorder
                // Only a recorder in state 2 is flushed and restarted; a null recorder or any
                // other state makes this a no-op.
                if (recorder != null && recorder.state == 2) {
                    recorder.flush(false)
                    recorder.restart()
                }
            }
            7 -> {
                val group = target as LifecycleGroup
                group.pause()
                val registry = group.registry

                synchronized(registry.lock) {
                    // The keys are copied first, so if unregister changes entries the loop is not
                    // iterating the map it modifies.
                    val keys = HashSet(registry.entries.keys)
                    for(key in keys) {
                        registry.unregister(key.owner)
                    }
                }
            }
            8 -> {
                val source = target as Source<*>
                source.completer.set(null)
            }
            9 -> {
                val ref = target as Ref.ObjectRef<*>
                // The element may be null, in which case nothing is invoked.
                val seekCancelLambda = ref.element as Function0<*>?
                seekCancelLambda?.invoke()
            }
            10 -> {
                val owner = target as ProcessLifecycleOwner
                owner.f.apply {
                    // ON_PAUSE fires only when b is zero, and sets c; ON_STOP needs a zero and c
                    // set, so with both counters at zero a single run dispatches pause then stop.
                    if (owner.b == 0) {
                        owner.c = true
                        // dispatch pause
                        owner.f.f(
                            Lifecycle.Event.ON_PAUSE
                        )
                    }
                    if (owner.a == 0 && owner.c) {
                        owner.f.f(Lifecycle.Event.ON_STOP)
                        owner.d = true
                    }
                }
            }
            11 -> {
                val callback = target as EncoderSession.SourceCallback

                // ready is set in every case, while resume runs only when the owner's state is
                // STARTED.
                callback.owner.ready = true
                if (callback.owner.state == EncoderSession.State.STARTED) {
                    callback.owner.resume()
                }
            }
            12 -> {
                ActivityHandler.y(target as ActivityHandler?)
            }
            13 -> {
                ReactBottomNavigationView.runPending(target as ReactBottomNavigationView?)
            }
            14 -> {
                val timer = target as Timer2
                // With elapsedMs at 299999 nothing happens; at 300000 or more the listener's owner
                // is flagged and the counter restarts from zero.
                if (timer.elapsedMs >= 300000L) {
                    timer.listener.owner.flagged = true
                    timer.elapsedMs = 0L
                }
            }
            15 -> {
                SessionHost.flush(target as SessionHost)
            }
            16 -> {
                val watchdog = target as io.sentry.android.core.a_2
                // h gets the current milliseconds since boot, not counting deep sleep, and i is
                // reset to false.
                watchdog.h = SystemClock.uptimeMillis()
                watchdog.i.set(false)
            }
            17 -> {
                val panel = target as BrushToolPanel
                val container = panel.a
                // Hides the container and moves it and panel.i down by the container's height;
                // before layout the height is 0, so no offset is applied.
                container.alpha = 0f
                val view = panel.a

                view.translationY = view.height.toFloat()
                panel.i.translationY = panel.a.height.toFloat()
            }
            18 -> {
                val stickerPanel = target as StickerToolPanel
                stickerPanel.e.d()
            }
            19 -> (target as PanelView).requestLayout()
            20 -> {
                val loop = target as FrameLoop
                val context = loop.context

                // compareAndSet lets only one run consume a pending request; a concurrent or later
                // run finds false and does nothing.
                if (loop.pending.compareAndSet(true, false)) {
                    if (context.isReady()) {
                        // Entry factories run only on the first setup; later setups keep the
                        // values they produced.
                        if (loop.needsSetup) {
                            if (!loop.initialized) {
                                loop.initialized = true

                                loop.entries.apply {
                                    for (entry in this) {
                                        entry.value = entry.factory.invoke()
                                    }
                                }
                            }

                            loop.setup()
                            loop.needsSetup = false
                        }

                        loop.step()

                        // swap and finish follow every step while the context is ready.
                        context.swap()
                        context.finish()

                        // A restart requested during the frame schedules exactly one more run.
                        if (loop.restartRequested.compareAndSet(true, false)) {
                            loop.schedule()
                        }
                    } else {
                        // When the context is not ready the pending flag is still consumed, so the
                        // loop only comes back if autoRestart is set.
                        if (loop.autoRestart) {
                            loop.schedule()
                        }
                    }
                }
            }
            else -> {
                val host = target as SurfaceHost
                val surface = host.surface

                // Listeners hear onReleased only when a surface existed; the texture is released
                // either way, and both fields end null so a second run releases nothing.
                if (surface != null) {
                    host.listeners.apply {
                        for (listener in this) {
                            listener.onReleased()
                        }
                    }
                }
                val surfaceTexture = host.texture
                surfaceTexture?.release()

                surface?.release()
                host.texture = null
                host.surface = null
            }
        }
    }
}
