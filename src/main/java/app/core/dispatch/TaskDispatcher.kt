/*
 * Implements parser, database, player, listener, transform, capture and timer callbacks in one
 * class, with kind choosing the branch in apply, createParsers and invoke. Kind 3 of apply lists
 * the transport contexts that have stored events, and kind 1 of createParsers yields a
 * ContainerParser. Kind 8 of invoke is the notification that CallbackAdapter.run sends for event
 * 26. The companion holds separate helpers for counter cells, field metadata, hashing and string
 * building.
 */
package app.core.dispatch

import analytics.AnalyticsObserver
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.TotalCaptureResult
import callback.ValueConsumer
import camera.CapturePipeline
import counter.CellScopes
import counter.IntCell
import counter.PlainIntCell
import counter.ScopeChecks
import counter.ScopeRegistry
import counter.TrackedIntCell
import editor.StateSource
import encoding.FieldInfo
import eventstore.CursorMapper
import eventstore.EventStore
import geometry.PackedValues
import holder.ValueHolder
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import ly.img.android.pesdk.backend.model.state.manager.b_2
import maps.MapFactory
import media.PlaybackEngine
import parser.StreamParser
import parser.StreamParserFactory
import parser.container.ContainerParser
import parser.stream.ElementaryStreamParser
import playback.SessionPlayer
import util.ListenerList
import util.Transform
import java.util.Collections
import java.util.Timer

// One class serves several callbacks; kind selects which behaviour an instance performs
class TaskDispatcher(@JvmField val kind: Int) : StreamParserFactory, EventStore.DatabaseFunction, ValueConsumer,
    ListenerList.Notification, Transform, io.sentry.util.f_2.a_2, CapturePipeline.ResultWaiter.Condition {

    /**
     * Both arguments are ignored and kind is set to 9, which takes the default branch in apply,
     * createParsers and invoke.
     */
    constructor(eventStamp: AnalyticsObserver.EventStamp, time: Long) : this(9)

    companion object {

        @JvmStatic
        fun createIntCell(value: Int): IntCell {
            val scope = CellScopes.DEFAULT
            // A TrackedIntCell is made only when the default scope is neither active nor
            // registered and the registry instance reports enabled. Every other case gets a
            // PlainIntCell.
            if (if (!ScopeChecks.isActive(scope) && !ScopeRegistry.contains(scope)) ScopeRegistry.getInstance().isEnabled() else false) {
                return TrackedIntCell(value)
            }
            return PlainIntCell(value)
        }

        @JvmStatic
        fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
            // Multiplication happens before integer division, which truncates toward zero. For
            // example, (7, 3, 2, 1) gives 21 / 2 + 1 = 11.
            return value * multiplier / divisor + offset
        }

        @JvmStatic
        fun combineHash(seed: Int, factor: Int, text: String): Int {
            // Int arithmetic wraps on overflow, as in CallbackAdapter.combineHash but hashing a
            // string instead of a map.
            return (text.hashCode() + seed) * factor
        }

        @JvmStatic
        fun withTag(tag: Int, builder: FieldInfo.Builder): FieldInfo {
            val fieldTag = FieldTagImpl(tag)
            // The builder's property map is created on first use, and the tag then replaces any
            // earlier entry under the FieldTag class key.
            if (builder.properties == null) {
                builder.properties = HashMap()
            }
            builder.properties!!.put(FieldTag::class.java, fieldTag)
            // The FieldInfo gets an unmodifiable copy, so later changes to the builder's map do
            // not reach it.
            return FieldInfo(builder.name, if (builder.properties == null) Collections.EMPTY_MAP else Collections.unmodifiableMap(HashMap(builder.properties!!)))
        }

        @JvmStatic
        fun fromEnd(offset: Int, list: ArrayList<*>): Any? {
            // An offset of 1 gives the last element. An offset of 0 or above the size is out of
            // bounds and throws.
            return list[list.size - offset]
        }

        @JvmStatic
        fun pairMap(key: String, value: String): Map<*, *> {
            return MapFactory.singleEntryMap(Pair(key, value))
        }

        @JvmStatic
        fun stateOf(factory: ReflectionFactory, type: Class<*>, source: StateSource, message: String): b_2 {
            // The state is looked up by the factory's b result for the type. A null result throws
            // NullPointerException carrying message.
            val state = source.obtainState(factory.b(type))
            Intrinsics.checkNotNullExpressionValue(state, message)
            return state
        }

        @JvmStatic
        fun checkNonZero(value: Int) {
            // Zero is the only rejected value, and it is thrown with a stack trace trimmed against
            // the Intrinsics class name.
            if (value == 0) {
                val e = NullPointerException()
                Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun appendPacked(packed: Long, suffix: String, builder: StringBuilder) {
            // The cast to Any? selects StringBuilder's Object overload for the formatted value
            // before the suffix is added.
            builder.append(PackedValues.format(packed) as Any?)
            builder.append(suffix)
        }
    }

    override fun accept(input: Any?) {
        (input as SessionPlayer).release()
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // The join keeps only contexts that at least one event refers to, and distinct drops
            // duplicate rows. The empty argument array matches a query with no placeholders.
            3 -> return EventStore.withCursor(
                (input as SQLiteDatabase)
                    .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()), CursorMapper(0)) as List<*>?
            else -> return (input as ValueHolder).value
        }
    }

    override fun isSatisfied(result: TotalCaptureResult): Boolean {
        // The false flag is passed unchanged to CapturePipeline.isResultReady, whose answer
        // decides the wait.
        return CapturePipeline.isResultReady(result, false)
    }

    override fun createParsers(): Array<StreamParser> {
        when (kind) {
            1 -> return arrayOf<StreamParser>(ContainerParser())
            else -> return arrayOf<StreamParser>(ElementaryStreamParser())
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            8 -> {
                (listener as PlaybackEngine.Listener).onFirstFrameRendered()
                return
            }
            else -> return
        }
    }

    override fun k(): Any {
        // The timer runs on a daemon thread, so it does not keep the process alive on its own.
        return Timer(true)
    }
}
