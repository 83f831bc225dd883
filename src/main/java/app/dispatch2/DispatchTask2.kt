/*
 * DispatchTask2 is a Runnable that carries one target object and an integer kind; run() casts the
 * target as that kind requires and does a single action. Most kinds are one call: cancelling a
 * future, releasing an object, forcing a re-layout, recreating a React context or moving a media
 * session toward release. Kind 15 restores a persisted session replay. It reads the stored replay
 * id, parses the ongoing segment's key=value properties from the cache directory, rebuilds the
 * last segment and hands it on, and deletes the cache directory when data is missing or invalid.
 * Kind 16 renders a recorded picture through a hardware canvas into a lazily created bitmap, kind
 * 17 shares leftover space among spacer items, and kind 18 starts a one-thread executor.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.PixelCopy
import android.view.View
import androidx.fragment.app.FragmentManager
import app.bridge3.ReactHostHolder
import app.compat.LayoutView
import app.dates.DateUtils
import app.dispatch.DispatchTask
import app.dispatch3.DispatchTask3
import app.encoder.MediaSession2
import app.files.Files
import app.futures.FutureAdapter
import app.release.Releaser
import app.render.Renderer
import app.sorting.SegmentComparator
import app.tasks.Marker
import app.tasks.Task
import com.facebook.react.bridge.UiThreadUtil
import com.swmansion.gesturehandler.react.RNGestureHandlerModule
import com.swmansion.worklets.AndroidUIScheduler
import io.sentry.ReplayRecording
import io.sentry.SentryLevel
import io.sentry.SentryReplayEvent
import io.sentry.android.replay.ReplayIntegration
import io.sentry.protocol.SentryId
import java.io.File
import java.io.StringReader
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DispatchTask2(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

    /**
     * This constructor always builds a kind 0 task for the given callbacks; the index does not
     * affect the task.
     */
    constructor(callbacks: CaptureCallbacks, index: Int) : this(0, callbacks)

    /**
     * This constructor builds a kind 3 task, which later executes the entry's key as a Task; the
     * marker does not affect the task.
     */
    constructor(entry: MutableMap.MutableEntry<*, *>, marker: Marker?) : this(3, entry)

    override fun run() {
        when (kind) {
            0 -> {
                val callbacks = target as CaptureCallbacks
                // The callbacks are released only when no callback is set; if one is still
                // pending, the task does nothing.
                if (callbacks.callback == null) {
                    callbacks.release()
                }
            }
            // Passing true allows a thread that is running the future to be interrupted.
            1 -> (target as FutureAdapter.PendingFuture).cancel(true)
            2 -> {
                val dispatch = target as DispatchTask3
                // assertOnUiThread throws when called from any other thread, so the gate can only
                // be marked done from the UI thread.
                UiThreadUtil.assertOnUiThread()
                dispatch.gate.done = true
            }
            3 -> ((target as MutableMap.MutableEntry<*, *>).key as Task).execute()
            4 -> {
                val host = (target as ReactHostHolder).reactHost
                // Recreation is attempted only when a host exists, has an instance and has a
                // manager; in any other case the task does nothing.
                if (host != null && host.hasInstance() && host.reactInstanceManager != null) {
                    val manager = host.reactInstanceManager
                    if (manager != null) {
                        io.sentry.config.b_2.g(
                            manager.hasStartedCreatingContext,
                            "recreateReactContextInBackground should only be called after the" +
                                    " initial createReactContextInBackground call."
                        )
                        manager.recreateReactContext()
                    }
                }
            }
            5 -> {
                val view = target as LayoutView
                // Both measure specs are EXACTLY at the view's current size, so a 200 by 100 view
                // is measured to exactly 200 by 100 and laid out at its existing bounds; this
                // forces a full pass without changing its size.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY)
                )
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom())
            }
            6 -> (target as com.facebook.react.views.scroll.a_2).a()
            7 -> RNGestureHandlerModule.a(target as RNGestureHandlerModule)
            8 -> {
                // Walks the listeners without notifying them.
                for (listener in (target as FragmentManager).o) {
                }
            }
            9 -> (target as Releaser).release()
            10 -> (target as com.rnmaps.maps.`r_2$a`).`this$0`.D()
            11 -> AndroidUIScheduler.a(target as AndroidUIScheduler)
            12 -> {
                val session = target as MediaSession2
                // States are matched by their ordinal.
                when (session.state.ordinal) {
                    0, 1, 2, 7 -> session.release()
                    3, 4, 5 -> {
                        val state = MediaSession2.State.PENDING_RELEASE
                        session.transition(state)
                    }
                    6, 8 -> {
                    }
                    else -> {
                        val message = "Unknown state: " + session.state
                        throw IllegalStateException(message)
                    }
                }
                return
            }
            13 -> (target as io.sentry.android.core.c_2).i(true)
            14 -> (target as io.sentry.android.core.internal.util.a_2).v(false)
            15 -> {
                val replay = target as ReplayIntegration
                // Without a persisting scope observer, nothing can be read, and the branch ends by
                // calling replay.n with an empty string.
                val observer = replay.d.findPersistingScopeObserver()
                if (observer != null) {
                    val persistedReplayId = observer.read(replay.d, "replay.json", String::class.java)
                    if (persistedReplayId != null) {
                        val replayId = SentryId(persistedReplayId)
                        // An id equal to SentryId.EMPTY_ID counts as no persisted replay, so the
                        // branch takes the same empty-string exit.
                        if (replayId == SentryId.EMPTY_ID) {
                            replay.n("")
                            return
                        }

                        val opts2 = replay.d
                        val cacheDirPath = opts2.cacheDirPath
                        val cacheDir: File?
                        if (!cacheDirPath.isNullOrEmpty()) {
                            val dir = File(opts2.cacheDirPath!!, "replay_$replayId")
                            dir.mkdirs()
                            cacheDir = dir
                        } else {
                            opts2.logger.log(SentryLevel.WARNING, "SentryOptions.cacheDirPath is not set, session replay is no-op")
                            cacheDir = null
                        }

                        val ongoingSegmentFile = File(cacheDir, ".ongoing_segment")
                        var lastSegment: io.sentry.android.replay.d_2? = null
                        if (!ongoingSegmentFile.exists()) {
                            opts2.logger.log(SentryLevel.DEBUG, "No ongoing segment found for replay: %s", replayId)
                            Files.deleteRecursively(cacheDir)
                        } else {
                            // Each line is split at its first '=' only, so "a=b=c" stores key "a"
                            // with value "b=c"; a repeated key keeps its last value.
                            val prop = linkedMapOf<String, String>()
                            ongoingSegmentFile.bufferedReader().use { reader ->
                                for (line in reader.lineSequence()) {
                                    val propPair = line.split("=", limit = 2)
                                    prop[propPair[0]] = propPair[1]
                                }
                            }

                            val heightOrNull = prop["config.height"]?.toIntOrNull()
                            val widthOrNull = prop["config.width"]?.toIntOrNull()
                            val frameRateOrNull = prop["config.frame-rate"]?.toIntOrNull()
                            val bitRateOrNull = prop["config.bit-rate"]?.toIntOrNull()
                            val segmentIdOrNull = prop["segment.id"]?.toIntOrNull()
                            var segmentTimestamp: Date? = null
                            // A missing or unparsable timestamp leaves segmentTimestamp null,
                            // which makes the validity check below fail and deletes the replay.
                            try {
                                segmentTimestamp = DateUtils.parse(prop["segment.timestamp"] ?: "")
                            } catch (ignored: Throwable) {
                            }

                            var persistedReplayType: SentryReplayEvent.ReplayType? = null
                            try {
                                persistedReplayType = SentryReplayEvent.ReplayType.valueOf(prop["replay.type"] ?: "")
                            } catch (ignored: Throwable) {
                            }

                            // Every numeric property must parse, the segment id must not be -1,
                            // and the timestamp and replay type must both be present; if any
                            // fails, the cache directory is deleted.
                            if (heightOrNull != null && widthOrNull != null && frameRateOrNull != null &&
                                bitRateOrNull != null && segmentIdOrNull != null &&
                                segmentIdOrNull != -1 && segmentTimestamp != null && persistedReplayType != null
                            ) {
                                val opts = io.sentry.android.replay.r_2(
                                    widthOrNull, heightOrNull, 1.0F, 1.0F, frameRateOrNull, bitRateOrNull
                                )
                                val cache = io.sentry.android.replay.i_2(opts2, replayId)
                                val segments = cache.i
                                val framesDir = cache.e()
                                framesDir?.listFiles(io.sentry.android.replay.g_2(cache))
                                // A replay with no cached segment frames is deleted instead of
                                // restored.
                                if (!segments.isEmpty()) {
                                    // Sorting is skipped for a single element, since one element
                                    // is already in order.
                                    if (segments.size > 1) {
                                        segments.sortWith(SegmentComparator(1))
                                    }

                                    val sessionType = SentryReplayEvent.ReplayType.SESSION
                                    // SESSION replays keep the persisted segment id as their
                                    // index, and every other replay type starts again at index 0.
                                    val segmentIndex = if (persistedReplayType == sessionType) segmentIdOrNull else 0
                                    var startTimestamp: Date = segmentTimestamp
                                    if (persistedReplayType != sessionType) {
                                        // on buffer mode we should adjust the replay start time to the first frame timestamp
                                        startTimestamp = DateUtils.fromMillis(segments.first().b)!!
                                    }

                                    // The duration runs from startTimestamp to the last element's
                                    // b value, plus one frame interval computed with integer
                                    // division; for example, b 10000, start 4000 and frame rate 2
                                    // give 10000 - 4000 + 500 = 6500 ms, and a frame rate of 3
                                    // would add 333.
                                    val replayDuration = segments.last().b - startTimestamp.time + 1000 / frameRateOrNull
                                    val recordingText = prop["replay.recording"]
                                    // The recording text is deserialized and its b list copied
                                    // into a LinkedList; a missing text or a null list yields an
                                    // empty list.
                                    val events = if (recordingText != null) {
                                        val replayRecordingReader = StringReader(recordingText)
                                        val replayRecording =
                                            opts2.serializer.deserialize(replayRecordingReader, ReplayRecording::class.java)
                                        if (replayRecording?.b != null) LinkedList(replayRecording.b!!) else emptyList()
                                    } else {
                                        emptyList()
                                    }

                                    val screenAtStart = prop["replay.screen-at-start"]
                                    val sortedEvents = events.sortedWith(io.sentry.android.replay.h_2(0))
                                    lastSegment = io.sentry.android.replay.d_2(
                                        opts, cache, startTimestamp, segmentIndex, replayDuration,
                                        persistedReplayType, screenAtStart, sortedEvents
                                    )
                                } else {
                                    opts2.logger.log(SentryLevel.DEBUG, "No frames found for replay: %s, deleting the replay", replayId)
                                    Files.deleteRecursively(cacheDir)
                                }
                            } else {
                                opts2.logger.log(
                                    SentryLevel.DEBUG,
                                    "Incorrect segment values found for replay: %s, deleting the replay",
                                    replayId
                                )
                                Files.deleteRecursively(cacheDir)
                            }
                        }

                        // Any earlier failure leaves lastSegment null, and that path also ends
                        // with replay.n receiving an empty string.
                        if (lastSegment == null) {
                            replay.n("")
                            return
                        }

                        // The safe cast yields null when the stored breadcrumbs are missing or are
                        // not a List.
                        val breadcrumbs = observer.read(replay.d, "breadcrumbs.json", List::class.java) as? List<*>
                        val scopes = replay.e
                        val segmentOptions = replay.d
                        val recorderConfig = lastSegment.a
                        val segment = io.sentry.android.replay.capture.k_2.a_2.a(
                            scopes,
                            segmentOptions,
                            lastSegment.e,
                            lastSegment.c,
                            replayId,
                            lastSegment.d,
                            recorderConfig.b,
                            recorderConfig.a,
                            lastSegment.f,
                            lastSegment.b,
                            recorderConfig.e,
                            recorderConfig.f,
                            lastSegment.g,
                            breadcrumbs,
                            LinkedList(lastSegment.h)
                        )
                        // The rebuilt segment is only sent when the result has the b_2.a_2 type
                        // and scopes are present; otherwise nothing is sent, but the persisted id
                        // is still passed on below.
                        if (segment is io.sentry.android.replay.capture.k_2.b_2.a_2) {
                            val hint = io.sentry.util.d_2.a(ReplayIntegration.a_2())
                            val currentScopes = replay.e
                            if (currentScopes != null) {
                                val replayEvent = segment.a
                                hint.g = segment.b
                                currentScopes.t(replayEvent, hint)
                            }
                        }
                        // Only this exit passes the persisted id to replay.n; every other exit in
                        // this branch passes an empty string.
                        replay.n(persistedReplayId)
                        return
                    }
                }

                replay.n("")
                return
            }
            16 -> {
                val strategy = target as io.sentry.android.replay.screenshot.b_2
                // The closed flag is checked before drawing and again before the copy, so closing
                // in between skips the pixel copy request.
                if (strategy.k.get()) {
                    strategy.c.logger.log(SentryLevel.DEBUG, "Canvas Strategy already closed, skipping picture render")
                } else {
                    // getAndSet(null) takes the pending picture exactly once, so a second run with
                    // no new picture does nothing.
                    val picture = strategy.f.getAndSet(null)
                    if (picture != null) {
                        try {
                            // draw picture into canvas
                            val canvas = strategy.m.lockHardwareCanvas()
                            try {
                                // Clearing first erases the previous frame's pixels, so
                                // transparent parts of the new picture do not keep old content.
                                canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
                                picture.draw(canvas)
                            } finally {
                                strategy.m.unlockCanvasAndPost(canvas)
                            }

                            if (strategy.e == null) {
                                strategy.g.a().use {
                                    // The null check is repeated inside the use block, so the
                                    // bitmap is created only once even if two renders race past
                                    // the outer check.
                                    if (strategy.e == null) {
                                        val size = strategy.d
                                        strategy.e = Bitmap.createBitmap(size.a, size.b, Bitmap.Config.ARGB_8888)
                                    }
                                }
                            }

                            if (strategy.k.get()) {
                                strategy.c.logger.log(SentryLevel.DEBUG, "Canvas Strategy already closed, skipping pixel copy request")
                                return
                            }

                            PixelCopy.request(
                                strategy.m,
                                strategy.e!!,
                                io.sentry.android.replay.screenshot.a_2(strategy),
                                strategy.a.e()
                            )
                            return
                        } catch (error: Throwable) {
                            // Any render or copy failure is logged, and strategy.i is set to
                            // false.
                            strategy.c.logger.log(SentryLevel.ERROR, "Canvas Strategy: picture render failed", error)
                            strategy.i.set(false)
                        }
                    }
                }
            }
            17 -> {
                val adapter = target as ly.img.android.pesdk.ui.adapter.d_2
                val items = adapter.e.a
                if (items != null) {
                    // maxEmptySize is the sum of d over all E_2 items, and every E_2 item receives
                    // it unchanged.
                    var maxEmptySize = 0

                    for (item in items) {
                        if (item is ly.img.android.pesdk.ui.panels.item.E_2) {
                            maxEmptySize += item.d
                        }
                    }

                    // adapter.g chooses the vertical axis, using height and measuredHeight, or the
                    // horizontal axis, using width and measuredWidth.
                    var remaining = if (adapter.g) adapter.l.height else adapter.l.width

                    for (childIndex in 0 until adapter.l.childCount) {
                        val child: View? = adapter.l.getChildAt(childIndex)
                        if (child != null) {
                            remaining -= if (adapter.g) child.measuredHeight else child.measuredWidth
                        }
                    }

                    // Leftover space is clamped at zero; for example, a height of 500 with
                    // children of 120 and 180 leaves 200, while children totalling 600 leave 0.
                    val emptySpace = Math.max(remaining, 0)

                    for (idx in 0 until items.size) {
                        val item = items[idx]
                        if (item is ly.img.android.pesdk.ui.panels.item.E_2) {
                            // Each E_2 item receives the same clamped leftover space and the same
                            // total, and is then passed to adapter.w.
                            item.f = emptySpace
                            item.e = maxEmptySize
                            adapter.w(item)
                        }
                    }
                }
            }
            18 -> {
                val context = target as Context
                val unit = TimeUnit.MILLISECONDS
                val queue = LinkedBlockingQueue<Runnable>()
                // With zero core threads, a maximum of one and an unbounded queue, this executor
                // runs DispatchTask(16, context) on one worker thread, and a new executor is
                // created on each run.
                ThreadPoolExecutor(0, 1, 0L, unit, queue).execute(DispatchTask(16, context))
            }
            else -> (target as Renderer.Task).flush()
        }
    }
}
