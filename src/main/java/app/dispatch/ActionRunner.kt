/*
 * Runs one of fifteen deferred actions chosen by kind. The constructor stores a target object, an
 * integer kind and an argument, and run() casts both to the types that kind expects before making
 * its call. Kinds 0 to 13 each have their own branch, and any other value falls through to the
 * camera-session branch, so an unknown kind is handled as a configured capture session. Branches
 * share no state, and each instance carries exactly one action. A target or argument of the wrong
 * type for its kind fails with ClassCastException when run() reaches the cast.
 */
package app.dispatch

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.view.Surface
import app.camera.TaskRunnable
import app.camera.session.CameraSessionCallback
import app.core.dispatch.CallbackAdapter
import app.devsupport.ui.AudioSessionHolder
import app.devsupport.ui.NetworkMonitor
import app.devsupport.ui.NetworkTypeCallback
import app.devsupport.ui.ValueConsumer
import app.dispatch2.CaptureCallbackTask
import app.dispatch2.CaptureCallbacks
import app.dispatch2.CaptureRequest
import app.dispatch2.CaptureTask
import app.install.Preconditions
import app.lifecycle.ObservableHelper
import app.media.MediaItemEvent
import app.media.MediaItemHolder
import app.purchases.callbacks.Futures
import app.recorder.Controller2
import app.request.LifecycleHost
import app.request.ObserverHub
import app.request.ObserverList
import app.session.Event
import app.session.Session
import app.surface.Consumer2
import app.threading.ThreadUtil
import app.util.DateUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import io.sentry.ndk.NativeScope

/**
 * All three fields are read-only, so calling run() again repeats the same dispatch on the same
 * target and argument.
 */
class ActionRunner(
    @JvmField
    val target: Any,
    @JvmField
    val kind: Int,
    @JvmField
    val argument: Any,
) : Runnable {
    override fun run() {
        // The argument is read once into a local. Kind 13 ignores the target entirely and uses
        // only this value.
        val arg: Any = argument
        when (kind) {
            // Kind 0 passes the surface to the consumer wrapped in a SurfaceRequest whose first
            // value is always 4.
            0 -> {
                val consumer: Consumer2 = target as Consumer2
                val surface: Surface = arg as Surface
                consumer.accept(SurfaceRequest(4, surface))
            }

            // Kind 1 delivers a captured image. If the task was aborted, the image is closed here
            // and nothing else runs, so no callback fires for it.
            1 -> {
                val request: CaptureRequest = target as CaptureRequest
                val image: AutoCloseable = arg as androidx.camera.core.d_2
                val task: CaptureTask = request.session
                ThreadUtil.checkThread()
                if (task.aborted) {
                    image.close()
                } else {
                    // The message in this check names the required order: the captured-image step
                    // must already have completed the completer's future before this final step.
                    Preconditions.verifyState(
                        "onImageCaptured() must be called before onFinalResult()",
                        task.completerHolder.future.isDone
                    )
                    // finish() runs on this thread and returns before the image is handed to the
                    // callbacks' own executor, so the two never overlap.
                    task.finish()
                    val callbacks: CaptureCallbacks = task.callbacks
                    // On this path the image is passed to CaptureCallbackTask and is not closed
                    // here.
                    callbacks.executor().execute(CaptureCallbackTask(callbacks, 0, image))
                }
            }

            // Kind 2 tells the job scheduler the job is done. Passing false asks it not to
            // reschedule the job.
            2 -> {
                val jobInfoSchedulerService: JobService = target as JobInfoSchedulerService
                val jobParameters: JobParameters = arg as JobParameters
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }

            3 -> {
                val holder: AudioSessionHolder = target as AudioSessionHolder
                // The release happens only when count is zero. With any other count, the argument
                // is ignored and the holder is left untouched.
                if (holder.count == 0) {
                    holder.release(arg)
                }
            }

            // Kind 4 classifies the active network into an integer code and reports it to the
            // owning NetworkMonitor.
            4 -> {
                val updater: NetworkMonitor.Updater = target as NetworkMonitor.Updater
                val context: Context = arg as Context
                val owner: NetworkMonitor = updater.owner

                val connectivityManager: ConnectivityManager? =
                    context.getSystemService("connectivity") as ConnectivityManager?
                // 0 stands for a network type that could not be determined
                var networkType = 0
                if (connectivityManager != null) {
                    var networkInfo: NetworkInfo? = null
                    // queried stays false when reading the active network throws
                    // SecurityException. The code then stays at 0 instead of the device being
                    // treated as disconnected.
                    var queried = false
                    try {
                        networkInfo = connectivityManager.activeNetworkInfo
                        queried = true
                    } catch (e: SecurityException) {
                    }
                    if (queried) {
                        // No active network, or one that is not connected, gives code 1.
                        if (networkInfo == null || !networkInfo.isConnected) {
                            networkType = 1
                        } else {
                            // Types 0, 4 and 5 are split further by subtype. Other listed types
                            // map directly, and any unlisted type becomes 8.
                            when (networkInfo.type) {
                                0, 4, 5 -> {
                                    // Example: type 0 with subtype 13 gives 5, which later
                                    // triggers the telephony path on newer systems. Subtype 18
                                    // gives 2, the same code as type 1, and an unlisted subtype
                                    // gives 6.
                                    when (networkInfo.subtype) {
                                        1, 2 -> networkType = 3
                                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> networkType = 4
                                        13 -> networkType = 5
                                        18 -> networkType = 2
                                        // Subtype 20 gets code 9 only on API 29 and later. On
                                        // older systems it falls back to the undetermined code 0.
                                        20 -> if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9
                                        } else {
                                            networkType = 0
                                        }

                                        else -> networkType = 6
                                    }
                                }

                                1 -> networkType = 2

                                6 -> networkType = 5

                                9 -> networkType = 7

                                else -> networkType = 8
                            }
                        }
                    }
                }

                // Code 5 on API 31 and later is not reported directly. A TelephonyCallback is
                // registered on the owner's executor and unregistered at once, and on success this
                // branch reports nothing itself. If the calls throw a RuntimeException, code 5 is
                // reported as the fallback.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager: TelephonyManager =
                            context.getSystemService("phone") as TelephonyManager
                        val callback: NetworkTypeCallback = NetworkTypeCallback(owner)
                        telephonyManager.registerTelephonyCallback(owner.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        owner.report(5)
                    }
                } else {
                    // Every other combination, including any code on API levels below 31, is
                    // reported as computed.
                    owner.report(networkType)
                }
            }

            5 -> {
                val controller: Controller2 = target as Controller2
                val surface: Surface = arg as Surface
                controller.surfaceOutput.onSurface(surface)
            }

            // Kind 6 releases the helper only when its state ordinal is 0 or 1. Once the casts
            // succeed, the completer is completed either way: with null on success, or with
            // whatever the steps threw.
            6 -> {
                val lifecycle: ObservableHelper = target as ObservableHelper
                val completed: Futures.Completer<Any?> = arg as Futures.Completer<Any?>
                try {
                    when (lifecycle.state.ordinal) {
                        0, 1 -> {
                            lifecycle.setValue(null)
                            lifecycle.flags.released.getAndSet(true)
                            val releaser = lifecycle.releaser
                            // getAndSet flips the releaser's flag, so its release task is queued
                            // on its executor at most once even if this branch runs repeatedly.
                            if (!releaser.released.getAndSet(true)) {
                                releaser.executor.execute(TaskRunnable(11, releaser))
                            }
                            // The state becomes RELEASED last, after the value is cleared and the
                            // releaser is queued. Other ordinals skip all of this and only
                            // complete the completer.
                            lifecycle.finish()
                            lifecycle.setState(ObservableHelper.State.RELEASED)
                        }
                    }
                    completed.set(null)
                } catch (e: Throwable) {
                    completed.setException(e)
                }
            }

            // Kind 7 passes the event on through the session's listener without any filtering
            // here.
            7 -> {
                val session: Session = target as Session
                val event: Event = arg as Event
                val eventListener: androidx.media3.exoplayer.d_2.a_2 = session.listener
                eventListener.`this$0`.s.l(event)
            }

            8 -> {
                val mediaItemHolder: MediaItemHolder = target as MediaItemHolder
                val mediaItemEvent: MediaItemEvent = arg as MediaItemEvent
                mediaItemHolder.handle(mediaItemEvent)
            }

            9 -> {
                val lifecycleHost: LifecycleHost = target as LifecycleHost
                val observerEvent: ObserverList.ObserverEvent = arg as ObserverList.ObserverEvent
                // The observer event is enqueued with Int.MIN_VALUE and 9 as its numeric arguments
                // and a wrapped CallbackAdapter(6). TaskRunner kind 11 makes the same call with 1
                // and a CapturingCallback.
                lifecycleHost.hub.enqueue(observerEvent, Int.MIN_VALUE, 9, ObserverHub.wrap(CallbackAdapter(6)))
            }

            // Kind 10 copies one breadcrumb into the native scope, turning each field into the
            // plain strings the native call takes.
            10 -> {
                val ndkScopeHolder: io.sentry.android.ndk.b_2 = target as io.sentry.android.ndk.b_2
                val breadcrumbData: io.sentry.d_2 = arg as io.sentry.d_2
                val clientOptions: io.sentry.d2_2 = ndkScopeHolder.a
                val sentryLevel: io.sentry.T1_2? = breadcrumbData.i
                var bool: String? = null
                if (sentryLevel != null) {
                    // The level's enum name is lowercased, so a level named ERROR is passed as
                    // "error". With no level, null is passed.
                    bool = sentryLevel.name.lowercase()
                }
                val timestamp: String = DateUtils.formatIso(breadcrumbData.b())

                var dataStr: String? = null
                // Data is serialized only when it is non-empty, so an empty map reaches the native
                // call as null. If serialization throws, the error is logged and the breadcrumb is
                // still added with null data.
                try {
                    val data = breadcrumbData.f
                    if (!data.isEmpty()) {
                        dataStr = clientOptions.serializer.a(data)
                    }
                } catch (e: Throwable) {
                    clientOptions.logger.b(io.sentry.T1_2.ERROR, e, "Breadcrumb data is not serializable.")
                }
                NativeScope.nativeAddBreadcrumb(
                    bool,
                    breadcrumbData.d,
                    breadcrumbData.g,
                    breadcrumbData.e,
                    timestamp,
                    dataStr
                )
            }

            11 -> {
                val cacheWriter: io.sentry.cache.h_2 = target as io.sentry.cache.h_2
                val contexts: io.sentry.protocol.c_2 = arg as io.sentry.protocol.c_2

                // Kind 11 hands the contexts to p under the name contexts.json. TaskRunner kind 13
                // makes the same call for tags with tags.json.
                cacheWriter.p(contexts, "contexts.json")
            }

            // Kind 12 passes the argument to the consumer unchanged and without a cast.
            12 -> {
                val consumer: ValueConsumer = target as ValueConsumer

                consumer.accept(arg)
            }

            // Kind 13 runs the Runnable on the current thread after setting that thread's priority
            // to 10; on Android's scale, larger numbers mean lower priority. A failure to change
            // the priority is swallowed so the task still runs, and a successful change stays in
            // effect on this thread afterwards.
            13 -> {
                val runnable: Runnable = arg as Runnable
                try {
                    Process.setThreadPriority(10)
                } catch (ignored: Throwable) {
                }
                runnable.run()
            }

            else -> {
                // Any kind above 13, or any negative kind, lands here and treats the pair as a
                // capture session that has finished configuring.
                val callback: CameraSessionCallback = target as CameraSessionCallback
                val session: CameraCaptureSession = arg as CameraCaptureSession
                callback.delegate.onConfigured(session)
            }
        }
    }
}
