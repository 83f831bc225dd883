/*
 * Runs one of many small deferred actions, chosen by an integer kind, on a single untyped target
 * that each branch casts to the type it expects. Each branch returns after its work, so each call
 * runs exactly one action, and any kind above 25 falls through to the load-finished callback.
 * Several branches cross thread boundaries: the recorder branch decides under the recorder's lock
 * and acts after releasing it, the encoder branch re-posts work to the encoder's executor, and the
 * scheduler branch fills and purges a thread pool's queue. A target that does not match its kind
 * fails at the cast with a ClassCastException.
 */
package app.dispatch

import activity.HostActivity
import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.Build
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import camera2.CameraController
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.devsupport.LogBoxModule
import com.facebook.react.modules.appearance.AppearanceModule
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import com.reactnative.skia.PlatformContext
import encoder.Encoder
import extractor.SampleReader
import io.sentry.N1_2
import io.sentry.d2_2
import loader.TaskLoader
import logging.LogUtil
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel
import ly.img.android.pesdk.ui.panels.ThumbnailView
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import playback.PlayerException
import processing.ProcessingNode
import recorder.PendingRecording
import recorder.RecorderUtil
import recorder.VideoSourceOutput
import runners.IndexedTask
import session.SessionController
import storage.ClearableCache
import app.dispatch.CompletionSource
import tasks.TaskResults
import reflect.typetoken.ViewStateController
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The kind and target are fixed at construction, and the two secondary constructors at the end
 * pick kinds 6 and 7 for their own target types.
 */
class ActionRunnable(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                (target as PendingAction).perform()
                return
            }

            1 -> {
                val openRetry = target as CameraController.OpenRetry
                // The open is retried only while the controller is still waiting to open; if its
                // state has moved on since the retry was scheduled, the retry does nothing.
                if (openRetry.`this$0`.internalState == CameraController.InternalState.PENDING_OPEN) {
                    openRetry.`this$0`.openCamera(false)
                }
                return
            }

            2 -> {
                (target as Callback).invoke(true)
                return
            }

            3 -> {
                val runnable = target as Runnable
                // The priority is set on whichever thread runs this and is not restored
                // afterwards, so it stays in force for later work on that thread; on Android,
                // lower values mean higher priority.
                android.os.Process.setThreadPriority(-16)
                runnable.run()
                return
            }

            4 -> {
                val recorder = target as RecorderUtil
                var recordingToStart: RecorderUtil.RecordingRecord? = null
                var pendingToFinalize: PendingRecording? = null
                var errorCode = 0
                var cause: RuntimeException? = null
                var startPaused = false
                // The decision is made while holding recorder.lock, but the start or finalize call
                // it leads to runs only after the lock is released.
                synchronized(recorder.lock) {
                    val ordinal = recorder.state.ordinal
                    // Only ordinals 1 and 2 lead to any action; in every other state both holders
                    // stay null and nothing happens after the lock.
                    if (ordinal == 1 || ordinal == 2) {
                        // Only the second pending state starts the recording paused
                        val paused = ordinal == 2
                        // An existing active recording or a pending reset blocks both starting and
                        // finalizing; needsReset is set when the video source goes inactive while
                        // a surface is still in use.
                        if (recorder.activeRecording == null && !recorder.needsReset) {
                            // With an inactive source, the pending recording is detached and
                            // failed with error code 4. Otherwise it starts only if an encoder
                            // exists, and without one the pending recording stays where it is.
                            if (recorder.videoSourceState == VideoSourceOutput.SourceState.INACTIVE) {
                                pendingToFinalize = recorder.pendingRecording
                                recorder.pendingRecording = null
                                recorder.clearPendingState()
                                cause = RecorderUtil.SOURCE_INACTIVE_ERROR
                                errorCode = 4
                            } else if (recorder.videoEncoder != null) {
                                recordingToStart = recorder.startPendingRecording(recorder.state)
                            }
                        }
                        startPaused = paused
                    }
                }
                val toStart = recordingToStart
                val toFinalize = pendingToFinalize
                // Example: state ordinal 2, no active recording, needsReset false, an active
                // source and an encoder present give a record from startPendingRecording, which is
                // then passed to startRecording(record, true).
                if (toStart != null) {
                    recorder.startRecording(toStart, startPaused)
                } else if (toFinalize != null) {
                    recorder.finalizePendingRecording(toFinalize, errorCode, cause)
                }
                return
            }

            5 -> {
                MaterialButton.a(target as MaterialButton)
                return
            }

            6 -> {
                target as ProcessingNode.Input
                return
            }

            7 -> {
                val message = target as androidx.media3.exoplayer.j
                try {
                    synchronized(message) {}
                    try {
                        // The finally step runs whether or not delivery throws.
                        message.a.n(message.d, message.e)
                    } finally {
                        message.a(true)
                    }
                    return
                } catch (e: PlayerException) {
                    // A PlayerException is logged and then rethrown wrapped in a RuntimeException,
                    // so it escapes run() on the executing thread.
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            8 -> {
                CatalystInstanceImpl.a(target as CatalystInstanceImpl)
                return
            }

            9 -> {
                LogBoxModule.a(target as LogBoxModule)
                return
            }

            10 -> {
                (target as com.facebook.react.uimanager.p0_2).invoke()
                return
            }

            11 -> {
                val context: Context = (target as FirebaseMessaging).d
                val applicationContext = context.applicationContext
                // All the work below is skipped once the shared-preferences flag
                // proxy_notification_initialized is true.
                if (!(applicationContext ?: context)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)
                ) {
                    // Delegation defaults to true. It keeps that value when the manifest has no
                    // firebase_messaging_notification_delegation_enabled entry or when the package
                    // lookup throws NameNotFoundException.
                    var delegationEnabled = true
                    try {
                        val appContext = context.applicationContext
                        val packageManager = appContext.packageManager
                        if (packageManager != null) {
                            // 128 is PackageManager.GET_META_DATA, which is needed for
                            // applicationInfo.metaData to be filled in.
                            val applicationInfo = packageManager.getApplicationInfo(appContext.packageName, 128)
                            if (applicationInfo != null) {
                                val metaData: BaseBundle? = applicationInfo.metaData
                                if (metaData != null &&
                                    metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                                ) {
                                    delegationEnabled =
                                        applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    // The delegation task runs with the flag only on API 29 and above.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val completionSource = CompletionSource<Void>()
                        com.google.firebase.messaging.s_2(context, delegationEnabled, completionSource).run()
                    } else {
                        TaskResults.forResult(null)
                    }
                }
                return
            }

            12 -> {
                PlatformContext.a(target as PlatformContext)
                return
            }

            13 -> {
                val runner = target as HostActivity.PendingRunner
                // The runnable is cleared only after it returns normally; if it throws,
                // pendingRunnable still holds it.
                val pending = runner.pendingRunnable
                if (pending != null) {
                    pending.run()
                    runner.pendingRunnable = null
                }
                return
            }

            14 -> {
                val encoder = target as Encoder
                // Nothing is encoded on this thread; an IndexedTask of kind 12 is queued on the
                // encoder's own executor.
                encoder.encoderExecutor.execute(IndexedTask(12, encoder))
                return
            }

            15 -> {
                AppearanceModule.a(target as String)
                return
            }

            16 -> {
                (target as SessionController).release()
                return
            }

            17 -> {
                (target as d2_2).loadLazyFields()
                return
            }

            18 -> {
                val holder = target as N1_2
                val executor: ScheduledThreadPoolExecutor = holder.a
                // If the executor has been shut down, schedule throws RejectedExecutionException.
                // The exception is swallowed, and any tasks already scheduled and cancelled are
                // left unpurged.
                try {
                    // Schedules and immediately cancels placeholder tasks, then purges them from the queue
                    for (i in 0 until 40) {
                        executor.schedule(holder.c, 365L, TimeUnit.DAYS).cancel(true)
                    }
                    executor.purge()
                } catch (e: RejectedExecutionException) {
                }
                return
            }

            19 -> {
                val panel = target as AudioGalleryToolPanel
                val adapter = panel.n
                val items = adapter.e.a
                // Only a DataSourceIdItemList is rebuilt; any other list type is left untouched.
                if (items is DataSourceIdItemList) {
                    val selected = panel.f.f
                    // With no selection, selectedId is null and is passed on as null.
                    val selectedId = selected?.getId()
                    adapter.A(items.C(selectedId, false))
                }
                return
            }

            20 -> {
                val thumbnailView = target as ThumbnailView
                thumbnailView.refresh()
                return
            }

            21 -> {
                (target as SsMediaSource).B()
                return
            }

            22 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as Function1<Any?, Any?>
                // The function receives null as its argument, and its return value is dropped.
                function.invoke(null)
                return
            }

            23 -> {
                (target as SampleReader).release()
                return
            }

            24 -> {
                (target as ViewStateController).update(true)
                return
            }

            25 -> {
                (target as ClearableCache).clear()
                return
            }

            else -> {
                (target as TaskLoader.LoadTask).`this$0`.callback.onLoadFinished()
                return
            }
        }
    }

    /**
     * Builds a kind-6 action whose target is the state callback; the Boolean argument is not
     * stored on the instance.
     */
    constructor(stateCallback: RecorderUtil.StateCallback, flag: Boolean) : this(6, stateCallback)

    /**
     * Builds a kind-7 action whose target is the message; the player argument is not stored on the
     * instance.
     */
    constructor(player: androidx.media3.exoplayer.e_2, message: androidx.media3.exoplayer.j) : this(7, message)
}
