/*
 * Runs one of twenty-one unrelated deferred actions chosen by taskId, so one Runnable class can be
 * posted to handlers and executors from many call sites. The constructor fixes the action number
 * and its target object. run() then casts target to the type its branch expects, so a mismatched
 * pairing fails with a cast exception at run time, not at construction. Branches cover gallery
 * buttons, background callbacks, recorder retries, developer settings, time bar layout, focus
 * animation, the billing connection and capture session teardown. Numbers 0 to 19 have their own
 * branches, and every other value, including negatives, closes a capture session.
 */
package app.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.DefaultTimeBar
import app.billing.BillingClient
import app.billing.LegacyVersion
import app.capture.CaptureSession
import app.capture.RangeBound
import app.diagnostics.TrackingEvent
import app.dispatch.Logger2
import app.dispatch2.SafeCallbackRunnable
import app.dispatch3.LazyValueSupplier
import app.install.Preconditions
import app.logging.ErrorReporter
import app.logging.LogConfig
import app.logging.LogEvent
import app.purchase.info.Action
import app.purchase.info.ActionType
import app.purchase.info.LazyLogMessage
import app.purchase.info.LogLevel
import app.purchase.info.TaskRunner
import app.purchase.info.ThrowableLogMessage
import app.recorder.RecorderTaskHolder
import app.recorder.SetupVideoTask
import app.refresh.RefreshTask
import app.ui.anim.WidgetAnimator
import app.worker.WorkItem
import com.adjust.sdk.ActivityHandler
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.devsupport.J_2
import com.facebook.react.devsupport.o_2
import com.google.firebase.messaging.FirebaseMessaging
import com.rnmaps.maps.k_2
import events.EventArgs
import glthread.EditorBaseView
import io.sentry.android.core.i_2
import io.sentry.logger.b_2
import listeners.FocusUpdateListener
import ly.img.android.acs.a_2
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import source.Dispatchers.UriSource
import store.BillingConnector

/**
 * Holds no state besides the two constructor values, so running one instance again repeats the
 * same action on the same target.
 */
class DispatchRunnable(
    val taskId: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (taskId) {

            0 -> {
                val button = target as GalleryButton
                button.c.b()
            }

            1 -> {
                // Only this branch accepts a null target, and then it does nothing, not even the
                // priority change.
                val callback = target as Runnable?
                if (callback != null) {
                    // Sets the thread running this Runnable to niceness 5, below the default of 0,
                    // and never restores it, so a pooled thread keeps the lower priority for later
                    // tasks.
                    Process.setThreadPriority(5)
                    callback.run()
                }
            }

            2 -> {
                (target as RefreshTask).refresh()
            }

            3 -> {
                (target as WorkItem).process()
            }

            4 -> {
                val recorderTaskHolder = target as RecorderTaskHolder
                val recorderTask = recorderTaskHolder.task
                // A cancelled recorder task is skipped entirely, so nothing is logged or posted
                // after cancellation.
                if (!recorderTask.cancelled) {
                    Logger2.log(
                        "Recorder", "Retry setupVideo #" + recorderTask.retryCount
                    )
                    val surface = recorderTask.surface
                    val consumer = recorderTask.consumer
                    val recorder = recorderTask.recorder
                    // Posts a new SetupVideoTask with the same surface and consumer plus the
                    // constant 1 to the recorder's handler and executor, so the retry runs there
                    // rather than on this thread.
                    recorder.handler().post(
                        SetupVideoTask(recorderTask, surface, consumer, 1),
                        recorder.executor
                    )
                }
            }

            5 -> {
                ActivityHandler.P(target as ActivityHandler)
            }

            6 -> {
                CatalystInstanceImpl.g(target as CatalystInstanceImpl)
            }

            7 -> {
                val popupHolder = target as o_2
                val popupWindow = popupHolder.c
                // Only a popup that exists and is showing is dismissed; a popup that exists but is
                // hidden keeps both references.
                if (popupWindow != null && popupWindow.isShowing) {
                    popupWindow.dismiss()
                    popupHolder.c = null
                    popupHolder.b = null
                }
            }

            8 -> {
                val devSupport = target as J_2
                val settings = devSupport.g
                // A missing key reads as false, so the first run stores true and each later run
                // flips the stored value.
                val inspectorDebug = !settings.b.getBoolean("inspector_debug", false)
                // apply() updates the in-memory preferences immediately and writes to disk
                // asynchronously, so the following call already sees the new value.
                settings.b.edit().putBoolean("inspector_debug", inspectorDebug).apply()
                devSupport.b.a()
            }

            9 -> {
                (target as LazyValueSupplier).invoke()
            }

            10 -> {
                val messaging = target as FirebaseMessaging
                // e() runs only when g.a() returns true; otherwise this branch does nothing.
                if (messaging.g.a()) {
                    messaging.e()
                }
            }

            11 -> {
                (target as k_2).c.G(true)
            }

            12 -> {
                (target as UriSource).release()
            }

            13 -> {
                (target as i_2).a(null, true)
            }

            14 -> {
                val sentryLogger = target as b_2
                sentryLogger.d.a(sentryLogger.a.getShutdownTimeoutMillis())
            }

            15 -> {
                val widgetAnimator = target as WidgetAnimator
                val timeBarView = widgetAnimator.timeBar
                val compactView = widgetAnimator.compactView
                // The compact view is made invisible rather than gone outside compact mode, so it
                // keeps its layout space either way.
                if (compactView != null) {
                    if (widgetAnimator.compact) {
                        compactView.setVisibility(View.VISIBLE)
                    } else {
                        compactView.setVisibility(View.INVISIBLE)
                    }
                }
                if (timeBarView != null) {
                    val dimensionPixelSize =
                        widgetAnimator.context.getResources().getDimensionPixelSize(R.dimen.timebar_margin_bottom)
                    // Margins change only when layout params exist: compact mode sets the bottom
                    // margin to 0, and other modes restore the dimension resource value.
                    val layoutParams = timeBarView.getLayoutParams() as ViewGroup.MarginLayoutParams?
                    if (layoutParams != null) {
                        if (widgetAnimator.compact) {
                            layoutParams.bottomMargin = 0
                        } else {
                            layoutParams.bottomMargin = dimensionPixelSize
                        }
                        timeBarView.setLayoutParams(layoutParams)
                    }
                    if (timeBarView is DefaultTimeBar) {
                        val timeBar = timeBarView
                        val bounds = timeBar.a
                        // Compact mode sets G true and F 0. Otherwise, state 1 sets G false and F
                        // 0, state 3 leaves the bar untouched, and any other state sets G false
                        // and F 1. Each changed case first cancels E if it has started and then
                        // redraws only the bar's bounds.
                        if (widgetAnimator.compact) {
                            if (timeBar.E.isStarted()) {
                                timeBar.E.cancel()
                            }
                            timeBar.G = true
                            timeBar.F = 0.0f
                            timeBar.invalidate(bounds)
                        } else {
                            val state = widgetAnimator.state
                            if (state == 1) {
                                if (timeBar.E.isStarted()) {
                                    timeBar.E.cancel()
                                }
                                timeBar.G = false
                                timeBar.F = 0.0f
                                timeBar.invalidate(bounds)
                            } else {
                                if (state != 3) {
                                    if (timeBar.E.isStarted()) {
                                        timeBar.E.cancel()
                                    }
                                    timeBar.G = false
                                    timeBar.F = 1.0f
                                    timeBar.invalidate(bounds)
                                }
                            }
                        }
                    }
                }
                // In compact mode, only views that shouldHide accepts become invisible; outside
                // compact mode, every view is made visible again.
                for (view in widgetAnimator.views) {
                    if (widgetAnimator.compact && WidgetAnimator.shouldHide(view)) {
                        view.setVisibility(View.INVISIBLE)
                    } else {
                        view.setVisibility(View.VISIBLE)
                    }
                }
            }

            16 -> {
                val focusRectView = (target as a_2).c_5
                if (focusRectView != null) {
                    val focusAnimation = focusRectView.f
                    if (focusAnimation != null) {
                        // Cancels the previously stored sequence so two focus animations never run
                        // at once on the same view.
                        focusAnimation.cancel()
                    }
                    val focusAnimation2 = AnimatorSet()
                    val animatorSet = AnimatorSet()
                    // Animates the focus colour from its current value to a fixed colour, using
                    // evaluator g and pushing each frame through FocusUpdateListener.
                    val ofObject = ValueAnimator.ofObject(focusRectView.g, focusRectView.getFocusColor(), -16711936)
                    ofObject.addUpdateListener(FocusUpdateListener(1, focusRectView))
                    animatorSet.playTogether(
                        ObjectAnimator.ofFloat(focusRectView, "focusAlpha", focusRectView.getFocusAlpha(), 1.0f), ofObject
                    )
                    animatorSet.setDuration(500L)
                    val animatorSet2 = AnimatorSet()
                    animatorSet2.playTogether(
                        ObjectAnimator.ofFloat(focusRectView, "focusAlpha", focusRectView.getFocusAlpha(), 0.0f)
                    )
                    animatorSet2.setStartDelay(1000L)
                    animatorSet2.setDuration(500L)
                    // Fades in with the colour change over 500 ms, waits 1000 ms, then fades out
                    // over 500 ms, about 2000 ms in total. The set is stored before start so the
                    // next run can cancel it.
                    focusAnimation2.playSequentially(animatorSet, animatorSet2)
                    focusRectView.f = focusAnimation2
                    focusAnimation2.start()
                }
            }

            17 -> {
                val connector = target as BillingConnector
                try {
                    // Builds the client on first use; a client that is already ready is not reconnected.
                    val billingClient = synchronized(connector) {
                        if (connector.client == null) {
                            val config = connector.config
                            val version = LegacyVersion(config.useLegacyVersion)
                            val builder = BillingClient.Builder(config.application)
                            builder.version = version
                            builder.listener = connector
                            connector.client = builder.build()
                        }
                        // Every normal path through the block clears pending, but an exception
                        // from build() skips this line and leaves pending unchanged.
                        connector.pending = false
                        val client = connector.client
                        // Yields a client only when one exists and is not yet ready, so the
                        // connection below starts only in that case.
                        if (client == null || client.isReady()) null else client
                    }

                    if (billingClient != null) {
                        val message = LazyLogMessage(LogEvent.DEBUG, 3, billingClient)
                        val level = LogLevel.DEBUG
                        // The lazy message is built only when the configured log level is DEBUG or
                        // lower.
                        if (LogConfig.logLevel <= level) {
                            ErrorReporter.logger.debug("[Purchases] - " + level.name, message.invoke())
                        }
                        // The tracker is optional, and when it is set the start event is recorded
                        // before join is called.
                        connector.tracker?.track(TrackingEvent.GOOGLE_BILLING_START_CONNECTION, EventArgs.EMPTY)
                        billingClient.join(connector)
                    }
                } catch (th: IllegalStateException) {
                    // Both known failures are logged and reported to the connector as a
                    // StoreProblemError action carrying the exception message, which may be null.
                    val message = ThrowableLogMessage(LogEvent.GOOGLE_ERROR, 4, th)
                    ErrorReporter.logger.error(message.invoke(), null)
                    connector.notifyAction(Action(ActionType.StoreProblemError, th.message))
                } catch (e2: SecurityException) {
                    ErrorReporter.logger.error(
                        "There was a SecurityException when connecting to BillingClient. This has been reported to occur on some devices in unknown circumstances. See issuetracker: https://issuetracker.google.com/issues/457463701",
                        e2
                    )
                    connector.notifyAction(Action(ActionType.StoreProblemError, e2.message))
                } catch (eth: Throwable) {
                    ErrorReporter.logger.error(
                        "Unexpected error while starting the billing connection",
                        eth
                    )
                    // Any other throwable is logged and handed to SafeCallbackRunnable 12 on the
                    // connector's handler, not reported as a store problem.
                    connector.handler.post(
                        SafeCallbackRunnable(12, eth)
                    )
                }
            }

            18 -> {
                val editorBaseView = target as EditorBaseView
                editorBaseView.update(true)
            }

            19 -> {
                val processingCaptureSession = target as RangeBound
                // The session id is logged before deinitialising, so the log line appears even if
                // deInitSession throws.
                Logger2.log(
                    "ProcessingCaptureSession",
                    "== deInitSession (id=" + processingCaptureSession.sessionId + ")"
                )
                processingCaptureSession.processor.deInitSession()
            }

            else -> {
                // Reached for every taskId outside 0 to 19.
                val captureSession = target as CaptureSession
                captureSession.log("Session call super.close()")
                // Throws before anything is registered when the session was never opened, so
                // closingSessions gains no entry for it.
                Preconditions.checkNotNull(
                    captureSession.sessionCompat, "Need to call openCaptureSession before using this API."
                )
                val holder = captureSession.holder
                synchronized(holder.lock) {
                    // The session joins closingSessions under the holder lock before the
                    // underlying session closes, so code holding that lock sees it as closing
                    // first.
                    holder.closingSessions.add(captureSession)
                }
                captureSession.sessionCompat.impl.session.close()
                // Queues TaskRunner 14 on the session executor after close() returns, so it runs
                // later on that executor rather than inline.
                captureSession.executor.execute(TaskRunner(14, captureSession))
            }
        }
    }
}
