/*
 * Implements eight callback interfaces in one class, and each instance fixes its behaviour through
 * kind. The companion adds static helpers for arithmetic, string building, value checks and
 * writing map or record entries. Only apply reads kind: kind 7 wraps a TimeSource in an
 * EventCollector, and any other kind packs a TrackSetList into a Bundle. The other overrides act
 * the same on every instance. No method changes state, so an instance holds nothing but kind.
 */
package app.core.dispatch

import analytics.AnalyticsObserver
import analytics.EventCollector
import android.os.Bundle
import callback.ValueConsumer
import com.google.firebase.datatransport.TransportRegistrar
import component.DependencyResolver
import component.InstanceFactory
import conversion.ProtoValues
import filter.ItemPredicate
import io.sentry.ILogger
import kotlin.jvm.internal.Intrinsics
import media.TrackSet
import parser.StreamParser
import parser.StreamParserFactory
import parser.stream.PacketStreamParser
import playback.SessionCommands
import playback.SessionHost
import playback.SessionPlayer
import records.RecordData
import response.StatusProvider
import response.StatusRequest
import source.LoadData
import source.LoadInfo
import source.TrackSetList
import util.ListenerList
import util.TimeSource
import util.Transform
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

// One class serves several callbacks; kind selects which behaviour an instance performs
class BundleMapper(@JvmField val kind: Int) : InstanceFactory, ValueConsumer, StatusProvider,
    ListenerList.Notification, StreamParserFactory, Transform, SessionCommands.ListCommand, ItemPredicate {

    /**
     * Ignores all three arguments and only fixes kind to 9, which sends apply down its track-set
     * branch.
     */
    constructor(eventStamp: AnalyticsObserver.EventStamp, loadInfo: LoadInfo, loadData: LoadData) : this(9)

    companion object {

        // States 1, 2 and 3 give false, and 4 and 5 give true. Any other value throws
        // NullPointerException, so callers must pass only 1 to 5.
        @JvmStatic
        fun isFinalState(state: Int): Boolean {
            if (state != 1 && state != 2 && state != 3) {
                if (state != 4) {
                    if (state != 5) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        // The three factors are multiplied before the addend is added, so (2, 3, 4, 1) gives 25.
        @JvmStatic
        fun multiplyAdd(first: Double, second: Double, third: Double, addend: Double): Double {
            return first * second * third + addend
        }

        // Appends to the caller's builder, so any text already in it stays at the front of the
        // returned string.
        @JvmStatic
        fun appendLong(value: Long, suffix: String, builder: StringBuilder): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun wrapClass(prefix: String, suffix: String, type: Class<*>): String {
            return StringBuilder(prefix).append(type).append(suffix).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        // Returns the builder rather than a string, so callers can keep appending. For example,
        // ("[", 2, ",", 5, "]") builds "[2,5]".
        @JvmStatic
        fun describeRange(start: Int, end: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(start).append(middle).append(end).append(suffix)
        }

        @JvmStatic
        fun builderOf(text: String): StringBuilder {
            return StringBuilder().append(text)
        }

        // Zero is the only rejected value. The message comes from the parameter name, and the
        // stack trace is trimmed against the Intrinsics class name before the throw.
        @JvmStatic
        fun checkParameter(value: Int, name: String) {
            if (value == 0) {
                val e = NullPointerException(Intrinsics.createParameterIsNullExceptionMessage(name))
                Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun copyUnmodifiable(map: HashMap<*, *>) {
            Collections.unmodifiableMap(HashMap(map))
        }

        // A key absent from the map yields null, which is still passed to the writer after the
        // name.
        @JvmStatic
        @Throws(IOException::class)
        fun writeEntry(map: ConcurrentHashMap<String, Any?>, key: String, writer: io.sentry.P0_2, name: String, logger: ILogger) {
            val value = map[key]
            writer.g(name)
            writer.q(logger, value)
        }

        // The record's value is converted with ProtoValues.toProto before being stored under key
        // in the builder.
        @JvmStatic
        fun putRecordValue(record: RecordData, builder: androidx.health.platform.client.proto.o_2.a_2, key: String) {
            builder.j(ProtoValues.toProto(record.value()), key)
        }
    }

    /**
     * The client is not used; only the player's item list is replaced.
     */
    override fun execute(player: SessionPlayer, client: SessionHost.Client, items: List<*>) {
        player.setItems(items)
    }

    /**
     * Any input that is not a SessionPlayer fails the cast with ClassCastException.
     */
    override fun accept(input: Any?) {
        (input as SessionPlayer).pause()
    }

    /**
     * Accepts every item, so filtering with this predicate keeps all of them.
     */
    override fun test(input: Any?): Boolean {
        return true
    }

    /**
     * Returns the same 403 for any request without reading it.
     */
    override fun statusFor(request: StatusRequest): Any {
        return 403
    }

    /**
     * Each call builds a fresh one-element array holding a new PacketStreamParser.
     */
    override fun createParsers(): Array<StreamParser> {
        return arrayOf<StreamParser>(PacketStreamParser())
    }

    /**
     * Passes the resolver straight to TransportRegistrar.a and returns whatever it produces.
     */
    override fun create(resolver: DependencyResolver): Any? {
        return TransportRegistrar.a(resolver)
    }

    override fun invoke(listener: Any?) {
        // This event needs no handling by the observer
    }

    /**
     * Every kind other than 7 is treated as a TrackSetList, so a wrong kind ends in
     * ClassCastException rather than a null result.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            7 -> return EventCollector(input as TimeSource)
            else -> {
                // Packs every track set into a bundle list
                val trackSets = input as TrackSetList
                val bundle = Bundle()
                val key = TrackSetList.KEY_SETS
                val sets = trackSets.sets
                // The list is sized to sets.count up front. An empty set still yields an empty
                // list stored under the key.
                val list = ArrayList<Bundle>(sets.count)
                val iterator = sets.listIterator(0)
                while (iterator.hasNext()) {
                    list.add((iterator.next() as TrackSet).toBundle())
                }
                // The result holds this single key, and its list keeps the track sets in their
                // original order.
                bundle.putParcelableArrayList(key, list)
                return bundle
            }
        }
    }
}
