/*
 * Adapts many single-method callbacks from camera, media session, billing, DRM, color and editor
 * code onto one class by holding an untyped target and casting it inside each override. An
 * instance only works through the overrides whose cast matches its target; any other override
 * fails at the cast. Where interfaces share a method name, kind picks the branch: attach handles 0
 * and 3 specially, invoke handles 10, onItemClick handles 16, and every other value takes the last
 * branch. The adapter keeps no state beyond its two constructor fields, so every effect lands on
 * the target.
 */
package app.camera

import android.os.Looper
import android.view.Surface
import android.widget.Toast
import app.billing.BillingWrapper
import app.billing.ConsumeCallback
import app.billing.ConsumeResults
import app.blockstore.BlockStoreRequest
import app.callbacks.Deferrable
import app.callbacks.ImageSource
import app.camera2.CameraControl
import app.capture.CaptureError
import app.capture.CaptureNode
import app.capture.IndexedEvent
import app.capture.core.CaptureException
import app.color.Curve
import app.color.TransferFunction
import app.bridge2.TaskDispatcher
import app.drm.DrmSource
import app.drm.FrameworkDrm
import config.asset.OverlayAsset
import app.editor.blend.BlendMode
import app.futures.AsyncTransform
import app.io.Operation
import app.media.PlaybackSettings
import app.media.PlayerState
import app.devsupport.ui.Consumer2
import app.media.util.ListenerList
import app.provider.StickerAsset
import app.provider.ValueProvider
import app.purchases.callbacks.Futures
import app.session.BatchTask
import app.session.MessageReceiver
import app.session.PlayerInfo
import app.session.PlayerWrapper
import app.session.SessionClient
import app.session.SessionHost
import app.session.SessionStub
import app.sharedref.Assert
import app.tasks.SuccessListener
import com.facebook.react.runtime.ReactHostImpl
import com.google.common.util.concurrent.ListenableFuture
import com.bradelix.BlockStoreModule
import com.revenuecat.purchases.react.`RNPurchasesModule$b`
import editor.license.SdkUtils
import java.io.File
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel

/**
 * Callback serving several interfaces; [kind] selects the behaviour where one method is shared.
 */
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Futures.Completer, ImageSource.OnImageAvailableListener, TransferFunction, DrmSource.Provider, ValueProvider,
    SuccessListener, BatchTask.RemoteTask, ListenerList.Event, SessionClient.ControllerTask, Consumer2,
    SessionStub.PlayerTask, io.sentry.util.runtime.a_2.a_3, ly.img.android.pesdk.ui.adapter.d_2.i_2, Operation.Step,
    AsyncTransform, com.facebook.react.runtime.a_2.a_3 {

    /**
     * Passes the player on to the target as a Consumer2 and ignores the controller; an adapter
     * whose target is a Surface can serve as that consumer through accept.
     */
    override fun runWithPlayer(player: PlayerWrapper, controller: SessionHost.ControllerInfo) {
        (target as Consumer2).accept(player)
    }

    /**
     * Requires a Surface target and a PlayerWrapper value; either mismatch fails at the cast
     * before the surface is set.
     */
    override fun accept(value: Any?) {
        val surface = target as Surface
        (value as PlayerWrapper).setVideoSurface(surface)
    }

    /**
     * The input is ignored: every call builds a new TaskDispatcher of kind 14 around the
     * CameraControl.Holder target and returns the future that Futures.getFuture makes from it.
     */
    override fun apply(input: Any?): ListenableFuture<*> {
        return Futures.getFuture(TaskDispatcher(14, target as CameraControl.Holder))
    }

    fun onBillingPurchase(
        billingResult: com.android.billingclient.api.a_2,
        purchaseToken: String,
    ) {
        // The same BillingWrapper is passed twice, directly and inside a new ConsumeCallback,
        // together with the constant 4.
        val wrapper = target as BillingWrapper
        ConsumeResults.handle(wrapper, billingResult, purchaseToken, ConsumeCallback(wrapper), 4)
    }

    override fun onSuccess(result: Any?) {
        // The retrieved result is handed over unchanged, together with the request that asked for
        // it.
        BlockStoreModule.handleRetrieveResult(target as BlockStoreRequest, result)
    }

    /**
     * The Boolean, which may be null, is handed to the promise unchanged.
     */
    fun resolvePromise(purchased: Boolean?) {
        (target as `RNPurchasesModule$b`).`val$a`.resolve(purchased)
    }

    /**
     * The UUID is not consulted, so every scheme gets the same FrameworkDrm instance.
     */
    override fun acquire(uuid: UUID): DrmSource {
        return target as FrameworkDrm
    }

    /**
     * The returned string is fixed per branch: kind 0 gives "addCaptureRequestOptions", kind 3
     * gives a text that includes the Deferrable, and any other kind gives "acquireInputBuffer".
     */
    override fun attach(handle: Futures.CompletionHandle): Any {
        return if (kind != 0) {
            if (kind != 3) {
                (target as AtomicReference<Any?>).set(handle)
                "acquireInputBuffer"
            } else {
                val surface = target as Deferrable
                // The completer is written while holding the Deferrable's own lock.
                synchronized(surface.lock) { surface.completer = handle }
                "DeferrableSurface-close(" + surface + ")"
            }
        } else {
            val state = target as CameraControlState
            // Work is not done on the calling thread; a ReactTaskRunnable carrying the handle is
            // queued on the state's executor.
            state.executor.execute(ReactTaskRunnable(state, 0, handle))
            "addCaptureRequestOptions"
        }
    }

    override fun sendTo(receiver: MessageReceiver, seq: Int) {
        // Sends the BatchTask's client callback with the sequence number and null arguments.
        receiver.sendRequestWithArgs((target as BatchTask).clientCallback, seq, null)
    }

    override fun get(): Any? {
        return ReactHostImpl.O(target as ReactHostImpl)
    }

    /**
     * Applies a new player command set to a connected controller and, when the usable commands
     * change, rebuilds both custom layouts and notifies listeners.
     */
    override fun runOn(controller: BatchTask) {
        val setColorRunnable = target as PlayerState.SetColorRunnable
        // Objects.equals also copes with a null current value; a disconnected controller or an
        // equal command set makes the whole call a no-op.
        if (controller.isConnected() && !Objects.equals(controller.playerCommands, setColorRunnable)) {
            controller.playerCommands = setColorRunnable
            val old = controller.intersectedCommands
            // The usable commands are the intersection of the session's player commands and the
            // new set, stored before the layouts are rebuilt from them.
            controller.intersectedCommands = BatchTask.intersectCommands(controller.sessionPlayerCommands, setColorRunnable)
            var modeChanged = false
            var colorChanged = false
            // When the intersection is unchanged both flags stay false, so no event is queued and
            // no listener is called.
            if (controller.intersectedCommands != old) {
                val oldMode = controller.customLayout
                val oldColor = controller.resolvedCustomLayout
                controller.customLayout = BatchTask.buildCustomLayout(
                    controller.customLayoutSource,
                    controller.sessionCommandGroup,
                    controller.layoutExtras,
                    controller.intersectedCommands,
                    controller.layoutFlags,
                )
                // Must follow the line above, since it resolves from the customLayout just built;
                // swapping them would resolve the stale layout.
                controller.resolvedCustomLayout = BatchTask.resolveCustomLayout(
                    controller.customLayout,
                    controller.sessionCommandGroup,
                    controller.layoutFlags,
                    controller.layoutExtras,
                    controller.intersectedCommands,
                )
                modeChanged = controller.customLayout != oldMode
                colorChanged = controller.resolvedCustomLayout != oldColor
                // Queued with event id 13 rather than dispatched here.
                controller.listeners.queueEvent(13, IndexedEvent(9, controller))
            }
            if (colorChanged) {
                val q = controller.getHost()
                // A change of resolvedCustomLayout only checks that the current thread's looper is
                // the host handler's looper; it calls no listener.
                Assert.checkState(Looper.myLooper() == q.handler.looper)
            }
            if (modeChanged) {
                val q = controller.getHost()
                Assert.checkState(Looper.myLooper() == q.handler.looper)
                // Only a change of customLayout reaches the host listener, after the same looper
                // check.
                q.listener.onCustomLayoutChanged()
            }
        }
    }

    /**
     * Hands the newest image to the node, or reports a capture error for the node's current
     * request.
     */
    override fun onImageAvailable(imageSource: ImageSource) {
        val node = target as CaptureNode
        try {
            val image = imageSource.acquireLatestImage()
            if (image != null) {
                node.onImageAcquired(image)
                return
            }
            // A null image with a pending request is reported with no cause; with no pending
            // request it is dropped silently.
            val request = node.currentRequest
            if (request != null) {
                node.sendCaptureError(CaptureError(request.requestId, CaptureException("Failed to acquire latest image", null)))
                return
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException is reported the same way but with the exception as cause;
            // other exceptions propagate.
            val request = node.currentRequest
            if (request != null) {
                node.sendCaptureError(CaptureError(request.requestId, CaptureException("Failed to acquire latest image", e)))
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Kind 10 sends the mode from a PlayerInfo target; every other kind sends a
        // PlaybackSettings target.
        when (kind) {
            10 -> {
                val info = target as PlayerInfo
                (listener as PlayerState.StateObserver).onModeChanged(info.mode)
            }
            else -> {
                val settings = target as PlaybackSettings
                (listener as PlayerState.StateObserver).onPlaybackSettingsChanged(settings)
            }
        }
    }

    /**
     * Piecewise curve: linear below threshold, a power law at or above it. Example with scale 1,
     * offset 0, gamma 2, threshold 0.5 and linearSlope 0.5: x 0.6 gives 0.6 squared, 0.36; x 0.2
     * gives 0.5 times 0.2, 0.1.
     */
    override fun transfer(x: Double): Double {
        val curve: Curve = target as Curve
        val bClipStart: Double = curve.scale
        val cClipStart: Double = curve.offset
        val aLinear: Double = curve.linearSlope
        val bLinear: Double = curve.threshold
        val rGammaExp: Double = curve.gamma
        return if (x >= bLinear) Math.pow(bClipStart * x + cClipStart, rGammaExp) else aLinear * x
    }

    override fun onItemClick(entity: ly.img.android.pesdk.ui.adapter.a_2?) {
        var layerToLoad: ly.img.android.pesdk.ui.panels.item.A_2? = null

        // Kind 16 treats the target as an OverlayToolPanel; any other kind treats it as a
        // VideoCompositionTrimToolPanel.
        when (this.kind) {
            16 -> {
                val panel = this.target as OverlayToolPanel
                // Only B_2 entities are handled; any other entity leaves the panel untouched.
                if (entity is ly.img.android.pesdk.ui.panels.item.B_2) {
                    val item: ly.img.android.pesdk.ui.panels.item.a_2 = entity
                    val overlaySettings = panel.b
                    val overlayItem = item.b(panel.a.v(OverlayAsset::class.java))
                    if (overlayItem == null) {
                        // Toast duration 1 is Toast.LENGTH_LONG; after the toast nothing else
                        // changes.
                        Toast.makeText(SdkUtils.getContext(), "Missing asset data for " + item.a, 1).show()
                    } else {
                        // The "imgly_overlay_none" item leaves the blend mode as it is.
                        if ("imgly_overlay_none" != item.a) {
                            // Tapping the overlay already selected steps to the next entry of list
                            // i, wrapping to 0: with list.v() at 3 and list.a() at 4 the next
                            // position 4 is not below 4, so 0 is used. Another overlay applies its
                            // own blendMode instead.
                            if (overlayItem.id == overlaySettings.I().id) {
                                val list = panel.i
                                if (list != null) {
                                    var nextPosition = list.v() + 1
                                    if (nextPosition >= list.a()) {
                                        nextPosition = 0
                                    }
                                    val nextBlendMode = list.u(nextPosition)
                                    // Entries that are not g_2 leave the blend mode unchanged.
                                    if (nextBlendMode is ly.img.android.pesdk.ui.panels.item.g_2) {
                                        overlaySettings.J(nextBlendMode.b)
                                    }
                                }
                            } else {
                                overlaySettings.J(overlayItem.blendMode)
                            }
                        }
                        // Stores the chosen asset through the settings' delegated property.
                        overlaySettings.x.h(overlaySettings, OverlaySettings.A[0], overlayItem)
                        overlaySettings.K(overlayItem.intensity)
                        overlaySettings.y().c("LayerListSettings.PREVIEW_DIRTY", false)
                        val overlayAdapter = panel.f
                        if (overlayAdapter != null) {
                            overlayAdapter.r0(item)
                        }
                        val layerOptionsPager = panel.g
                        val blendModeAdapter = panel.i
                        if (layerOptionsPager != null && blendModeAdapter != null) {
                            var selectedBlendMode: Any? = null
                            // Finds the adapter entry whose blend mode is the same object as the
                            // current setting; with no match null is selected. Every entry must be
                            // a g_2, or the cast fails.
                            val blendModeList = panel.c.o
                            val it = blendModeList.iterator()
                            while (true) {
                                if (it.hasNext()) {
                                    val adapterItem = it.next()
                                    val blendModeItem = adapterItem as ly.img.android.pesdk.ui.panels.item.g_2
                                    if (blendModeItem.b === overlaySettings.y.g(overlaySettings, OverlaySettings.A[1]) as BlendMode) {
                                        selectedBlendMode = adapterItem
                                        break
                                    }
                                } else {
                                    break
                                }
                            }
                            blendModeAdapter.A(selectedBlendMode as ly.img.android.pesdk.ui.adapter.a_2?)
                            layerOptionsPager.t0(blendModeAdapter.v(), true)
                        }
                        val organize = panel.d
                        if (organize != null) {
                            organize.setValue(overlaySettings.H())
                        }
                        // The none overlay turns both panel switches off; any other overlay turns
                        // them on and calls l.a with 2000.
                        if ("imgly_overlay_none" == item.a) {
                            panel.n(false)
                            panel.m(false, false)
                        } else {
                            panel.n(true)
                            panel.m(true, false)
                            panel.l.a(2000)
                        }
                    }
                }
            }
            else -> {
                val panel = this.target as VideoCompositionTrimToolPanel
                val settings = panel.b
                // Entities other than A_2 leave the type at -1, which matches neither branch, so
                // the click does nothing.
                if (entity is ly.img.android.pesdk.ui.panels.item.A_2) {
                    layerToLoad = entity
                }
                val type = layerToLoad?.a ?: -1
                if (type == 2) {
                    if (settings.o()) {
                        settings.v()
                    } else {
                        settings.u()
                    }
                } else if (type == 3) {
                    val stateHandler = panel.a
                    val videoState = settings.j_2
                    if (videoState != null) {
                        val rwLock = stateHandler.u
                        val readLock = rwLock.readLock()
                        val writeLock = rwLock.writeLock()
                        // A thread holding a read lock on a ReentrantReadWriteLock blocks forever
                        // when it asks for the write lock, so this thread's read holds are counted
                        // and released first; if it already holds the write lock none are
                        // released. Example: two read holds give two unlocks here.
                        val readCount = if (rwLock.writeHoldCount == 0) rwLock.readHoldCount else 0
                        for (i in 0 until readCount) {
                            readLock.unlock()
                        }
                        writeLock.lock()
                        try {
                            val objectList = stateHandler.y()
                            objectList.remove(videoState)
                        } finally {
                            // Read holds are taken back before the write lock is released, so the
                            // caller ends with the same read count it started with.
                            for (i in 0 until readCount) {
                                readLock.lock()
                            }
                            writeLock.unlock()
                        }
                        // Both notifications and the D call come after the lock is released.
                        stateHandler.c("VideoCompositionSettings.VIDEO_REMOVED", false)
                        stateHandler.c("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
                        stateHandler.D(true)
                    }
                    // Sent for every type 3 click, even when no video state was removed.
                    panel.c.c("UiStateMenu.ACCEPT_CLICKED", false)
                }
            }
        }
    }

    override fun run(): Any {
        // Returns the Boolean from mkdirs, which is false both when the directory already exists
        // and when creation fails.
        return (target as File).mkdirs()
    }

    override fun provide(): Any? {
        // Each call creates a new value from the StickerAsset.
        return (target as StickerAsset).create()
    }
}
