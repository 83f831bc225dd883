/*
 * One object serves many listener interfaces: target holds the receiver that every method casts
 * to, and kind picks the branch in attach, invoke and test. Most methods unwrap target and forward
 * the event: purchases go to a PurchaseInterceptor, block-store success to BlockStoreModule,
 * scanner failures to the pipeline callback, and player changes to listeners. Each method assumes
 * one target type, so an instance works through the interfaces that match the target it was built
 * with, and calling another interface casts target to the wrong type and fails.
 */
package app.billing2

import adapter.CompleterAdapter
import android.util.Log
import blockstore.PromiseHolder
import bluetooth.DeviceRegistry
import camera.CameraImpl
import camera.CapturePipeline
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bleplx.adapter.BleModule
import com.bradelix.BlockStoreModule
import common.DirectExecutors
import concurrent.ResultFuture
import filters.Filter
import filters.FilterHost
import futures.AsyncTransform
import futures.FutureLinks
import futures.ImmediateFutures
import guards.Guards
import interceptors.Interceptors
import interceptors.PurchaseInterceptor
import io.sentry.O_2
import io.sentry.d2_2
import io.sentry.e1_2
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.item.A_2
import mapping.PurchaseMapper
import mediautil.HandlerUtils
import mediautil.ListenerGroup
import offers.PurchaseOrigins
import player.MediaEntry
import player.PlayerApi
import purchases.PurchasesListener
import reactive.Predicate
import resolvers.IndexedResolver
import scanner.CodeScannerPipeline
import session.PlayerSnapshot
import session.SessionRegistry
import session.SessionStub
import sources.SourceFactory
import sources.SourceFactoryProvider
import tasks.FailureListener
import tasks.SuccessListener
import tokens.PurchaseToken
import tracking.TrackingState

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback whose behaviour depends on [kind]; [target] holds the object the callback acts on.
 */
class PipelineCallback(val kind: Int, val target: Any?) : Predicate<Any?>, CompleterAdapter.Resolver<Any?>,
    FailureListener, SourceFactoryProvider, ListenerGroup.Event<Any?>, SuccessListener<Any?>,
    SessionStub.ControllerTask, io.sentry.util.f_2.a_2<Any?>, io.sentry.util.runtime.a_2.a_3<Any?>, e1_2,
    ly.img.android.pesdk.ui.adapter.d_2.i_2, PurchasesListener, AsyncTransform<Any?, Any?> {

    /**
     * Builds a map from token to record, converting the interceptor's request source with
     * PurchaseOrigins.from, and delivers it together with the billing result. If two purchases
     * share a token, associate keeps the later one, so the map holds one record per token.
     */
    override fun onPurchases(result: BillingResult, purchases: List<Purchase>) {
        val interceptor = target as PurchaseInterceptor
        val source = interceptor.params.source
        // Key each purchase by its token
        val records = purchases.associate { purchase ->
            PurchaseToken.of(purchase.purchaseToken) to
                PurchaseMapper.toRecord(purchase, PurchaseOrigins.from(source), null, null, null, null)
        }
        Interceptors.deliver(interceptor, result, records, null, 12)
    }

    /**
     * A disabled task returns ImmediateFutures.Empty.INSTANCE without touching focus control,
     * while an enabled one adapts an IndexedResolver over the focus control into a future.
     */
    override fun apply(o: Any?): ResultFuture<Any?>? {
        val task = target as CapturePipeline.PrecaptureTask
        if (task.enabled) {
            val focusControl = task.control.focusControl
            return CompleterAdapter.adapt(IndexedResolver(19, focusControl))
        }
        return ImmediateFutures.Empty.INSTANCE
    }

    /**
     * The entry is ignored, so every media entry gets the same factory.
     */
    override fun get(entry: MediaEntry?): SourceFactory? {
        return target as SourceFactory?
    }

    override fun onSuccess(result: Any?) {
        BlockStoreModule.onBlockStored(target as PromiseHolder?, result)
    }

    /**
     * The controller argument is unused, and the core's player wrapper and main handler are passed
     * to HandlerUtils.post.
     */
    override fun onController(controller: SessionRegistry.ControllerInfo?) {
        val core = (target as SessionStub).core
        HandlerUtils.post(core.playerWrapper, core.mainHandler)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(completer: CompleterAdapter.Completer<Any?>): Any? {
        when (kind) {
            1 -> {
                // Kind 1 links the future to the completer on a direct executor and returns a
                // string naming that future.
                val future = target as ResultFuture<Any?>?
                FutureLinks.link(false, future, completer, DirectExecutors.direct())
                return "nonCancellationPropagating[$future]"
            }
            else -> {
                val camera = target as CameraImpl
                // The check is made before the completer is stored, so it tests the state left by
                // any earlier attach on the same camera.
                Guards.check("Camera can only be released once, so release completer should be null on creation.",
                    camera.releaseCompleter == null)
                camera.releaseCompleter = completer
                return "Release[camera=$camera]"
            }
        }
    }

    override fun invoke(o: Any?) {
        // Kind 6 reports the tracks of the tracking selection, and every other kind reports the
        // snapshot's metadata.
        when (kind) {
            6 -> {
                val trackingState = target as TrackingState
                (o as PlayerApi.Listener).onTracksChanged(trackingState.selection.tracks)
            }
            else -> {
                val playerSnapshot = target as PlayerSnapshot
                (o as PlayerApi.Listener).onMetadataChanged(playerSnapshot.metadata)
            }
        }
    }

    override fun onFailure(e: Exception) {
        // The exception is logged first and then forwarded to the pipeline callback's onError.
        val pipeline = target as CodeScannerPipeline
        Log.e("CodeScannerPipeline", "Failed to process Image!", e)
        pipeline.callback.onError(e)
    }

    override fun k(): Any? {
        return d2_2.d(target as d2_2?)
    }

    /**
     * Sets the flag when scope.C() returns a session whose field a is non-null. Nothing here
     * clears the flag, so once it is set, later calls leave it true.
     */
    override fun l(scope: O_2) {
        val found = target as AtomicBoolean
        val session = scope.C()
        if (session != null) {
            val started = session.a
            if ((started?.clone() as Date?) != null) {
                found.set(true)
            }
        }
    }

    override fun onItemClick(item: ly.img.android.pesdk.ui.adapter.a_2?) {
        val panel = target as AudioOverlayOptionsToolPanel
        val videoState = panel.c
        val settings = panel.b
        val optionItem = item as? A_2
        // For example, a null item or one that is not an A_2 gets -1, which matches neither 0 nor
        // 1, so the click is ignored.
        val itemId = optionItem?.a ?: -1
        if (itemId != 0) {
            if (itemId != 1) {
                return
            }
            // Clear the audio overlay and reset its settings
            val properties = AudioOverlaySettings.u
            settings.r.h(settings, properties[0], null)
            settings.s.h(settings, properties[1], 0L)
            settings.v(0.0f)
            panel.d.u()
            return
        }
        // Id 0 calls v() when o() reports true and u() otherwise.
        if (videoState.o()) {
            videoState.v()
            return
        }
        videoState.u()
    }

    override fun run(): Any? {
        return io.sentry.android.core.D_2.a((target as io.sentry.android.core.y_2).a)
    }

    /**
     * Kind 0 delegates the comparison of two registry entries to BleModule.f. Any other kind
     * compares o with the stored filter by equality, and a null o fails the cast instead of
     * returning false.
     */
    override fun test(o: Any?): Boolean {
        return when (kind) {
            0 -> BleModule.f(target as DeviceRegistry.Entry?, o as DeviceRegistry.Entry?)
            else -> {
                val filter = target as Filter?
                (o as FilterHost) == filter
            }
        }
    }
}
