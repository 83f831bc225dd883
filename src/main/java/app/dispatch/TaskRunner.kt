/*
 * Runs one of sixteen deferred actions selected by kind, in the same way as ActionRunner. run()
 * casts the stored target and argument to the pair of types that kind expects and makes one call.
 * Kinds 0 to 14 have their own branches, and any other value is treated as an Invoker receiving an
 * Invocation.Request. Some branches pass work on to other executors: kind 1 posts its bitmap to
 * the main executor, and kind 5 forwards a Runnable to the given Executor. Mismatched types for a
 * kind fail with ClassCastException inside run().
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.callbacks.ObservableValue
import app.camera.processing.ProcessedImage
import app.core.dispatch.ExecutorHub
import app.delivery.Message
import app.delivery.Receiver
import app.dispatch2.CaptureRequest
import app.dispatch2.PostviewProcessor
import app.eventstore.CapturingCallback
import app.health.HealthDataService
import app.health.PermissionCallback
import app.install.Preconditions
import app.invoke.Invocation
import app.invoke.Invoker
import app.media.MediaItemHolder
import app.purchases.callbacks.Futures
import app.recorder.Event
import app.recorder.RecorderUtil
import app.request.LifecycleHost
import app.request.ObserverHub
import app.request.ObserverList
import app.uri.UriEvent
import app.uri.UriHandler
import java.util.concurrent.Executor
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * The inputs are read-only fields, so each call to run() performs the same dispatch again.
 */
class TaskRunner(
    @JvmField
    val target: Any,
    @JvmField
    val kind: Int,
    @JvmField
    val argument: Any,
) : Runnable {
    override fun run() {
        val arg: Any = argument
        when (kind) {
            0 -> {
                val receiver: Receiver = target as Receiver
                val message: Message = arg as Message
                receiver.receive(message)
            }

            // Kind 1 turns a postview packet into a bitmap. The format checks sit outside the try
            // block, so an empty format list or an unsupported first format is not caught by the
            // handler below.
            1 -> {
                val processor: PostviewProcessor = target as PostviewProcessor
                val packet: PostviewProcessor.Packet = arg as PostviewProcessor.Packet

                val observableValue = processor.mConfig.formats
                Preconditions.checkState(!observableValue.isEmpty())
                // Only the first configured format is checked. For example, [256, 34] passes,
                // while [34, 35] is rejected.
                val outputFormat: Int = observableValue[0]
                var supported: Boolean = false
                // 35 is YUV_420_888, 256 is JPEG
                if (outputFormat == 35 || outputFormat == 256) {
                    supported = true
                }
                Preconditions.checkArgument("Postview only support YUV and JPEG output formats. Output format: $outputFormat", supported)
                val request: CaptureRequest = packet.request()

                // On success the bitmap is posted to the main executor together with the request.
                // On any Exception from processing or conversion, the packet's image is closed,
                // the error is logged and nothing is delivered.
                try {
                    val image: ProcessedImage = processor.mImageProcessor.process(packet) as ProcessedImage
                    val bitmap: Bitmap = processor.mBitmapConverter.convert(image) as Bitmap
                    ExecutorHub.mainExecutor().execute(DispatchRunnable3(request, 2, bitmap))
                } catch (e: Exception) {
                    packet.image().close()
                    Logger2.error("ProcessingNode", "process postview input packet failed.", e)
                }
            }

            2 -> {
                val observableV: ObservableValue = target as ObservableValue
                val completed: Futures.Completer<Any?> = arg as Futures.Completer<Any?>
                // The completer gets the current snapshot's value, or an IllegalStateException
                // when no snapshot is stored yet. A snapshot holding null still completes normally
                // with null.
                val snapshot = observableV.holder.get() as ObservableValue.Snapshot<*>?
                if (snapshot == null) {
                    completed.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completed.set(snapshot.value)
                }
            }

            3 -> {
                val healthDataService: HealthDataService = target as HealthDataService
                val callback: PermissionCallback = arg as PermissionCallback
                try {
                    // The token is read from private shared preferences. A missing token is passed
                    // on as an empty string rather than null.
                    val token: String? = healthDataService.context
                        .getSharedPreferences("PermissionTokenManager.healthdata", 0)
                        .getString("token", null)
                    callback.onToken(token ?: "")
                } catch (remoteException: RemoteException) {
                    Log.e(
                        "c",
                        "HealthDataSdkService#getPermissionToken failed: " + remoteException.message
                    )
                }
            }

            // Kind 4 sends the window and its view wrapper to one of four factory calls, chosen by
            // API level (35+, 30+, 26+ or older). The result's e receives true only for the exact
            // string "dark"; any other value, such as "Dark" or "light", gives false.
            4 -> {
                val activitykt: Activity = target as Activity
                val bool: String = arg as String
                val decorView = activitykt.window.decorView
                val window = activitykt.window
                val viewController = androidx.core.view.y_2(decorView)
                val i: Int = Build.VERSION.SDK_INT
                val insetViewController = if (i >= 35) {
                    androidx.core.view.m0_2.f_2(window, viewController)
                } else if (i >= 30) {
                    androidx.core.view.m0_2.d_2(window, viewController)
                } else if (i >= 26) {
                    androidx.core.view.m0_2.c_2(window, viewController)
                } else {
                    androidx.core.view.m0_2.b_2(window, viewController)
                }
                insetViewController.e(bool == "dark")
            }

            // Kind 5 only forwards the Runnable; when and on which thread it runs is up to the
            // given Executor.
            5 -> {
                val executor: Executor = target as Executor
                val runnable: Runnable = arg as Runnable
                executor.execute(runnable)
            }

            // The consumer is fetched from the listener when this runs, so whichever consumer it
            // returns at that moment receives the event.
            6 -> {
                val listener: RecorderUtil.Listener = target as RecorderUtil.Listener
                val event: Event = arg as Event
                listener.consumer().accept(event)
            }

            7 -> {
                val group: androidx.fragment.app.e_2.g_2 = target as androidx.fragment.app.e_2.g_2
                val container: ViewGroup = arg as ViewGroup
                // For each item, the operation's a is applied to the container and the item's
                // view, and items with a null view are skipped. group.c is cast to ArrayList, so
                // any other list type fails here.
                for (item: androidx.fragment.app.e_2.h_2 in group.c as ArrayList<androidx.fragment.app.e_2.h_2>) {
                    val op: androidx.fragment.app.N_2.c_2 = item.a

                    val view: View? = op.c.H
                    if (view != null) {
                        op.a.a(
                            container,
                            view
                        )
                    }
                }
            }

            8 -> {
                val fragmentManagerImpl: androidx.fragment.app.N_2 = target as androidx.fragment.app.N_2
                val fragmentListener: androidx.fragment.app.N_2.b_2 = arg as androidx.fragment.app.N_2.b_2
                // The listener is removed from both b and c. Removing a listener that is absent
                // from a standard collection changes nothing, so running this twice is harmless.
                fragmentManagerImpl.b.remove(fragmentListener)
                fragmentManagerImpl.c.remove(fragmentListener)
            }

            // Kind 9 does not use the format itself. It posts a MultiCallback2 of kind 7 carrying
            // the format to the holder.
            9 -> {
                val mediaItemHolder: MediaItemHolder = target as MediaItemHolder
                val mediaFormat: MediaFormat = arg as MediaFormat
                mediaItemHolder.post(MultiCallback2(7, mediaFormat))
            }

            // Kind 10 takes the Uri out of the event and loads it through the loader of the
            // handler source's owner.
            10 -> {
                val uriHandler: UriHandler = target as UriHandler
                val uri: UriEvent = arg as UriEvent
                val uri2: Uri = uri.uri
                val managedWorker = uriHandler.source
                managedWorker.owner.loader.load(uri2)
            }

            // Kind 11 matches ActionRunner kind 9, but it passes 1 and a CapturingCallback bound
            // to the same hub and event.
            11 -> {
                val lifecycleHost: LifecycleHost = target as LifecycleHost
                val observerEvent: ObserverList.ObserverEvent = arg as ObserverList.ObserverEvent
                val hub: ObserverHub = lifecycleHost.hub
                hub.enqueue(observerEvent, Int.MIN_VALUE, 1, ObserverHub.wrap(CapturingCallback(hub, observerEvent)))
            }

            // Kind 12 calls the hook's a with the shutdown timeout, read from the hub's options at
            // run time.
            12 -> {
                val sentryHub: io.sentry.h1_2 = target as io.sentry.h1_2
                val shutdownHook: io.sentry.U_2 = arg as io.sentry.U_2
                shutdownHook.a(sentryHub.e().shutdownTimeoutMillis)
            }

            // Kind 13 hands the tags map to p under the name tags.json.
            13 -> {
                val cacheWriter: io.sentry.cache.h_2 = target as io.sentry.cache.h_2
                val tags: Map<*, *> = arg as Map<*, *>

                cacheWriter.p(tags, "tags.json")
            }

            // Kind 14 passes the panel and the view to the static j.
            14 -> {
                val abstractToolPanel: AbstractToolPanel = target as AbstractToolPanel
                val view: View = arg as View
                AbstractToolPanel.j(abstractToolPanel, view)
            }

            else -> {
                // Any kind above 14, or any negative kind, dispatches the request through the
                // invoker.
                val invoker: Invoker = target as Invoker
                val req: Invocation.Request = arg as Invocation.Request
                invoker.dispatch(req)
            }
        }
    }
}
