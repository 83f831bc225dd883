/*
 * Runs one of over twenty small jobs, chosen by an integer kind, on an untyped target that each
 * branch casts to the type it expects. The secondary constructor wraps a no-argument function as
 * kind 8, which simply invokes it. The two longer cleanups, audio release and screenshot bitmap
 * recycling, live in private helpers used by kinds 11 and 13. Kind 0 is the completion side of
 * SwitchRunnable kind 0 and works on the same CameraControlState. Any kind above 21 falls through
 * to notifying a CameraMonitor listener.
 */
package app.camera

import android.animation.ValueAnimator
import android.content.Context
import android.media.ImageReader
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import app.animation.ChoreographerCallback
import app.animation.FrameAnimationHandler
import app.audio.Lifecycle
import app.audio.Releaser
import app.audiocompat.AudioRecordCompat
import app.availability.CameraAvailability
import app.camera.processing.ProcessingTask
import app.cameraimpl.CameraImpl
import app.compat.ResizeState
import app.core.dispatch.ExecutorHub
import app.dispatch.Logger2
import app.emoji.EmojiMetadata
import app.install.Preconditions
import app.loader.Loader
import app.metadata.MetadataParser
import app.monitor.CameraMonitor
import app.profile.ResultCallback
import app.purchase.info.TaskRunner
import app.tracing.TraceNames
import app.typeface.FontFileUtil
import app.typeface.TypefaceCompat
import app.views.BaseTextureView
import app.workers.Executor2
import app.workers.Worker
import com.facebook.react.modules.debug.DevSettingsModule
import com.google.android.material.sidesheet.SideSheetBehavior
import io.sentry.E_2
import ly.img.android.pesdk.utils.O_2

/**
 * A Runnable that performs one of several small operations, selected by [kind], on [target].
 */
class TaskRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Lets a plain lambda be posted as a Runnable; kind 8 invokes it and discards the result.
     */
    constructor(function: () -> Any?) : this(8, function)

    /**
     * The running flag is cleared first. Then getAndSet(true) on source.released ensures the
     * AudioRecord is released at most once, even if this runs twice. The pending field and the
     * buffers are cleared under the lock on every call, whether or not this call did the release.
     */
    private fun releaseAudio() {
        val releaser = target as Releaser
        releaser.running.set(false)
        val source = releaser.source
        // Release the recording only once.
        if (!source.released.getAndSet(true)) {
            // AudioRecord recording callbacks exist only from API 29, so they are unregistered
            // only there, and always before the record itself is released.
            if (Build.VERSION.SDK_INT >= 29) {
                val callback = source.recordingCallback
                if (callback != null) {
                    AudioRecordCompat.unregisterCallback(source.audioRecord, callback)
                }
            }
            source.audioRecord.release()
        }
        synchronized(releaser.lock) {
            releaser.pending = null
            releaser.buffers.clear()
        }
    }

    private fun recycleScreenshot() {
        val recorder = target as io.sentry.android.replay.screenshot.b_2
        val bitmap = recorder.e
        if (bitmap != null) {
            // Locking on the bitmap and checking isRecycled let a repeated call skip recycling.
            // The two release calls below still run every time.
            synchronized(bitmap) {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
        recorder.m.release()
        recorder.l.release()
    }

    override fun run() {
        when (kind) {
            0 -> {
                val state = target as CameraControlState
                // This is the listener scheduled by SwitchRunnable kind 0. If update A schedules
                // it, and update B then fails A and becomes pending before it runs, this call
                // completes B with null.
                if (state.pendingCallback != null) {
                    state.pendingCallback!!.set(null)
                    state.pendingCallback = null
                }
            }

            1 -> {
                // uptimeMillis is the frame time handed to every callback, while now decides which
                // delayed starts have passed. A callback with a start time of 1000 is skipped when
                // now is 1000. When now is 1001, its entry is removed and doFrame runs.
                val handler = (target as FrameAnimationHandler).dispatcher.`this$0`
                val uptimeMillis = SystemClock.uptimeMillis()
                val callbacks = handler.callbacks
                val now = SystemClock.uptimeMillis()
                var i = 0
                while (i < callbacks.size) {
                    val callback = callbacks[i]
                    // The index advances before the null and delay checks, so the continue below
                    // cannot loop on the same element.
                    i++
                    if (callback != null) {
                        val delayedStartTimes = handler.delayedStartTimes
                        val startTime = delayedStartTimes.get(callback)
                        if (startTime != null) {
                            // Skip callbacks whose delayed start has not been reached yet.
                            if (startTime >= now) {
                                continue
                            }
                            delayedStartTimes.remove(callback)
                        }
                        callback.doFrame(uptimeMillis)
                    }
                }
                if (handler.listDirty) {
                    // Null slots are compacted from the end so that each removeAt leaves the
                    // indices still to be visited unchanged.
                    for (j in callbacks.size - 1 downTo 0) {
                        if (callbacks[j] == null) {
                            callbacks.removeAt(j)
                        }
                    }
                    // The duration-scale listener API exists only from API 33. It is unregistered
                    // once no callbacks remain.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleListener = handler.scaleListener
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleListener.listener)
                        scaleListener.listener = null
                    }
                    handler.listDirty = false
                }
                // A new frame is requested only while callbacks remain, so the loop stops by
                // itself once the list empties.
                if (callbacks.size > 0) {
                    val provider = handler.provider
                    val frameRunnable = handler.frameRunnable
                    provider.choreographer.postFrameCallback(ChoreographerCallback(0, frameRunnable))
                }
            }

            // Calls the stored one-argument function with null.
            2 -> (target as (Unit?) -> Unit)(null)

            3 -> {
                val loader = target as androidx.emoji2.text.e_2.b_2
                // The job returns at once if the field checked under the lock is already null.
                // Results are delivered under the same lock, and b() is called on both the success
                // path and the failure path.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any nonzero result code throws, which sends control into the catch block
                    // below.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata = try {
                        // The trace sections are nested. Each endSection sits in a finally, so
                        // begin and end calls stay paired on this thread even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(TraceNames.section("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceCompat.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FontFileUtil.mmap(loader.a, fontInfo.uri)
                        // The font file is mapped only after the typeface is built. If either one
                        // is null, the job fails with "Unable to open file."
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(MetadataParser.parse(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.d) {
                        loader.h?.b(metadata)
                    }
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(e)
                    }
                    loader.b()
                }
            }

            4 -> {
                val state = target as ResizeState
                // Layout is requested before the resize mode is applied, and the mode is applied
                // only when it is not null.
                state.view.requestLayout()
                val resizeMode = state.resizeMode
                if (resizeMode != null) {
                    state.view.setResizeMode(resizeMode.toInt())
                }
            }

            5 -> {
                val task = target as ProcessingTask
                // The processing task is not run here. It is wrapped and handed to the shared
                // executor.
                ExecutorHub.executor().execute(
                    TaskRunner(
                        2,
                        task
                    )
                )
            }

            6 -> (target as Worker).flush()

            7 -> (target as Executor2).drain()

            8 -> (target as () -> Any?).invoke()

            9 -> (target as ImageReader).close()

            10 -> {
                val lifecycle = target as Lifecycle
                // Branches on the state's ordinal. Ordinal 1 moves to CONFIGURED and then calls
                // onStarted, ordinal 2 only logs a warning, and any other ordinal does nothing.
                when (lifecycle.state.ordinal) {
                    1 -> {
                        lifecycle.setState(Lifecycle.State.CONFIGURED)
                        lifecycle.onStarted()
                    }

                    2 ->
                        Logger2.warn(
                            "AudioSource",
                            "AudioSource is released. Calling stop() is a no-op."
                        )

                    else -> {}
                }
            }

            11 -> releaseAudio()

            12 -> {
                val monitor = target as io.sentry.android.core.internal.util.a_2
                monitor.w(null)
                // The status is read once and used for both notifications below. The DISCONNECTED
                // path clears the flag and calls onLost(null) on every callback in the static
                // list.
                val status = monitor.j()
                if (status == E_2.a_2.DISCONNECTED) {
                    monitor.k.set(false)

                    // Kotlin's use closes the acquired resource even if a callback throws partway
                    // through the loop.
                    io.sentry.android.core.internal.util.a_2.n.a().use { _ ->
                        for (callback in io.sentry.android.core.internal.util.a_2.o as ArrayList<ConnectivityManager.NetworkCallback>) {
                            callback.onLost(null)
                        }
                    }
                }

                // Every observer receives the same status, whether or not the network was
                // disconnected.
                monitor.f.a().use { _ ->
                    for (observer in monitor.e as ArrayList<E_2.b_2>) {
                        observer.b(status)
                    }
                }
                monitor.g()
            }

            13 -> recycleScreenshot()

            14 -> DevSettingsModule.a(target as DevSettingsModule)

            15 -> {
                val holder = target as O_2
                holder.a = null
                if (holder.b - System.currentTimeMillis() < 1L) {
                    val listeners = holder.c
                    val event = holder.e
                    val iterator = listeners.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as O_2.a_2).g(event)
                    }
                    return
                }
                holder.b()
            }

            16 -> androidx.profileinstaller.c_2.b(
                target as Context,
                ResultCallback(),
                androidx.profileinstaller.c_2.a,
                false
            )

            17 -> (target as Loader).load()

            18 -> {
                val settleRunnable = target as SideSheetBehavior<*>.c_2
                settleRunnable.b = false
                val behavior: SideSheetBehavior<*> = settleRunnable.`this$0`
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleRunnable.a(settleRunnable.a)
                } else if (behavior.h == 2) {
                    behavior.s(settleRunnable.a)
                }
            }

            // Signals the texture view's surface listener that the surface is ready.
            19 -> (target as BaseTextureView).surfaceListener.onReady()

            20 -> {
                val task = target as CameraImpl.StateCallback.ScheduledReopen
                // A cancelled reopen does nothing. Otherwise the camera's state must be REOPENING
                // or REOPENING_QUIRK when the check runs.
                if (!task.cancelled) {
                    Preconditions.checkState(
                        null,
                        task.`this$1`.`this$0`.state == CameraImpl.State.REOPENING ||
                                task.`this$1`.`this$0`.state == CameraImpl.State.REOPENING_QUIRK
                    )
                    // The camera is reopened if the callback reports open, and opened otherwise;
                    // both calls pass true.
                    if (task.`this$1`.isOpen()) {
                        task.`this$1`.`this$0`.reopenCamera(true)
                    } else {
                        task.`this$1`.`this$0`.openCamera(true)
                    }
                }
            }

            21 -> {
                val availability = target as CameraAvailability.Listener
                // Forwards the camera access-priority change to the wrapped listener.
                availability.listener.onCameraAccessPrioritiesChanged()
            }

            else -> (target as CameraMonitor.Listener).notifyListener()
        }
    }
}
