/*
 * TaskRouter gives one object per captured value that can stand in for many single-method callback
 * interfaces. Each override casts the stored payload to the one type it needs and hands the work
 * to it. Where one method serves several cases (apply, run, invoke), kind picks the branch. The
 * two fields are set once and never change, so the only rule is that the constructor's kind and
 * payload must match the method that will be called; otherwise the cast throws ClassCastException.
 */
package app.editor.dispatch

import android.os.SystemClock
import app.camera.capture.CapturePipeline
import app.camera.futures.AsyncTransform
import app.camera.futures.ImmediateFutures
import app.camera.futures.TimeoutResolver
import app.dispatch2.Result
import app.dispatch.TaskRunner
import app.collect.FrozenList
import app.collect.FrozenListBase
import app.components.ValueConsumer
import app.concurrent.CallbackFutures
import app.events.EventSink
import app.events.model.TrackedEvent
import app.futures.ListenableResult
import app.futures.Results
import app.hooks.Hook
import app.imaging.LayerBlendMode
import app.media.analytics.PlaybackEventListener
import app.media.common.MediaDetails
import app.media.common.MediaEntry
import app.media.common.PlaybackHost
import app.media.common.TrackGroupInfo
import app.media.datasource.ConfiguredSource
import app.media.datasource.Source
import app.media.extractor.BinarySeeker
import app.media.extractor.StreamInfo
import app.media.session.BrowseResult
import app.media.session.ControllerManager
import app.media.session.ControllerSequence
import app.media.session.LibraryParams
import app.media.session.LibrarySessionImpl
import app.media.session.PlayerInfoSnapshot
import app.media.session.SessionImpl
import app.media.session.SessionStub
import app.media.tracks.TrackChooser
import app.media.util.MathUtil
import app.devsupport.ui.TaskQueue
import app.media.video.Surface2
import app.media.video.VideoTrackState
import app.reflect.ObjectFactory
import app.tasks.FailureListener
import com.facebook.react.bridge.Promise
import com.bradelix.BlockStoreModule
import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.widgets.HorizontalListView

/**
 * Shared implementation of several single-method callbacks; [kind] picks the behaviour
 * where one callback method serves more than one case, [payload] holds the captured value.
 */
class TaskRouter(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : BinarySeeker.TimestampConverter, Source.Factory, AsyncTransform, ObjectFactory, ValueConsumer,
    TaskQueue.Observer, FailureListener, SessionStub.ControllerTask, io.sentry.util.f_2.a_2<Any>,
    ly.img.android.pesdk.ui.adapter.d_2.i_2, TrackChooser.Selection.Factory {
    /**
     * Always creates kind 9 with the event time as payload, which is the case that invoke routes
     * to PlaybackEventListener.onEvent.
     */
    constructor(eventTime: PlaybackEventListener.EventTime, surface: Surface2) : this(9, eventTime)

    /**
     * Hands back the stored ConfiguredSource itself, so every call returns the same instance
     * rather than a new source.
     */
    override fun createSource(): Source = payload as ConfiguredSource

    /**
     * The argument plays no part; each hook in the payload set fires in the set's iteration order,
     * and an empty set does nothing.
     */
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val hooks = payload as Set<Hook>
        for (hook in hooks) {
            hook.fire()
        }
    }

    /**
     * Kind 3 reads the stored future's value with get() and wraps that Result as a future again;
     * every other kind treats the payload as a TorchTask.
     */
    override fun apply(input: Any?): ListenableResult<*> {
        when (kind) {
            3 -> {
                val pending = payload as ListenableResult<*>
                return (pending.get() as Result).asFuture()
            }

            else -> {
                val task = payload as CapturePipeline.TorchTask
                val future: ListenableResult<*>
                // Only a Boolean true matches; false, null or any other value takes the immediate
                // empty-future path.
                if (input == true) {
                    val timeoutNanos = task.timeoutNanos
                    val scheduler = task.scheduler
                    val control = task.control
                    val check = ResultCheck(14)
                    // The conversion truncates, e.g. 1_500_000 ns gives 1 ms.
                    val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val waiter = CapturePipeline.ResultWaiter(check)
                    // The waiter is registered on the control before its future is used, so
                    // results that arrive while the timeout is being set up are still seen.
                    control.addListener(waiter)
                    val cleanup = TaskRunner(control, 15, waiter)
                    val executor = control.executor
                    val waiterFuture = waiter.future
                    // The TaskRunner built from the control, 15 and the waiter runs on the
                    // control's executor once the waiter's future finishes, whichever way it ends.
                    waiterFuture.delegate.addListener(cleanup, executor)
                    future = CallbackFutures.getFuture(TimeoutResolver(waiterFuture, scheduler, timeoutMillis))
                } else {
                    future = ImmediateFutures.Value.EMPTY
                }
                return future
            }
        }
    }

    override fun run(
        session: SessionImpl,
        controller: ControllerManager.Controller,
        sequence: Int
    ): Any {
        when (kind) {
            11 -> {
                val params = payload as LibraryParams?
                val library = session as LibrarySessionImpl
                // The recent-root reply is built only when params are present, recentOnly is set
                // and the controller is a system controller; every other case falls through to the
                // rejection below.
                if (params != null) {
                    if (params.recentOnly && SessionImpl.isSystemController(controller)) {
                        // A configured resume callback yields a browsable, non-playable item with
                        // the recent-root id, stamped with elapsedRealtime; without one the result
                        // is the error code -6.
                        val result = if (library.settings.resumeCallback != null) {
                            val clipping = MediaEntry.ClippingSpec.Builder()
                            val live = MediaEntry.LiveSettings.Builder()
                            val request = MediaEntry.RequestInfo.EMPTY
                            val detailsBuilder = MediaDetails.Builder()
                            detailsBuilder.browsable = true
                            detailsBuilder.playable = false
                            val details = MediaDetails(detailsBuilder)
                            val item = MediaEntry(
                                "androidx.media3.session.recent.root",
                                MediaEntry.ClippingProps(clipping),
                                null,
                                MediaEntry.LiveSettings(live),
                                details,
                                request
                            )
                            BrowseResult.validateItem(item)
                            Results.immediate(BrowseResult(0, SystemClock.elapsedRealtime(), params, null, item, 2))
                        } else {
                            Results.immediate(BrowseResult.error(-6))
                        }
                        return result
                    }
                }
                // After the controller is rejected this branch always throws, so kind 11 never
                // returns normally here.
                library.rejectController(controller)
                throw NullPointerException()
            }

            else -> {
                // Every kind other than 11 wraps the stored task and forwards it with a fresh
                // ControllerSequence pairing this controller and sequence number.
                val task = payload as SessionStub.ControllerTask
                return SessionStub.forward(
                    session as LibrarySessionImpl,
                    controller,
                    sequence,
                    task,
                    ControllerSequence(controller, sequence)
                )
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Kind 7 reports the video size, kind 9 the event time, and any other kind reports volume
        // and mute state from a PlayerInfoSnapshot.
        when (kind) {
            7 -> {
                val state = payload as VideoTrackState
                (listener as PlaybackHost.Listener).onVideoSizeChanged(state.videoSize)
            }

            9 -> {
                val eventTime = payload as PlaybackEventListener.EventTime
                (listener as PlaybackEventListener).onEvent(eventTime)
            }

            else -> {
                val snapshot = payload as PlayerInfoSnapshot
                (listener as PlaybackHost.Listener).onVolumeChanged(snapshot.volume, snapshot.muted)
            }
        }
    }

    override fun targetTime(timeUs: Long): Long {
        val source = payload as StreamInfo
        // Multiplying before dividing keeps sub-second precision, e.g. timeUs 2_000_000 at
        // sampleRate 44100 gives 88200, which is then clamped to the range 0 to totalSamples - 1
        // (49999 if there are 50000 samples).
        return MathUtil.clamp(timeUs * source.sampleRate / 1000000L, 0L, source.totalSamples - 1L)
    }

    override fun createTracks(rendererIndex: Int, group: TrackGroupInfo, support: IntArray): FrozenList<*> {
        val cfg = payload as TrackChooser.Parameters
        val tracks = FrozenListBase.Builder<TrackChooser.CandidateTrack>()
        // Builds one candidate per track index in the group, so support must hold at least
        // group.length entries.
        for (index in 0 until group.length) {
            tracks.add(TrackChooser.CandidateTrack(rendererIndex, group, index, cfg, support[index]))
        }
        return tracks.build()
    }

    fun sendEvent(event: TrackedEvent) {
        val sink = payload as EventSink
        // The map's plus lets the right-hand entries win, so a "type" key in event.properties
        // replaces the event type's name.
        sink.invoke(mapOf("type" to event.type.name) + event.properties)
    }

    override fun onFailure(error: Exception) {
        val promise = payload as Promise
        // Rejects the stored React Native promise, passing the failure's exception to
        // BlockStoreModule.
        BlockStoreModule.rejectRetrieveRequest(promise, error)
    }

    override fun k(): Any {
        val cache = payload as io.sentry.cache.b_2
        return cache.a.serializer
    }

    /**
     * A null item or any item that is not a g_2 leaves the settings unchanged.
     */
    override fun onItemClick(adapterItem: ly.img.android.pesdk.ui.adapter.a_2?) {
        val panel = payload as OverlayToolPanel
        val model: OverlaySettings = panel.b
        if (adapterItem is ly.img.android.pesdk.ui.panels.item.g_2) {
            val mode: LayerBlendMode = adapterItem.b
            model.J(mode)
            // The list view may be absent; the settings change above is applied either way.
            val listView: HorizontalListView? = panel.g
            if (listView != null) {
                listView.r0(adapterItem)
            }
            model.y().c("LayerListSettings.PREVIEW_DIRTY", false)
        }
    }

    override fun construct(): Any? {
        val ctor = payload as Constructor<*>
        // Requires an accessible no-arg constructor; reflection exceptions from newInstance
        // propagate to the caller.
        return ctor.newInstance()
    }
}
