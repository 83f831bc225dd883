/*
 * Runs one small job on an untyped target, with the integer type fixed at construction choosing
 * the branch in run and what the target is cast to. Casts are unchecked, so a mismatched type and
 * target pair fails only when run executes, and a null target fails every cast except the nullable
 * one for type 12. Types 4, 7 and 14 queue more work on an executor, a handler or the main looper
 * instead of finishing it inline.
 */
package app.dispatch3

import app.actions.ActionHolder
import app.dispatch.ActionRunner
import app.dispatch.Logger2
import app.events.EventSource
import app.gesture.Multitap
import app.holders.ViewHolder
import app.layout.MeasuredLayout
import app.lifecycle.LifecycleHost
import app.media.audio.AudioSessionProvider
import app.purchase.info.TaskRunner
import app.recorder.RecordingSource
import app.recorder.quirk.QuirkRegistry
import app.recorder.util.RecorderUtil
import app.tasks.CancelledCounter
import app.tasks.DeferredAction
import app.views.BaseTextureView
import app.worker.ScheduledWorker
import ly.img.android.pesdk.ui.panels.StickerToolPanel

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.ActivityHandler
import com.facebook.react.devsupport.a_2
import com.facebook.react.devsupport.d0_2

import io.sentry.android.core.SystemEventsBreadcrumbsIntegration

import java.util.concurrent.ScheduledFuture

/**
 * A [Runnable] that performs one of several small tasks on [target], selected by [type].
 */
class TaskRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as PendingEventTask).process()
            1 -> (target as Function0<*>).invoke()
            // Passing true allows the running task's thread to be interrupted.
            2 -> (target as ScheduledFuture<*>).cancel(true)
            3 -> {
                val me = target as Multitap
                // Acts only when something is pending, and clears it after release so a repeated
                // run does nothing.
                me.pending?.let {
                    me.release(it)
                    me.pending = null
                }
            }

            4 -> {
                val it = target as ActionHolder
                // Hands the holder to its own executor, wrapped in a DeferredAction of kind 1,
                // instead of running it on this thread.
                it.executor.execute(DeferredAction(1, it))
            }

            5 -> (target as CancelledCounter).release()
            6 -> {
                val it = target as RecordingSource
                Logger2.log("Recorder", "The source didn't become non-streaming before timeout. " +
                        "Waited 1000ms")
                // Stops the encoder source only when the matching quirk is registered; otherwise
                // the timeout is just logged.
                if (QuirkRegistry.instance.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    RecorderUtil.stopEncoderSource(it)
                }
            }

            7 -> {
                val player = target as androidx.media3.exoplayer.d_2
                val holder = player.F
                val context = player.e
                val sessionId = AudioSessionProvider.getAudioManager(context).generateAudioSessionId()
                holder.audioSessionId = sessionId
                val action = ActionRunner(holder, 3, sessionId)
                val handler = holder.handler
                // Skips the post when the handler's looper thread has died, so nothing is queued
                // to a dead thread; the new session id is stored on the holder either way.
                if (handler.getLooper().thread.isAlive) {
                    handler.post(action)
                }
            }

            8 -> ActivityHandler.C(target as ActivityHandler)
            9 -> (target as a_2).w()
            10 -> (target as d0_2).c()
            11 -> (target as LifecycleHost).update()
            12 -> {
                // The cast allows null, and a null observer is skipped.
                val observer = target as io.sentry.android.core.q_2.b_2?
                if (observer != null) {
                    ProcessLifecycleOwner.i.f.c(observer)
                }
            }

            13 -> (target as SystemEventsBreadcrumbsIntegration).g()
            14 -> {
                val tracker = target as io.sentry.android.core.performance.d_2
                // Always posts to the main looper, whatever thread run is called on.
                Handler(Looper.getMainLooper()).post(TaskRunner(11, tracker))
            }

            15 -> (target as MeasuredLayout).let {
                it.needsRelayout = false
                // Re-measures with EXACTLY specs at the current width and height and lays out at
                // the current bounds, forcing a full pass without changing size or position.
                it.measure(
                    View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY)
                )
                it.layout(it.left, it.top, it.right, it.bottom)
            }

            16 -> (target as StickerToolPanel).e.d()
            17 -> (target as EventSource).cancel()
            18 -> {
                val view = target as BaseTextureView
                view.renderPending.set(false)
                view.updatePending.set(false)
                view.invalidateState()
            }

            19 -> {
                val worker = target as ScheduledWorker
                // Checks closed and runs pending work under the worker's monitor, so once it is
                // closed, later runs do nothing.
                synchronized(worker) {
                    if (!worker.closed) {
                        worker.runPending()
                    }
                }
            }

            else -> {
                // Default for every other type, negatives included; a null view is left alone,
                // otherwise its children are removed and its id reset to View.NO_ID (-1).
                val view = (target as ViewHolder).view
                if (view != null) {
                    view.removeAllViews()
                    view.id = -1
                }
            }
        }
    }

    /**
     * Fixes type 12 with the observer as target.
     */
    constructor(
        owner: io.sentry.android.core.q_2?,
        observer: io.sentry.android.core.q_2.b_2?,
    ) : this(12, observer)

    constructor(function: Function0<*>?) : this(1, function)
}
