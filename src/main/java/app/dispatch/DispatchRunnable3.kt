/*
 * One Runnable carries a target, an integer type and a payload, and its run() casts both to the
 * types that branch expects and performs one small deferred action. The type fixed at construction
 * picks the branch, and any value not matched by an earlier branch falls through to the reporting
 * branch at the end. The two secondary constructors fix the type at 14 and 15, so callers pass
 * only the two values. Because the casts happen inside run(), a mismatched target or payload fails
 * with ClassCastException on whatever thread runs the object, not where it was built.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCaptureSession
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import callbacks.SessionCallbacks

import camerainternal.CameraController

import cameraimpl.ReaderProxy

import capture.CaptureRequestHandler

import checks.StateChecks

import codes.Code

import com.facebook.react.R

import engine.Codec
import engine.EngineClient
import engine.EngineState

import errors.ReportedException

import events.EventChannel

import futures.FutureAdapter

import io.sentry.ndk.NativeScope

import java.util.ArrayList

import logging.Logger

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.ThreadUtils

import mediautil.CountDown
import mediautil.Platform

import meter.ValueMeter

import provider.CameraProvider

import reporting.Reporter

import screen.MeterScreen

import session.SessionController

import source.Source

import threading.Threads

/**
 * The target and payload are typed Any, so nothing is checked until run() casts them for the
 * chosen type.
 */
class DispatchRunnable3(
    val target: Any,
    val type: Int,
    val payload: Any
): Runnable {

    /**
     * Fixes the type at 14, where run() reads the camera provider out of the second argument and
     * passes it to the callback.
     */
    constructor(resultCallback: (Any) -> Unit, mediaProviderResult: ly.img.android.acs.a_2): this(resultCallback, 14, mediaProviderResult )
    /**
     * Fixes the type at 15, where run() calls the supplier and passes its result to target.a.
     */
    constructor(resultCallback: ThreadUtils.k_2, resultProvider: () -> Any?): this(resultCallback, 15, resultProvider)

    override fun run() {
        when (type) {
            // Stops the worker and then completes the future with null, so anyone waiting on it
            // learns that the stop has finished.
            0 -> {
                target as BackgroundWorker
                payload as FutureAdapter.Completer
                if (target.handlerThread != null) {
                    if (target.executor is LockedExecutor) {
                        (target.executor as LockedExecutor).let {
                            // The shutdown check and the shutdown itself share one lock, so
                            // another holder of that lock never sees the executor half stopped.
                            synchronized(it.lock) {
                                if (!it.delegate.isShutdown) {
                                    it.delegate.shutdown()
                                }
                            }
                        }
                    }
                    // The handler thread is quit only after its executor has stopped taking work.
                    target.handlerThread!!.quit()
                }
                // Runs even when there was no handler thread, so the future is completed in every
                // case.
                payload.complete(null)
            }
            1 -> {
                target as androidx.camera.core.e_2
                payload as ReaderProxy.Listener
                // The listener receives the target itself as the available item.
                payload.onAvailable(target)
            }
            2 -> {
                target as CaptureRequestHandler
                payload as Bitmap
                val f = target.pipeline
                // verify() runs before the abort flag is read.
                Threads.verify()
                // A bitmap that arrives after the pipeline is aborted is dropped. Otherwise it is
                // posted to the callback's own executor as a type 1 TypedRunnable rather than
                // delivered inline.
                if (!f.aborted) {
                    f.callback.executor().execute(
                        TypedRunnable(
                            f.callback,
                            1,
                            payload
                        )
                    )
                }
            }
            3 -> {
                target as CountDown
                // Example: with remaining at 3, three runs leave it at 2, 1 and 0, and only the
                // third run calls finish. A counter that is already at 0 goes to -1 and never
                // finishes.
                val c = target.remaining - 1
                target.remaining = c
                if (c == 0) {
                    target.finish(payload)
                }
            }
            4 -> {
                target as ValueMeter
                payload as ValueMeter.Listener
                (payload as MeterScreen.MeterListener).`val$b`.latestValue = target.value
            }
            5 -> {
                target as androidx.media3.exoplayer.i_2.a_2
                payload as Pair<*, *>
                // Unpacks the pair as (Int, PeriodId) and passes both to h.S on the enclosing
                // instance.
                target.`this$0`.h.S(payload.first as Int, payload.second as Source.PeriodId)
            }
            6 -> {
                target as com.facebook.react.devsupport.o_2
                payload as String
                val dialog = target.c
                // A new popup is built only when none is stored or the stored one is no longer
                // showing, so repeated messages do not stack popups.
                if ((dialog == null || !dialog.isShowing)) {
                    target.a.a.lastUsedActivity?.let { activity ->
                        try {
                            // The visible display frame supplies the top offset, so the popup sits
                            // at the top edge of the visible area rather than at the window's
                            // origin.
                            val rootRect = Rect()
                            activity.window.decorView.getWindowVisibleDisplayFrame(rootRect)

                            val inflater: LayoutInflater =
                                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val textView =
                                inflater.inflate(R.layout.dev_loading_popup_window, null) as TextView
                            textView.text = payload

                            val popupWindow = PopupWindow(
                                textView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // The popup is not touchable, so touches go to the window beneath it.
                            popupWindow.isTouchable = false
                            popupWindow.showAtLocation(
                                activity.window.decorView,
                                Gravity.NO_GRAVITY,
                                0,
                                rootRect.top
                            )

                            // Stored only after showAtLocation succeeds, and later runs check
                            // these fields to decide whether a popup is already up.
                            target.b = textView
                            target.c = popupWindow
                        } catch (e: WindowManager.BadTokenException) {
                            // The activity's window token is no longer valid, so the message is
                            // logged and nothing is stored.
                            Logger.log("ReactNative", "Unable to display loading message because react activity isn't active, message: $payload")
                        }
                    }?: run {
                        // Reached when lastUsedActivity is null.
                        Logger.log("ReactNative", "Unable to display loading message because react activity isn't available")
                    }
                }
            }
            7 -> {
                target as ReportedException
                payload as com.facebook.react.devsupport.J_2
                // Passes the exception's message together with the exception itself.
                payload.G(target.message, target)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Drawable, Unit>).invoke(payload as Drawable)
            }
            9 -> {
                target as EventChannel.Event
                payload as EventChannel
                // Delivers the event's two parts to the channel in first, second order.
                payload.deliver(target.first, target.second)
            }
            10 -> {
                target as SessionController
                payload as SessionToken
                // Compares with === so only the very token that was set clears the active state,
                // and a token from an earlier session leaves the current one alone.
                if ((target.activeToken != null) && (target.activeToken === payload)){
                    target.activeToken = null
                    target.activeState = null
                }
                // The pending task is cancelled whether or not the token matched.
                target.pendingTask?.let {
                    it.cancel()
                    target.pendingTask = null
                }
            }
            11 -> {
                target as EngineClient
                payload as EngineState.Request
                target.service.send(payload, Int.MIN_VALUE, 11, Codec.wrap(Code(5)))
            }
            12 -> {
                target as io.sentry.android.ndk.b_2
                payload as String
                NativeScope.nativeRemoveTag(payload)
            }
            13 -> {
                // Hands both values to the static ImageSource.a.
                ImageSource.a(target as ImageSource, payload as ThreadUtils.e_2)
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any, Unit>)
                // The provider is read from d when the runnable runs, not when it is built.
                val cameraProvider = (payload as ly.img.android.acs.a_2).d.get() as CameraProvider
                target.invoke(cameraProvider)
            }
            15 -> {
                target as ThreadUtils.k_2
                payload as Function0<*>
                // The supplier runs on this thread, and its result, which may be null, goes to
                // target.a.
                target.a(payload.invoke())
            }
            16 -> {
                target as CameraController
                @Suppress("UNCHECKED_CAST")
                payload as ArrayList<CameraController.UseCaseInfo>
                with(ArrayList<String>()) {
                    var isVideoCapture = false
                    // Collects the names of use cases that are still attached and removes each one
                    // from attachState, so a use case listed twice or already detached is skipped.
                    payload.forEach { useCase ->
                        if (target.attachState.isAttached(useCase.name())) {
                            target.attachState.entries.remove(useCase.name())
                            add(useCase.name())
                            // A detached TrackedUseCase also clears the preview aspect ratio.
                            if (useCase.type() == TrackedUseCase::class.java) {
                                isVideoCapture = true
                            }
                        }
                    }
                    // When none of the listed use cases were attached, nothing else changes.
                    if (isNotEmpty()) {
                        target.debugLog("Use cases [" + TextUtils.join(", ", this) + "] now DETACHED for camera", null)
                        if (isVideoCapture) {
                            target.control.preview.aspectRatio = null
                        }
                        target.refreshRepeating()
                        // With no active entries left, metering is switched off. Otherwise the
                        // remaining active entries are applied again.
                        if (target.attachState.activeEntries().isEmpty()) {
                            target.control.metering.enabled = false
                        } else {
                            target.applyActive()
                        }
                        // When nothing stays attached, the control is reset, a fresh session is
                        // created and the camera is closed according to its state. Otherwise the
                        // session and config are rebuilt and an OPENED camera is opened again.
                        if (target.attachState.attachedEntries().isEmpty()) {
                            target.control.reset()
                            target.updateDefaultConfig()
                            target.control.setSessionActive(false)
                            target.session = target.createSession()
                            val closing = CameraController.State.CLOSING
                            target.debugLog("Closing camera.", null)
                            // the state is matched by its ordinal position
                            when (target.state.ordinal) {
                                // Reordering the State enum changes which branch each ordinal
                                // reaches. In this branch no device may exist before the state
                                // returns to INITIALIZED.
                                3 -> {
                                    StateChecks.require(null, target.device == null)
                                    target.setState(CameraController.State.INITIALIZED)
                                }
                                5, 6, 7 -> {
                                    // closeNow is true when cancelReopen succeeds, or when it
                                    // fails but a reopen attempt is still live and not cancelled.
                                    // In both cases the reopener is cancelled and the state
                                    // becomes CLOSING.
                                    var closeNow = false
                                    if (!target.stateCallback.cancelReopen()) {
                                        val attempt = target.reopener.current
                                        if (attempt != null && !attempt.cancelled.get()) {
                                            closeNow = true
                                        }
                                    } else {
                                        closeNow = true
                                    }
                                    target.reopener.cancel()
                                    target.setState(closing)
                                    if (closeNow) {
                                        // An immediate close requires that no capture sessions
                                        // remain.
                                        StateChecks.require(null, target.sessions.isEmpty())
                                        target.finishClose()
                                    }
                                }
                                8, 9 -> {
                                    // These states move to CLOSING and release at once, with no
                                    // check on reopen attempts.
                                    target.setState(closing)
                                    target.release()
                                }
                                else -> {
                                    // Any other state leaves the camera as it is and only logs.
                                    target.debugLog("close() ignored due to being in state: " + target.state, null)
                                }
                            }
                        } else {
                            target.updateSession()
                            target.updateDefaultConfig()
                            if (target.state == CameraController.State.OPENED) {
                                target.open()
                            }
                        }
                    }
                }
            }
            17 -> {
                target as SessionCallbacks.Adapter
                payload as CameraCaptureSession
                // Passes the configure failure straight to the wrapped callback.
                target.delegate.onConfigureFailed(payload)

            }
            else -> {
                // Any type not matched above lands here, so the target must be a Reporter.Handle
                // and the payload a String.
                target as Reporter.Handle
                payload as String
                val reporter = target.reporter
                @Suppress("UNUSED_VARIABLE")
                val level = Platform.level
                reporter.report(payload)
            }
        }
    }
}
