/*
 * Runs one deferred callback chosen by kind, pairing a target object with one argument, and each
 * branch casts both to the types it needs. This lets a single Runnable class carry many two-value
 * hand-offs between threads. The largest branches keep recorder and encoder state in step. One
 * records a change in the video source's state and then resets the recorder, marks it for reset,
 * or reacts to a cancelled timeout; another forwards a codec's new output format to the remuxer
 * through the encoder's callback executor. Other branches bind session controllers, acquire
 * playback sessions or remove controllers by binder, and any kind above 12 goes to the camera
 * session forwarder.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaFormat
import android.os.IInterface
import android.os.Looper
import android.util.Log
import camera.SessionCallbacks
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.facebook.react.bridge.BridgeReactContext
import com.bradelix.components.nativebottomtabs.ReactBottomNavigationView
import commands.PlayerCommandTask
import core.CoreDispatchRunnable
import core.TransformHost
import drm.SessionManager
import encoder.DefaultRemuxer
import encoder.Encoder
import media.ToastState
import reactbridge.ReactInstanceController
import recorder.RecorderUtil
import recorder.VideoSourceOutput
import session.ControllerBinder
import session.ControllerHolder
import session.HolderCallback
import session.SessionConnector
import session.SessionController
import session.SessionCore
import session.SessionStub
import timing.TimeSource
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * The target and argument are cast per kind, so a wrong pairing throws ClassCastException only
 * when run executes.
 */
class DispatchRunnable2(val target: Any, val kind: Int, val argument: Any) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val transform = target as Transform
                val listener = argument as TransformHost.Listener
                listener.onTransform(transform)
                return
            }

            1 -> {
                val instanceController = target as ReactInstanceController
                val bridgeReactContext = argument as BridgeReactContext
                // Any Exception thrown during setup goes to the controller's exception handler
                // instead of escaping run().
                try {
                    instanceController.setupReactContext(bridgeReactContext)
                } catch (e: Exception) {
                    instanceController.exceptionHandler.handleException(e)
                }
                return
            }

            2 -> {
                val recorder = target as RecorderUtil
                val sourceState = argument as VideoSourceOutput.SourceState
                // The new state is stored before the comparison, so the field is written even when
                // the state is unchanged; only the logging and follow-up steps depend on whether
                // it changed.
                val sourceState2: VideoSourceOutput.SourceState = recorder.videoSourceState
                recorder.videoSourceState = sourceState
                if (sourceState2 != sourceState) {
                    Logger2.debug("Recorder", "Video source has transitioned to state: $sourceState")
                    // Going inactive with no active surface cancels any retry task and resets at
                    // once. With a surface still in use, it only sets needsReset, which makes the
                    // pending-start action leave pending recordings alone until the reset happens.
                    if (sourceState == VideoSourceOutput.SourceState.INACTIVE) {
                        if (recorder.activeSurface == null) {
                            val retryTask = recorder.retryTask
                            if (retryTask != null) {
                                // The retry task is marked cancelled before its future is
                                // cancelled without interrupting. The recorder drops its reference
                                // even when the task was already cancelled.
                                if (!retryTask.cancelled) {
                                    retryTask.cancelled = true
                                    val future = retryTask.future
                                    if (future != null) {
                                        future.cancel(false)
                                        retryTask.future = null
                                    }
                                }
                                recorder.retryTask = null
                            }
                            recorder.reset(false)
                        } else {
                            recorder.needsReset = true
                            val recording = recorder.inProgressRecording
                            if (recording != null) {
                                // Only an in-progress recording that is not persistent is failed,
                                // with error code 4.
                                if (!recording.isPersistent()) {
                                    recorder.onRecordingError(recorder.inProgressRecording, 4, null)
                                }
                            }
                        }
                    } else if (sourceState == VideoSourceOutput.SourceState.ACTIVE_NON_STREAMING) {
                        val future2 = recorder.sourceNonStreamingTimeout
                        // cancel(false) returns true only if the timeout had neither run nor been
                        // cancelled, so the encoder is told the source stopped only when the
                        // timeout was still pending.
                        if (future2 != null && future2.cancel(false)) {
                            val pauseResumeTask = recorder.videoEncoder
                            if (pauseResumeTask != null) {
                                RecorderUtil.notifySourceStopped(pauseResumeTask)
                            }
                        }
                    }
                } else {
                    Logger2.debug("Recorder", "Video source transitions to the same state: $sourceState")
                }
                return
            }

            3 -> {
                val operation = target as androidx.fragment.app.N_2.c_2
                val effect = argument as androidx.fragment.app.e_2.g_2
                // The verbose message is logged only when x_2.M(2) returns true.
                if (androidx.fragment.app.x_2.M(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.c(effect)
                return
            }

            4 -> {
                val activityHandler = target as ActivityHandler
                ActivityHandler.g(activityHandler, argument as AdjustConfig)
                return
            }

            5 -> {
                val reactBottomNavigationView = target as ReactBottomNavigationView
                ReactBottomNavigationView.applyContext(reactBottomNavigationView, argument as Context)
                return
            }

            6 -> {
                val codecCallback = target as Encoder.MediaCodecCallback
                val mediaFormat = argument as MediaFormat
                val remuxingMuxer: DefaultRemuxer
                val finalizerExecutor: Executor
                // A callback whose isReset is set only logs a warning and drops the format.
                if (!codecCallback.isReset) {
                    val ordinal = codecCallback.`this$0`.state.ordinal
                    // Ordinals 0, 7 and 8 drop the format silently, ordinals 1 through 6 forward
                    // it, and any other ordinal throws IllegalStateException.
                    if (ordinal == 0 || ordinal == 7 || ordinal == 8) {
                        return
                    }
                    if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5 || ordinal == 6) {
                        // The remuxer and executor are read together under the encoder's lock, and
                        // the post happens after the lock is released.
                        synchronized(codecCallback.`this$0`.lock) {
                            remuxingMuxer = codecCallback.`this$0`.remuxer
                            finalizerExecutor = codecCallback.`this$0`.callbackExecutor
                        }
                        try {
                            // The format reaches the remuxer as a TaskRunnable of kind 9 on the
                            // callback executor. If that executor rejects the task, the error is
                            // logged and the format is lost.
                            finalizerExecutor.execute(TaskRunnable(remuxingMuxer, 9, mediaFormat))
                            return
                        } catch (e2: RejectedExecutionException) {
                            Logger2.error(codecCallback.`this$0`.tag, "Unable to post to the supplied executor.", e2)
                            return
                        }
                    }
                    throw IllegalStateException("Unknown state: " + codecCallback.`this$0`.state)
                }
                Logger2.warn(codecCallback.`this$0`.tag, "Receives onOutputFormatChanged after codec is reset.")
                return
            }

            7 -> {
                val reference = target as SessionManager.SessionReference
                val toastState = argument as ToastState
                val view = reference.`this$0`
                // A session is acquired only while prepareCount is nonzero and the reference has
                // not been released; otherwise the reference gets no session and is not tracked.
                if (view.prepareCount != 0 && !reference.isReleased) {
                    // While prepared, playbackLooper must be set, and a null value here throws
                    // NullPointerException.
                    val playbackLooper: Looper = view.playbackLooper!!
                    reference.session = view.acquireSession(playbackLooper, reference.eventDispatcher, toastState, false)
                    view.sessionReferences.add(reference)
                }
                return
            }

            8 -> {
                val cameraCaptureSession = target as ControllerHolder
                val controller = argument as SessionController
                // The controller is stored before onConnected, so the holder already has it during
                // that call. runWhenReady is queued whether or not the holder is connected.
                cameraCaptureSession.controller = controller
                if (cameraCaptureSession.connected) {
                    cameraCaptureSession.onConnected(controller)
                }
                cameraCaptureSession.runWhenReady(
                    CoreDispatchRunnable(cameraCaptureSession, 11, controller),
                    HolderCallback(cameraCaptureSession)
                )
                return
            }

            9 -> {
                val connector = target as SessionConnector
                val callback = argument as SessionCore.ControllerRecord
                // A wrapped PlayerCommandTask of kind 16 is dispatched through the connector's
                // handler for this controller record.
                connector.handler.dispatchSessionTask(callback, Int.MIN_VALUE, 1, SessionStub.wrapTask(PlayerCommandTask(16)))
                return
            }

            10 -> {
                val stub = target as SessionStub
                val downloadProgress: IInterface = argument as ControllerBinder
                val downloadProgressDispatcherHolder = stub.connectedControllers
                // Controllers are looked up by binder, and an unknown binder leaves the connected
                // set unchanged.
                val controllerRecord = downloadProgressDispatcherHolder.getControllerRecord(downloadProgress.asBinder())
                if (controllerRecord != null) {
                    downloadProgressDispatcherHolder.removeController(controllerRecord)
                }
                return
            }

            11 -> {
                val sentryCallbacks = target as io.sentry.android.core.b_2
                val activity = argument as Activity
                sentryCallbacks.a.a().a(activity)
                return
            }

            12 -> {
                val frameCallback = target as com.facebook.react.modules.core.a_2
                frameCallback.a = (argument as TimeSource).currentTime()
                return
            }

            else -> {
                // Any kind other than 0 to 12 forwards the capture session's onActive to the
                // delegate.
                val sessionCallback = target as SessionCallbacks.Forwarder
                val cameraCaptureSession2 = argument as CameraCaptureSession
                sessionCallback.delegate.onActive(cameraCaptureSession2)
                return
            }
        }
    }
}
