/*
 * Holds two captured values and implements several unrelated callback interfaces, casting the two
 * values to whatever types the called method needs. An instance only works through the method that
 * matches what it captured, because any other method fails its casts. The methods load a batch of
 * stored events with their metadata, dispatch a controller update, switch a tab page, fill trace
 * baggage, send a remote command and report a playback error.
 */
package app.eventstore

import android.database.sqlite.SQLiteDatabase
import android.os.RemoteException
import app.analytics.PlaybackListener
import app.commands.CommandArgs
import app.holder.ValueRecord
import app.listeners.ListenerGroup
import app.listeners.ValueSink
import app.priority.DeliveryPriority
import app.session.ControllerBridge
import app.session.ControllerConnection
import app.session.RemoteSession
import app.session.SessionHost
import app.transport.RoutingInfoValue
import io.sentry.Baggage
import io.sentry.SentryOptions
import io.sentry.protocol.SentryId

class CapturingCallback(
    val capturedFirst: Any,
    val capturedSecond: Any
): EventRepository.TransactionCallback<SQLiteDatabase, List<EventRecord>>,
    ListenerGroup.Notifier<Any?>,
    ControllerConnection.RemoteTask,
    ValueSink<Any?>,
    io.sentry.c1_2.a_2,
    ly.img.android.pesdk.ui.adapter.d_2.i_2 {
    /**
     * Fills one batch with events of the route's own priority first, then tops it up from each
     * other priority until the batch size is reached. With a batch size of 100 and 60 events from
     * the first load, the next priority is asked for 40.
     */
    override fun apply(db: SQLiteDatabase): List<EventRecord> {
        val first = this.capturedFirst as EventRepository
        val second = this.capturedSecond as RoutingInfoValue
        val config = first.config
        val events = first.loadEvents(db, second, config.loadBatchSize())

        for (priority in DeliveryPriority.values()) {
            // The route's own priority was already loaded above, so it is skipped to avoid loading
            // it twice.
            if (priority == second.priority) continue
            val values = events.size
            val i = config.loadBatchSize() - values
            if (i <= 0) break
            // Each top-up reuses the backend and extras and changes only the priority; a missing
            // backend name stops the whole load.
            val backendName = second.backendName() ?: throw NullPointerException("Null backendName")
            events.addAll(first.loadEvents(db, RoutingInfoValue(backendName, second.extras(), priority), i))
        }

        val eventMetadata = HashMap<Long, MutableSet<EventRepository.Metadata>>()

        // Builds a comma-separated id list, so ids 3, 7 and 9 give event_id IN (3,7,9) and one
        // query fetches metadata for the whole batch.
        val sb = StringBuilder("event_id IN (")
        for (index in events.indices) {
            sb.append(events[index].id())
            if (index < events.size - 1) sb.append(',')
        }
        sb.append(')')

        val metaCursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null, null, null, null
        )
        try {
            while (metaCursor.moveToNext()) {
                val eventId = metaCursor.getLong(0)
                // Metadata rows are grouped per event id, and the set is created on the first row
                // for that id.
                var res = eventMetadata[eventId]
                if (res == null) {
                    res = HashSet()
                    eventMetadata[eventId] = res
                }
                res.add(EventRepository.Metadata(metaCursor.getString(1), metaCursor.getString(2)))
            }
        } finally {
            metaCursor.close()
        }

        // Rebuild every event that has stored metadata so that it carries it.
        val obj = events.listIterator()
        while (obj.hasNext()) {
            val item = obj.next()
            if (item.id() in eventMetadata) {
                val builder = item.event().toBuilder()
                for (metadata in eventMetadata[item.id()]!!) {
                    builder.addMetadata(metadata.key, metadata.value)
                }
                obj.set(EventRecordValue(
                    item.id(),
                    item.routingInfo(),
                    builder.build()
                ))
            }
        }
        return events
    }

    override fun accept(value: Any?) {
        val host = this.capturedFirst as SessionHost
        val update = this.capturedSecond as ControllerBridge.Update
        // The update is dropped when no controller is held or the controller has been released.
        val controller = host.controllerRef.get()
        if (controller != null && !controller.isReleased()) {
            controller.dispatch(update, false)
        }
    }

    override fun onItemClick(item: ly.img.android.pesdk.ui.adapter.a_2?) {
        val tabContentHolder = this.capturedFirst as ly.img.android.pesdk.ui.widgets.q_2
        val itemAdapter = this.capturedSecond as ly.img.android.pesdk.ui.adapter.d_2
        // Whatever itemAdapter.e.d returns for the clicked item is passed to setPage.
        tabContentHolder.setPage(
            itemAdapter.e.d(item)
        )
    }

    override fun d(context: ValueRecord) {
        val scope = this.capturedFirst as io.sentry.O_2
        val clientOptions = this.capturedSecond as SentryOptions
        val baggage = context.c as Baggage
        // Nothing is written when baggage.e is false, and the method clears it at the end, so a
        // second call on the same baggage returns at once.
        if (!baggage.e) return
        val propagation = scope.F()
        val replayId = scope.E()
        baggage.b("sentry-trace_id",
            (propagation.a as SentryId).toString()
        )
        baggage.b("sentry-public_key",
            clientOptions.retrieveParsedDsn().b
        )
        baggage.b("sentry-release",
            clientOptions.getRelease()
        )
        baggage.b("sentry-environment",
            clientOptions.getEnvironment()
        )
        // The replay entry is only added when the scope's replay id differs from SentryId.b.
        if (SentryId.b != replayId) {
            baggage.b("sentry-replay_id",
                replayId.toString()
            )
        }
        baggage.b("sentry-transaction", null)
        if (baggage.e) baggage.c = null
        baggage.b("sentry-sampled", null)
        baggage.e = false
    }

    @Throws(RemoteException::class)
    override fun run(
        session: RemoteSession,
        sequence: Int
    ) {
        val connection = this.capturedFirst as ControllerConnection
        val commandArgs = this.capturedSecond as CommandArgs
        // The command goes out with the connection's callback stub and the given sequence number;
        // a RemoteException from the session propagates to the caller.
        session.sendCommand(
            connection.callbackStub,
            sequence,
            commandArgs.serialize()
        )
    }

    /**
     * Every listener is cast to PlaybackListener and given the captured event info and exception.
     */
    override fun invoke(listener: Any?) {
        val eventInfo = this.capturedFirst as PlaybackListener.EventInfo
        val exception = this.capturedSecond as Exception
        (listener as PlaybackListener).onErrorReported(
            eventInfo, exception
        )
    }
}
