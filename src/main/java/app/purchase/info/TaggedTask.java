/*
 * Runnable that carries three untyped arguments plus an integer kind and, when run, performs one
 * of several unrelated jobs chosen by that kind. The jobs are a purchase sync that resolves a
 * callback at most once through a shared flag, a content read that resolves a React Native
 * promise, a post to a capture-session executor, a forwarded camera result, a surface hand-off to
 * a SurfaceView provider, a bitmap masking pass and a screen-flash request. The kind fixes the
 * runtime type of every argument, and run casts them blindly, so a mismatched combination fails
 * with ClassCastException only when the task runs. The task itself holds no mutable state;
 * anything shared lives in the arguments, such as the AtomicBoolean used by kind 0.
 */
package app.purchase.info;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Size;

import app.billing.BillingTask;
import app.callback.SurfaceCompleter;
import app.camera.CallbackAdapter;
import app.capture.Camera2Pipeline;
import app.content.ContentResolverReader;
import app.dispatch.Logger2;
import app.dispatch.ScreenFlashTypes;
import app.dispatch.SurfaceConsumer;
import app.errors.ErrorTypes;
import app.module.ContextHolder;
import app.purchase.log.LogConfig;
import app.purchase.log.LogEvent;
import app.purchase.log.LogUtils;
import app.purchases.callbacks.Futures;
import app.results.ResultSink;
import app.session.MediaItemHolder;
import app.session.MediaSession2;
import app.surface.SurfaceViewProvider;
import app.tasks.LifecycleAwaiter;

import com.facebook.react.bridge.Promise;

import io.sentry.android.replay.screenshot.d_2$a;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;

public final class TaggedTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 5 pick a specific job, and every other value falls to the
     * screen-flash default.
     */
    public final int taskKind;
    /**
     * The meaning and expected type of these three arguments depend entirely on taskKind; see the
     * cast at the top of each branch in run.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The kind comes last in the parameter list even though it is assigned first; callers must
     * pass the arguments in the order that branch casts them.
     */
    public TaggedTask(Object firstArg, Object secondArg, Object thirdArg, int taskKind) {
        this.taskKind = taskKind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Does all its work on the calling thread; exceptions from the chosen job, other than those
     * caught in a branch, propagate out of run.
     */
    @Override
    public final void run() {
        int kind = taskKind;

        switch (kind) {
            case 0: {
                BillingTask billingTask = (BillingTask) firstArg;
                AtomicBoolean seenFlag = (AtomicBoolean) secondArg;
                CallbackAdapter callback = (CallbackAdapter) thirdArg;

                // Left through "break syncFailed" when the sync threw an IllegalArgumentException.
                syncFailed: {
                    try {
                        try {
                            billingTask.syncPurchases();
                        } catch (IllegalArgumentException illegalArg) {
                            LogEvent event = LogEvent.GOOGLE_ERROR;
                            BillingMessages.LazyErrorMessage errorMsg = new BillingMessages.LazyErrorMessage(event, illegalArg);
                            // The event is mapped to a group of cases, and each group picks a log
                            // level; the same dispatch shape is repeated below for every message.
                            switch (LogUtils.WhenMappings.$EnumSwitchMapping$0[event.ordinal()]) {
                                case 1:
                                case 5:
                                case 8:
                                case 9: {
                                    LogLevel debug = LogLevel.DEBUG;
                                    LogHandler logger = LogUtils.logger;
                                    // Logs only when the configured level is at or before this
                                    // message's level in enum order, and the lazy message is built
                                    // only inside the check, so suppressed messages cost nothing
                                    // to format.
                                    if (LogConfig.level.compareTo(debug) <= 0) {
                                        logger.logInfo("[Purchases] - " + debug.name(), (String) errorMsg.invoke());
                                    }
                                    break;
                                }
                                case 2:
                                case 6:
                                case 12:
                                case 14:
                                    // The error group bypasses the level check and is always
                                    // logged.
                                    LogUtils.logger.logError((String) errorMsg.invoke(), null);
                                    break;
                                case 3:
                                case 10:
                                case 11:
                                case 13: {
                                    LogLevel warn = LogLevel.WARN;
                                    LogHandler logger = LogUtils.logger;
                                    if (LogConfig.level.compareTo(warn) <= 0) {
                                        logger.logDebug("[Purchases] - " + warn.name(), (String) errorMsg.invoke());
                                    }
                                    break;
                                }
                                case 4:
                                case 7: {
                                    LogLevel info = LogLevel.INFO;
                                    LogHandler logger = LogUtils.logger;
                                    if (LogConfig.level.compareTo(info) <= 0) {
                                        logger.logVerbose("[Purchases] - " + info.name(), (String) errorMsg.invoke());
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            // Leaves the labelled block so that the shared tail after it decides
                            // between resolving the callback and logging a warning.
                            break syncFailed;
                        }
                    } catch (Throwable failure) {
                        // getAndSet makes the check and the claim atomic: only the first task to
                        // set the flag resolves the callback, and later ones only log.
                        if (seenFlag.getAndSet(true)) {
                            LogEvent event = LogEvent.GOOGLE_ERROR;
                            BillingMessages.LazyDebugMessage debugMsg = new BillingMessages.LazyDebugMessage(event);
                            switch (LogUtils.WhenMappings.$EnumSwitchMapping$0[event.ordinal()]) {
                                case 1:
                                case 5:
                                case 8:
                                case 9: {
                                    LogLevel debug = LogLevel.DEBUG;
                                    LogHandler logger = LogUtils.logger;
                                    if (LogConfig.level.compareTo(debug) <= 0) {
                                        logger.logInfo(LogFormat.appendLevel(debug, new StringBuilder("[Purchases] - ")),
                                                (String) debugMsg.invoke());
                                    }
                                    break;
                                }
                                case 2:
                                case 6:
                                case 12:
                                case 14:
                                    LogUtils.logger.logError((String) debugMsg.invoke(), null);
                                    break;
                                case 3:
                                case 10:
                                case 11:
                                case 13: {
                                    LogLevel warn = LogLevel.WARN;
                                    LogHandler logger = LogUtils.logger;
                                    if (LogConfig.level.compareTo(warn) <= 0) {
                                        logger.logDebug(LogFormat.appendLevel(warn, new StringBuilder("[Purchases] - ")),
                                                (String) debugMsg.invoke());
                                    }
                                    break;
                                }
                                case 4:
                                case 7: {
                                    LogLevel info = LogLevel.INFO;
                                    LogHandler logger = LogUtils.logger;
                                    if (LogConfig.level.compareTo(info) <= 0) {
                                        logger.logVerbose(LogFormat.appendLevel(info, new StringBuilder("[Purchases] - ")),
                                                (String) debugMsg.invoke());
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            callback.resolvePromise(Boolean.FALSE);
                        }
                        // The failure is rethrown after the callback is handled, so a caller that
                        // sees run throw can assume the promise was either resolved here or
                        // already resolved elsewhere.
                        throw failure;
                    }
                    // Reached only when syncPurchases returned normally; it uses the same
                    // first-claim rule as the failure paths.
                    if (seenFlag.getAndSet(true)) {
                        LogEvent event = LogEvent.GOOGLE_ERROR;
                        BillingMessages.LazyDoneMessage doneMsg = new BillingMessages.LazyDoneMessage(event);
                        switch (LogUtils.WhenMappings.$EnumSwitchMapping$0[event.ordinal()]) {
                            case 1:
                            case 5:
                            case 8:
                            case 9: {
                                LogLevel debug = LogLevel.DEBUG;
                                LogHandler logger = LogUtils.logger;
                                if (LogConfig.level.compareTo(debug) <= 0) {
                                    logger.logInfo(LogFormat.appendLevel(debug, new StringBuilder("[Purchases] - ")),
                                            (String) doneMsg.invoke());
                                }
                                break;
                            }
                            case 2:
                            case 6:
                            case 12:
                            case 14:
                                LogUtils.logger.logError((String) doneMsg.invoke(), null);
                                break;
                            case 3:
                            case 10:
                            case 11:
                            case 13: {
                                LogLevel warn = LogLevel.WARN;
                                LogHandler logger = LogUtils.logger;
                                if (LogConfig.level.compareTo(warn) <= 0) {
                                    logger.logDebug(LogFormat.appendLevel(warn, new StringBuilder("[Purchases] - ")),
                                            (String) doneMsg.invoke());
                                }
                                break;
                            }
                            case 4:
                            case 7: {
                                LogLevel info = LogLevel.INFO;
                                LogHandler logger = LogUtils.logger;
                                if (LogConfig.level.compareTo(info) <= 0) {
                                    logger.logVerbose(LogFormat.appendLevel(info, new StringBuilder("[Purchases] - ")),
                                            (String) doneMsg.invoke());
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        return;
                    }
                    // This task won the flag, so it resolves the callback with FALSE and returns,
                    // which skips the post-label tail.
                    callback.resolvePromise(Boolean.FALSE);
                    return;
                }
                // Runs only after an IllegalArgumentException; as in the other paths, the callback
                // is resolved only if the flag was still clear.
                if (!seenFlag.getAndSet(true)) {
                    callback.resolvePromise(Boolean.FALSE);
                    return;
                }
                LogEvent event = LogEvent.GOOGLE_ERROR;
                BillingMessages.LazyWarnMessage warnMsg = new BillingMessages.LazyWarnMessage(event);
                switch (LogUtils.WhenMappings.$EnumSwitchMapping$0[event.ordinal()]) {
                    case 1:
                    case 5:
                    case 8:
                    case 9: {
                        LogLevel debug = LogLevel.DEBUG;
                        LogHandler logger = LogUtils.logger;
                        if (LogConfig.level.compareTo(debug) <= 0) {
                            logger.logInfo(LogFormat.appendLevel(debug, new StringBuilder("[Purchases] - ")),
                                    (String) warnMsg.invoke());
                        }
                        break;
                    }
                    case 2:
                    case 6:
                    case 12:
                    case 14:
                        LogUtils.logger.logError((String) warnMsg.invoke(), null);
                        break;
                    case 3:
                    case 10:
                    case 11:
                    case 13: {
                        LogLevel warn = LogLevel.WARN;
                        LogHandler logger = LogUtils.logger;
                        if (LogConfig.level.compareTo(warn) <= 0) {
                            logger.logDebug(LogFormat.appendLevel(warn, new StringBuilder("[Purchases] - ")),
                                    (String) warnMsg.invoke());
                        }
                        break;
                    }
                    case 4:
                    case 7: {
                        LogLevel info = LogLevel.INFO;
                        LogHandler logger = LogUtils.logger;
                        if (LogConfig.level.compareTo(info) <= 0) {
                            logger.logVerbose(LogFormat.appendLevel(info, new StringBuilder("[Purchases] - ")),
                                    (String) warnMsg.invoke());
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            // Reads the given source through the app context's ContentResolver and resolves the
            // React Native promise with the result.
            case 1: {
                ContextHolder contextHolder = (ContextHolder) firstArg;
                String source = (String) secondArg;
                Promise rnPromise = (Promise) thirdArg;

                ContentResolver contentResolver = contextHolder.getContext().getContentResolver();
                ContentResolverReader resolverReader = new ContentResolverReader(contentResolver);
                // If the read throws, the promise is left unresolved and the exception leaves run.
                rnPromise.resolve(resolverReader.read(source));
                break;
            }
            // Posts a LifecycleAwaiter to the supplied executor unless the capture session has
            // already reached the ERROR state.
            case 2: {
                MediaSession2.CaptureSessionTask captureTask = (MediaSession2.CaptureSessionTask) firstArg;
                Executor executor = (Executor) secondArg;
                MediaItemHolder itemHolder = (MediaItemHolder) thirdArg;

                MediaSession2 mediaSession2 = captureTask.session;
                if (mediaSession2.state != MediaSession2.SessionState.ERROR) {
                    try {
                        // The awaiter is built with 10 and the media item holder.
                        executor.execute(new LifecycleAwaiter(10, itemHolder));
                    } catch (RejectedExecutionException rejected) {
                        // A rejected post is logged and swallowed, so run still returns normally.
                        Logger2.logException(mediaSession2.tag, "Unable to post to the supplied executor.", rejected);
                    }
                }
                break;
            }
            // Forwards the pending result's code and camera error code, together with the captured
            // exception, to the result sink in the second argument.
            case 3: {
                ResultSink.PendingResult pendingResult3 = (ResultSink.PendingResult) firstArg;
                Exception capturedError = (Exception) thirdArg;

                int resultCode = pendingResult3.code;
                ErrorTypes.CameraErrorCode errorCode = pendingResult3.errorCode;
                ((ResultSink) secondArg).complete(resultCode, errorCode, capturedError);
                break;
            }
            // Hands a surface consumer to the SurfaceView provider, or releases it at once if the
            // provider's surface state has been released.
            case 4: {
                SurfaceViewProvider surfaceViewProvider = (SurfaceViewProvider) firstArg;
                SurfaceConsumer consumer = (SurfaceConsumer) secondArg;
                SurfaceCompleter completer = (SurfaceCompleter) thirdArg;

                SurfaceViewProvider.SurfaceState surfaceState = surfaceViewProvider.surfaceState;
                // reset runs before the released flag is read, so the branch below sees the state
                // as reset leaves it.
                surfaceState.reset();
                // The released flag is consumed here: it is cleared, the consumer is released, and
                // its observer is completed with null instead of the consumer being stored.
                if (surfaceState.released) {
                    surfaceState.released = false;
                    consumer.release();
                    consumer.observer.onComplete(null);
                } else {
                    // The consumer, completer and size are stored first, so a later surface
                    // callback can find them when the surface becomes ready.
                    surfaceState.consumer = consumer;
                    surfaceState.completer = completer;
                    Size targetSize = consumer.size;
                    surfaceState.size = targetSize;
                    surfaceState.pending = false;
                    // When the surface is not yet ready, setFixedSize asks the SurfaceView holder
                    // for a surface of the consumer's size, and completion waits for that surface.
                    if (!surfaceState.isReady()) {
                        Logger2.log("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceState.provider.surfaceView.getHolder().setFixedSize(targetSize.getWidth(), targetSize.getHeight());
                    }
                }
                break;
            }
            // Draws over a captured bitmap via the view hierarchy, then passes the bitmap on and
            // updates two flags on the recorder.
            case 5: {
                io.sentry.android.replay.screenshot.d_2 rec = (io.sentry.android.replay.screenshot.d_2) firstArg;
                io.sentry.android.replay.viewhierarchy.b_2 hierarchyBuilder = (io.sentry.android.replay.viewhierarchy.b_2) secondArg;

                AtomicBoolean closed = rec.m;
                io.sentry.d2_2 options = rec.b;
                Bitmap bitmap = rec.g;

                // Stops early when the closed flag is set or the bitmap has been recycled, since
                // drawing on a recycled bitmap would fail.
                if (closed.get() || bitmap.isRecycled()) {
                    options.getLogger().d(io.sentry.T1_2.DEBUG, "PixelCopyStrategy is closed, skipping masking");
                    return;
                }
                // A fresh list and canvas are created for each run, so no items or canvas state
                // carry over between runs.
                ArrayList maskingItems = new ArrayList<>();
                Canvas canvas = new Canvas(bitmap);
                // The canvas matrix comes from the recorder's lazily computed value, so drawing
                // happens in the bitmap's coordinate space.
                canvas.setMatrix((Matrix) ((Lazy) rec.i).getValue());
                // The hierarchy builder's a method receives a callback built from the recorder,
                // the list and the canvas.
                hierarchyBuilder.a(new d_2$a(rec, maskingItems, canvas));
                // The bitmap is passed on only after the hierarchy pass has returned.
                rec.a.v(bitmap);
                // These flags are set only on a completed pass; the early return above leaves them
                // untouched.
                rec.j_2.set(true);
                rec.l.set(false);
                break;
            }
            // Any kind other than 0 to 5 lands here, so a wrong kind value runs the screen-flash
            // job with miscast arguments.
            default: {
                Camera2Pipeline.Holder captureDispatchCharacteristics = (Camera2Pipeline.Holder) firstArg;
                AtomicReference managedObs = (AtomicReference) secondArg;
                Futures.Completer futureCompleter = (Futures.Completer) thirdArg;

                Logger2.log("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                ScreenFlashTypes.FlashUiController flashUiController = captureDispatchCharacteristics.flashUi;
                long now = System.currentTimeMillis();
                // The flash deadline is three seconds after now: with a current time of 1,000,000
                // ms, the UI receives 1,003,000 ms.
                long durationMs = TimeUnit.SECONDS.toMillis(3L);
                // The observer is read from the AtomicReference at this moment, so the value
                // passed is whatever was set last and may be null if nothing was set.
                flashUiController.applyScreenFlash(now + durationMs, (ScreenFlashTypes.CompletionObserver) managedObs.get());
                // The future completes right after the request is made, without waiting for the
                // flash or its observer.
                futureCompleter.complete(null);
                break;
            }
        }
    }
}
