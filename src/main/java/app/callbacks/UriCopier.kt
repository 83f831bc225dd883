/*
 * Packs a deferred action into a Runnable: an integer kind picks one branch of run, and the
 * untyped target and arg are cast to the types that branch expects. Branches forward to camera, GL
 * surface, audio, media playback, fragment, analytics, error-reporting and config code, mostly by
 * calling one method on the target with the arg. Construction only stores the three values, and
 * nothing happens until run is called. Because kind never changes, each call to run takes the same
 * branch, and any kind other than 0 to 18 falls through to the activity branch.
 */
package app.callbacks

import android.app.Application
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.util.Pair
import android.view.Surface
import android.view.View
import app.audio.Lifecycle
import app.audio.data.AudioDataProvider
import app.camera.CameraController
import app.camera.CameraStateEvent
import app.camera.CameraStateRelay
import app.camera.CaptureSession
import app.camera.PendingRequest
import app.camera.session.SessionStateCallbacks
import app.collections.MapUtils
import app.concurrent.Future2
import app.config.BootstrapConfig
import app.config.keys.ConfigIdKey
import app.config.keys.PrimaryFlagKey
import app.config.keys.SecondaryFlagKey
import app.controller.Controller
import app.controller.ControllerFuture
import app.controller.LifecycleHost
import app.controller.ObserverHub
import app.controller.RequestQueue
import app.dispatch.SurfaceConsumer
import app.eventstore.CapturingCallback
import app.futures.FutureAdapter
import app.purchases.callbacks.Futures
import app.gl.EglThreadManager
import app.gl.SurfaceReleaser
import app.glutil.GlChecks
import app.listeners.EntityListener
import app.media.exo.PlaylistTimeline
import app.media.exo.RendererCounters
import app.media.render.Session
import app.media.source.MediaSource
import app.media.util.MediaUtil
import app.params.ParamMaps
import app.preview.PreviewContract
import app.purchase.info.TaskRunner
import app.results.ResultCallback
import app.service.CommandDispatcher
import app.service.ErrorReporter
import app.state.EntityState
import app.util.Assertions
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.OnIsEnabledListener
import io.sentry.T1_2
import java.util.ArrayList
import java.util.Objects
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

// Runnable that performs one of several deferred actions, selected by [kind].
class UriCopier : Runnable {
    /**
     * Branch selector read by run; values outside 0 to 18 reach the final else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver of the action; run casts it with as, so a value of the wrong type makes run throw
     * ClassCastException rather than skip the branch.
     */
    @JvmField
    val target: Any?

    @JvmField
    val arg: Any?

    constructor(target: Any?, kind: Int, arg: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Builds the config branch: kind 14, with the Application as target and the callback as arg.
     */
    constructor(uriCopier: BootstrapConfig, callbackInvoker: Application, callback: ResultCallback) : this(callbackInvoker, 14, callback)

    override fun run() {
        when (this.kind) {
            0 -> {
                val observable = this.target as ObservableValue
                val observer = this.arg as ObservableValue.Observer

                observable.source.attach(observer)
            }
            1 -> {
                // Each listener receives the same entity in list order; an empty list does
                // nothing.
                val entity = this.target as List<EntityListener>
                val disposableEntityState = this.arg as EntityState

                for (disposable in entity) {
                    disposable.onEntity(disposableEntityState.entity)
                }
            }
            2 -> {
                val eglThreadManager = this.target as EglThreadManager
                val textureManagerState = this.arg as SurfaceConsumer

                // surfaceRequests grows by one on each run of this branch, ahead of the checks
                // below.
                eglThreadManager.surfaceRequests++

                val textureManager = eglThreadManager.textureManager

                val requestedOpaque = textureManagerState.opaque

                val textureSize = textureManagerState.resolution
                // Both checks come before a SurfaceTexture is created from one of the manager's
                // texture ids.
                GlChecks.checkInitialized(textureManager.initialized, true)
                GlChecks.checkGlThread(textureManager.glThread)

                // An opaque request uses the separate opaque texture id, otherwise the regular id;
                // the two resulting textures are kept in different fields below.
                val textureName = if (requestedOpaque) {
                    textureManager.opaqueTextureId
                } else {
                    textureManager.textureId
                }

                val texture = SurfaceTexture(textureName)
                // The consumer's resolution becomes the default buffer size, e.g. 1920x1080 gives
                // 1920 by 1080 buffers unless a producer sets its own size.
                texture.setDefaultBufferSize(textureSize.width, textureSize.height)

                val surface = Surface(texture)

                // The consumer gets the surface, the GL executor to use, and a SurfaceReleaser
                // holding the manager, texture and surface for later release.
                textureManagerState.provideSurface(surface, eglThreadManager.glExecutor, SurfaceReleaser(eglThreadManager, texture, surface))

                // Only the non-opaque texture registers the manager as frame listener on the GL
                // handler, so frames on the opaque texture raise no callback here.
                if (requestedOpaque) {
                    eglThreadManager.opaqueSurfaceTexture = texture
                } else {
                    eglThreadManager.surfaceTexture = texture

                    texture.setOnFrameAvailableListener(eglThreadManager, eglThreadManager.glHandler)
                }
            }
            3 -> {
                val serviceDispatcher = this.target as Runnable
                val unbindConnectionState = this.arg as CommandDispatcher

                try {
                    // Any Throwable from the command is caught and not rethrown: it is reported,
                    // then a TaskRunner of kind 3 carrying the error is posted to the dispatcher's
                    // handler, or dropped if that handler is null.
                    serviceDispatcher.run()
                }
                catch (err: Throwable) {
                    ErrorReporter.instance.report("Exception running command: $err", null)

                    unbindConnectionState.handler?.post(
                        TaskRunner(
                            3,
                            err
                        )
                    )
                }
            }
            4 -> {
                val fragmentManager = this.target as androidx.fragment.app.N_2
                val fragmentListenerState: androidx.fragment.app.N_2.c_2 = this.arg as androidx.fragment.app.N_2.b_2

                // The callback fires only while this listener state is still held in b, so one
                // removed before run executes is skipped.
                if (fragmentManager.b.contains(fragmentListenerState)) {
                    val callback = fragmentListenerState.a

                    val fragment: View = fragmentListenerState.c.H
                    callback.a(fragmentManager.a, fragment)
                }
            }
            5 -> {
                val lifecycle = this.target as Lifecycle
                val audioSource = this.arg as AudioDataProvider

                // Ordinals 0 and 1 attach the provider unless it is already the attached one, so
                // repeating the same source does nothing; ordinal 2 throws; any other ordinal is
                // ignored.
                when (lifecycle.state.ordinal) {
                    0, 1 -> {
                        if (lifecycle.dataProvider !== audioSource) {
                            lifecycle.attach(audioSource)
                        }
                    }
                    2 -> throw AssertionError("AudioSource is released")
                }
            }
            6 -> {
                val exoPlayer = this.target as androidx.media3.exoplayer.d_2
                val playbackInfoUpdate = this.arg as androidx.media3.exoplayer.e_2.e_3

                exoPlayer.I -= playbackInfoUpdate.c

                val pendingPlaybackInfo = exoPlayer.I

                if (playbackInfoUpdate.d) {
                    exoPlayer.J = playbackInfoUpdate.e

                    exoPlayer.K = true
                }

                if (pendingPlaybackInfo == 0) {
                    val newTimeline = playbackInfoUpdate.b.timeline

                    // Moving from a non-empty to an empty timeline resets n0 to -1 and o0 to 0.
                    if (!exoPlayer.m0.timeline.isEmpty() && newTimeline.isEmpty()) {
                        exoPlayer.n0 = -1
                        exoPlayer.o0 = 0L
                    }

                    if (!newTimeline.isEmpty()) {
                        // Requires one playlist timeline per entry in p, then stores each timeline
                        // in order into the matching holder's c.
                        val defaultMediaPeriodId = (newTimeline as PlaylistTimeline).timelines.asList()

                        Assertions.checkState(defaultMediaPeriodId.size == exoPlayer.p.size)

                        for (j in defaultMediaPeriodId.indices) {
                            val newMediaPeriodHolder = exoPlayer.p[j] as androidx.media3.exoplayer.d_2.c_2

                            newMediaPeriodHolder.c = defaultMediaPeriodId[j]
                        }
                    }

                    var positionDiscontinuity = false
                    var predictedRenderPositionUs: Long

                    // A discontinuity is counted only when K is set and the period id or requested
                    // position differs from the current m0.
                    if (exoPlayer.K) {
                        if (playbackInfoUpdate.b.periodId != exoPlayer.m0.periodId || playbackInfoUpdate.b.requestedPositionUs != exoPlayer.m0.positionUs) {
                            positionDiscontinuity = true
                        }

                        // With a discontinuity, ads and empty timelines use the requested position
                        // as is; otherwise it is shifted into window time, e.g. requested
                        // 5,000,000 us plus a period offset of 2,000,000 us gives 7,000,000 us.
                        // Without one, the fixed negative constant is passed.
                        predictedRenderPositionUs = if (positionDiscontinuity) {
                            if (newTimeline.isEmpty() || playbackInfoUpdate.b.periodId.isAd()) {
                                playbackInfoUpdate.b.requestedPositionUs
                            } else {
                                // This call fills o with the period's data, which supplies
                                // positionInWindowUs below.
                                newTimeline.getPeriodByUid(
                                    playbackInfoUpdate.b.periodId.periodUid,
                                    exoPlayer.o
                                )

                                val periodPositionUs = playbackInfoUpdate.b.requestedPositionUs

                                periodPositionUs + exoPlayer.o.positionInWindowUs
                            }
                        } else {
                            -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuity = false
                        predictedRenderPositionUs = -9223372036854775807L
                    }

                    // K is cleared before s1, so a later batch recomputes it only if a new update
                    // sets d.
                    exoPlayer.K = false

                    exoPlayer.s1(
                        playbackInfoUpdate.b,
                        1,
                        positionDiscontinuity,
                        exoPlayer.J,
                        predictedRenderPositionUs,
                        -1,
                        false
                    )
                }
            }
            7 -> {
                val outer = this.target as androidx.media3.exoplayer.i_2.a_2
                val eventPair = this.arg as Pair<*, *>

                // The pair's first item is cast to Int and its second to MediaPeriodId before
                // being forwarded.
                outer.`this$0`.h.k(eventPair.first as Int, eventPair.second as MediaSource.MediaPeriodId)
            }
            8 -> {
                val adjustActivityHandler = this.target as ActivityHandler
                val onEnabledListenerResponse = this.arg as OnIsEnabledListener

                ActivityHandler.b(adjustActivityHandler, onEnabledListenerResponse)
            }
            9 -> {
                val adjustActivityHandler = this.target as ActivityHandler
                val adjustEvent = this.arg as AdjustEvent

                ActivityHandler.N(adjustActivityHandler, adjustEvent)
            }
            10 -> {
                val future = this.target as Session
                val js = this.arg as RendererCounters

                synchronized(js) {}

                val sdkInt = MediaUtil.sdkInt

                future.listener.`this$0`.s.a0(js)
            }
            11 -> {
                val future: Future2 = this.target as ControllerFuture
                val controller = this.arg as Controller

                // The controller is cancelled only while the future is still pending; a settled
                // future leaves it alone.
                if (future.state is Future2.Pending) {
                    controller.cancel()
                }
            }
            12 -> {
                val collection: LifecycleHost = this.target as LifecycleHost
                val stateropObserverAndState = this.arg as RequestQueue.ObserverEvent
                val observerHub = collection.observerHub
                // The event goes through the hub with a CapturingCallback bound to the same hub
                // and event, wrapped by ObserverHub.wrap.
                observerHub.dispatch(
                    stateropObserverAndState,
                    Int.MIN_VALUE,
                    1,
                    ObserverHub.wrap(CapturingCallback(observerHub, stateropObserverAndState))
                )
            }
            13 -> {
                val serialization = this.target as io.sentry.cache.h_2
                val parameterDescriptorImpl = this.arg as Runnable

                // Failures are logged at ERROR through the logger on a and swallowed, so the
                // caller never sees them.
                try {
                    parameterDescriptorImpl.run()
                }
                catch (err: Throwable) {
                    serialization.a.getLogger().c(T1_2.ERROR, "Serialization task failed", err)
                }
            }
            14 -> {
                val context = this.target as Application
                val callback = this.arg as ResultCallback

                // Config is reloaded on every run and mapped under the config id key; both flag
                // keys get the string "true", not a boolean.
                val bootstrapConfiguration = BootstrapConfig.load(context)

                val pPMap = MapUtils.mapOfPairs(
                    arrayOf(
                        ConfigIdKey.instance.key to bootstrapConfiguration,
                        PrimaryFlagKey.instance.key to "true",
                        SecondaryFlagKey.instance.key to "true"
                    )
                )

                val mapWithSubscribers = ParamMaps.wrap(pPMap)
                callback.invoke(mapWithSubscribers)
            }
            15 -> {
                val j = this.target as CameraController
                val result = this.arg as FutureAdapter.Completer

                // Each run takes a new sequence value, and the PendingRequest future's outcome is
                // then copied into the caller's completer.
                val grabber = j.nextSequence()
                Futures.propagate(
                    FutureAdapter.getFuture(PendingRequest(j, grabber)),
                    result
                )
            }
            16 -> {
                val session = this.target as CaptureSession
                val list = this.arg as ArrayList<*>

                val controller: CameraController = session.controller

                // finally makes onSessionUpdated run even when issueRequests throws, and that
                // exception still propagates.
                try {
                    session.issueRequests(list)
                }
                finally {
                    controller.onSessionUpdated()
                }
            }
            17 -> {
                val openedCamera = this.target as CameraStateRelay
                val openedCallback = this.arg as CameraStateEvent

                // A null listener throws NullPointerException here instead of receiving the event.
                Objects.requireNonNull(openedCamera.listener)
                openedCamera.listener.deliver(openedCallback)
            }
            18 -> {
                val callbackWrapper = this.target as SessionStateCallbacks.Forwarding
                val session = this.arg as CameraCaptureSession

                callbackWrapper.delegate.onClosed(session)
            }
            else -> {
                // Reached for kind 19 and for any other value outside 0 to 18.
                val activity = this.target as CameraPreviewActivity
                val result = this.arg as PreviewContract.Result

                // The g(...).n() call on the state handler comes first; then the activity returns
                // RESULT_OK (-1) with the result's data and finishes.
                activity.stateHandler.g(ProgressState::class.java).n()
                activity.setResult(-1, result.data)
                activity.finish()
            }
        }
    }
}
