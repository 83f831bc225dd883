/*
 * Holds three captured values and casts them per method, serving either an event store statistics
 * query or a camera surface setup. For statistics, rows are grouped per log source, then the last
 * upload time, the database size and the namespace are added, and all of it is packed into one
 * stats object. For surfaces, the texture and Surface are created on first use and reused
 * afterwards, and the consumer gets a frame callback and the Surface.
 */
package app.eventstore

import android.database.Cursor
import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.Collections
import java.util.concurrent.Executor
import app.dispatch.SurfaceConsumer
import app.dispatch.SurfaceTextureHolder
import app.logging.Logger
import app.metrics.DatabaseSize
import app.metrics.DatabaseStatsHolder
import app.metrics.DroppedEvent
import app.metrics.DroppedEventsGroup
import app.metrics.EventStoreStats
import app.metrics.LastUploadState
import app.preview.FrameCallback
import app.preview.NoopCallback
import app.preview.SurfaceSource

class TripleCapturingCallback(
    val capturedFirst: Any,
    val capturedSecond: Any,
    val capturedThird: Any
): EventRepository.TransactionCallback<Cursor, EventStoreStats>, SurfaceTextureHolder.FrameListener {
    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Cursor): EventStoreStats {
        val first = this.capturedFirst as EventRepository
        val second = this.capturedSecond as HashMap<String, MutableList<DroppedEvent>>
        val third = this.capturedThird as EventStoreStats.StatsBuilder
        // Columns are read by position: 0 is the log source, 1 the drop reason code and 2 the
        // count.
        while (cursor.moveToNext()) {
            val logSource = cursor.getString(0)
            val valueOf = cursor.getInt(1)
            // Codes 0 to 6 map to fixed reasons; any other value, such as 9, is logged and counted
            // as REASON_UNKNOWN.
            val reason: DroppedEvent.DropReason = if (valueOf == 0) {
                DroppedEvent.DropReason.REASON_UNKNOWN
            } else if (valueOf == 1) {
                DroppedEvent.DropReason.MESSAGE_TOO_OLD
            } else if (valueOf == 2) {
                DroppedEvent.DropReason.CACHE_FULL
            } else if (valueOf == 3) {
                DroppedEvent.DropReason.PAYLOAD_TOO_BIG
            } else if (valueOf == 4) {
                DroppedEvent.DropReason.MAX_RETRIES_REACHED
            } else if (valueOf == 5) {
                DroppedEvent.DropReason.INVALID_PAYLOD
            } else if (valueOf == 6) {
                DroppedEvent.DropReason.SERVER_ERROR
            } else {
                Logger.log(
                    "SQLiteEventStore",
                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                    valueOf
                )
                DroppedEvent.DropReason.REASON_UNKNOWN
            }
            val count = cursor.getLong(2)
            // The first row for a source creates its list and later rows append to it, so several
            // reasons for one source end up in one group.
            if (!second.containsKey(logSource)) {
                second[logSource] = ArrayList()
            }
            second[logSource]!!.add(
                DroppedEvent(
                    count,
                    reason
                )
            )
        }

        // Each source becomes one group holding a read-only view of its list, and the group order
        // follows HashMap iteration, which is not sorted.
        for (entry in second.entries) {
            third.droppedGroups.add(DroppedEventsGroup(
                entry.key,
                Collections.unmodifiableList(entry.value)
            ))
        }

        val currentTimeMs = first.clock.getTime()

        val db = first.getDatabase()
        // The transaction is marked successful only after the cursor was read and closed, and
        // endTransaction runs either way.
        db.beginTransaction()
        val uploadState = try {
            val lastUploadCursor = db.rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                arrayOf<String>()
            )
            val state = try {
                lastUploadCursor.moveToNext()
                val lastUploadArg = lastUploadCursor.getLong(0)
                // The stored last upload time is paired with the clock time that was read before
                // the transaction began.
                LastUploadState(lastUploadArg, currentTimeMs)
            } finally {
                lastUploadCursor.close()
            }
            db.setTransactionSuccessful()
            state
        } finally {
            db.endTransaction()
        }
        third.uploadState = uploadState

        var pageSize: Long = 0

        val simpleQueryForLong = first.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()

        pageSize = first.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()

        // Database size in bytes is the page count times the page size.
        val databaseSize = DatabaseSize(simpleQueryForLong * pageSize, StoreConfig.DEFAULT.maxStorageSizeBytes)
        third.databaseStats = DatabaseStatsHolder(databaseSize)
        third.namespace = first.namespaceProvider.get()

        return EventStoreStats(
            third.uploadState,
            Collections.unmodifiableList(third.droppedGroups),
            third.databaseStats,
            third.namespace
        )
    }

    override fun onSurfaceReady(d0: SurfaceConsumer) {
        val first = this.capturedFirst as SurfaceSource
        val second = this.capturedSecond as Executor
        val third = this.capturedThird as ly.img.android.acs.a_2
        val eglLifecycle = first.surfaceState
        // The SurfaceTexture is created once per source; on creation the source becomes its frame
        // listener and eglLifecycle.a() is called, and later calls skip all of this.
        if(first.surfaceTexture == null) {
            val surfaceTexture = SurfaceTexture(first.textureId())
            surfaceTexture.setOnFrameAvailableListener(first)
            first.surfaceTexture = surfaceTexture
            eglLifecycle.a()
        }

        // Frame callbacks for this consumer run on the captured executor.
        d0.setFrameCallback(
            second,
            FrameCallback(third, d0, first)
        )

        eglLifecycle.b.let {
            it.b = true
            it.a.let {
                // The Surface is kept in it.c, so later calls reuse it instead of wrapping the
                // texture again.
                it.c ?: Surface(
                    first.surfaceTexture
                ).also { c ->
                    it.c = c
                }
            }.also { surface ->
                d0.provideSurface(
                    surface as Surface,
                    second,
                    NoopCallback()
                )
            }
        }
    }
}
