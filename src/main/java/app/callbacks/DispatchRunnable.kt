/*
 * Runs one small task chosen by kind, casting payload and extra to the two objects that task uses.
 * Kinds 0 to 15 have their own branches, and any other value falls to the web-view warming branch.
 * Most branches forward a value to a listener, callback or completer. Kinds 0 and 8 turn checked
 * exceptions from reading a result into error replies, kind 10 logs any Throwable from the wrapped
 * task, and the default branch logs warming failures. Exceptions in the other branches propagate
 * to whoever runs the Runnable.
 */
package app.callbacks

import amazon.ProductDataHandler
import android.hardware.camera2.CameraDevice
import android.media.metrics.NetworkEvent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics.MetricsReporter
import cameradevice.StateCallbacks
import collectionops.CollectionOps
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.OnIsEnabledListener
import com.amazon.device.iap.model.RequestId
import compat.BrowserServiceCompat
import components.DeferredProvider
import concurrent.BaseFuture
import concurrent.SettableResult
import deferred.ResultSource
import eventbus.ListenerRegistry
import extractor.SeekIndex
import futures.CompleterAdapter
import inject.ValueProvider
import io.sentry.SentryLevel
import logging.AppLog
import mediautil.MediaLog
import mediautil.MediaUtil
import messages.Message
import observers.MessageObserver
import paywalls.WarmupCoordinator
import paywalls.WebViewWarmer
import playback.DecoderCounterSet
import playback.PendingTask
import player.VideoDims
import playlist.PlaylistTracker
import purchases.PurchaseError
import purchases.PurchaseErrorCode
import scheduling.WorkScheduler
import session.ControllerFuture
import session.MediaConversions
import session.NotificationCoordinator
import session.Session
import session.SessionController
import session.SessionService
import source.ProgressivePeriod
import tasks.TaskRunnable
import video.FrameSink
import video.VideoEventListener
import workmodel.WorkToken
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException

/** Runnable that performs one of several small tasks, selected by [kind]. */
class DispatchRunnable(
    val payload: Any?, val kind: Int, val extra: Any?
) : Runnable {

    /**
     * Selects kind 16, which reaches the default branch, with the warmer as payload and the
     * pending set as extra.
     */
    constructor(coordinator: WarmupCoordinator, warmer: WebViewWarmer, pending: LinkedHashSet<*>) : this(warmer, 16, pending)

    override fun run() {
        when (kind) {
            // On success the branch returns early, so onError runs only on failure.
            // ExecutionException or InterruptedException thrown by onNewData itself also ends up
            // in onError.
            0 -> {
                val holder = payload as ResultHolder
                val observer = extra as LiveSource.Observer
                val error: Exception = try {
                    observer.onNewData(holder.result.value)
                    return
                } catch (e: ExecutionException) {
                    e
                } catch (e: InterruptedException) {
                    e
                }
                observer.onError(error)
            }
            1 -> {
                val scheduler = payload as WorkScheduler
                val token = extra as WorkToken
                scheduler.launcher.stopWork(token, 3)
            }
            2 -> {
                val provider = payload as DeferredProvider
                val delegate = extra as ValueProvider
                // The delegate is compared by identity with the EMPTY sentinel, so any second call
                // throws before the handler is touched.
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and the delegate installed in one locked step, then
                // handed the delegate. If no handler was pending, handler!! throws a
                // NullPointerException.
                val handler = synchronized(provider) {
                    val current = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    current
                }
                handler!!.handle(delegate)
            }
            3 -> {
                val handler = payload as ProductDataHandler
                val requestId = extra as RequestId
                // The request is removed under the handler's lock. If it was already gone, pending
                // is null and no timeout error is reported.
                val pending = synchronized(handler) {
                    handler.pendingRequests.remove(requestId) as ProductDataHandler.ProductRequest?
                }
                if (pending != null) {
                    val error = PurchaseError(
                        PurchaseErrorCode.UnknownError, String.format(
                            "Timeout error trying to get Amazon product data for SKUs: %s. Please check that the SKUs are correct.",
                            pending.skus.toString()
                        )
                    )
                    pending.onError.invoke(error)
                }
            }
            4 -> {
                val registry = payload as ListenerRegistry
                val message = extra as Message
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during delivery don't change this pass.
                val iterator = (registry.listeners as CopyOnWriteArrayList<*>).iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as MessageObserver).onMessage(message)
                }
            }
            5 -> {
                ActivityHandler.f(payload as ActivityHandler, extra as OnIsEnabledListener)
            }
            6 -> {
                val reporter = payload as MetricsReporter
                val networkEvent = extra as NetworkEvent
                reporter.playbackSession.reportNetworkEvent(networkEvent)
            }
            7 -> {
                val pending = payload as ResultSource.Pending
                (extra as CompleterAdapter.Completer).set(pending.value)
            }
            // get() waits for the future. A null list is sent as null, and any other list is
            // converted first. Cancellation, execution failure and interruption are all logged and
            // answered with null, so the result gets exactly one sendResult.
            8 -> {
                val future: BaseFuture<*> = payload as SettableResult<*>
                val result = extra as BrowserServiceCompat.Result
                val error: Exception = try {
                    val items = future.get() as List<*>?
                    result.sendResult(if (items == null) null else MediaConversions.toBrowserItems(items))
                    return
                } catch (e: CancellationException) {
                    e
                } catch (e: ExecutionException) {
                    e
                } catch (e: InterruptedException) {
                    e
                }
                MediaLog.i("MLSLegacyStub", "Library operation failed", error)
                result.sendResult(null)
            }
            9 -> {
                val service = payload as SessionService
                val session = extra as Session
                val impl = session.impl
                val manager = service.notificationManager()
                val managerService = manager.service
                val controllerMap = manager.controllerMap
                // A controller is built only for a session not yet in controllerMap, so running
                // this again for the same session reuses the existing entry. sessionListener is
                // reassigned on every run.
                if (!controllerMap.containsKey(session)) {
                    val listener = manager.ControllerListener(managerService, session)
                    val connectionHints = Bundle()
                    connectionHints.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val token = impl.sessionToken
                    // checkNotNull throws IllegalStateException when the session has no token.
                    checkNotNull(token)
                    val defaultHints = Bundle.EMPTY
                    val sdkInt = MediaUtil.sdkInt
                    if (Looper.myLooper() == null) {
                        Looper.getMainLooper()
                    }
                    val hints = Bundle(connectionHints)
                    val mainLooper = Looper.getMainLooper()
                    val future = ControllerFuture<SessionController>(mainLooper)
                    checkNotNull(token.data)
                    val controller = SessionController(managerService, token, hints, listener, mainLooper, future)
                    MediaUtil.postOrRun(Handler(mainLooper), TaskRunnable(future, 8, controller))
                    // The map entry is stored before the completion listener is registered on the
                    // future.
                    controllerMap.put(session, NotificationCoordinator.ControllerEntry(future))
                    future.addListener(PendingTask(manager, future, listener, session, 1), manager.mainExecutor)
                }
                impl.sessionListener = service.SessionListener()
            }
            10 -> {
                val task = payload as Runnable
                val executor = extra as io.sentry.android.replay.util.c_2
                // Any Throwable, including Errors, is caught and logged at ERROR. The message
                // appends the task's field a only when the task is a d_2, and nothing otherwise.
                try {
                    task.run()
                } catch (e: Throwable) {
                    executor.b.logger.log(
                        SentryLevel.ERROR,
                        StringBuilder("Failed to execute task ")
                            .append(if (task is io.sentry.android.replay.util.d_2) task.a else "")
                            .toString(),
                        e
                    )
                }
            }
            11 -> {
                val bundle = payload as PlaylistTracker.PlaylistBundle
                val uri = extra as Uri
                // The flag is reset before loading, so a value that loadPlaylist sets again is
                // kept.
                bundle.loadInProgress = false
                bundle.loadPlaylist(uri)
            }
            12 -> {
                (payload as ProgressivePeriod).setSeekIndex(extra as SeekIndex)
            }
            13 -> {
                // Forwards the camera-closed event to the wrapped callback.
                val forwarder = payload as StateCallbacks.Forwarder
                val camera = extra as CameraDevice
                forwarder.callback.onClosed(camera)
            }
            14 -> {
                val relay = payload as FrameSink.Relay
                val size = extra as VideoDims
                // Forwards the new video size to the owner's listener.
                relay.owner.listener.onSizeChanged(size)
            }
            15 -> {
                val dispatcher = payload as VideoEventListener.Dispatcher
                val counters = extra as DecoderCounterSet
                val listener = dispatcher.listener
                val sdkInt = MediaUtil.sdkInt
                // Forwards the decoder counters unchanged to the dispatcher's listener.
                listener.onDecoderCounters(counters)
            }
            else -> {
                val warmer = payload as WebViewWarmer
                val pending = extra as LinkedHashSet<*>
                // runCatching captures any Throwable from collecting or warming, which is logged
                // and not rethrown. If collect throws, warmUp does not run.
                runCatching {
                    CollectionOps.collect(pending)
                    warmer.warmUp()
                }.exceptionOrNull()?.let {
                    AppLog.instance.error("Paywalls V2 web_view warming failed.", it)
                }
            }
        }
    }
}
