/*
 * Pairs static helpers that convert between rotation constants 1 to 4 and degrees with callback
 * implementations that mostly do nothing. degreesOf maps each constant to a multiple of 90.
 * rotationFromDegrees inverts that mapping by testing each candidate from s_2.c(4) through
 * degreesOf. The secondary constructors discard their arguments and only choose a kind, and no
 * method here acts differently for any kind.
 */
package app.core.dispatch

import analytics.AnalyticsObserver
import androidx.datastore.preferences.protobuf.s_2
import billing.PurchaseGateway
import media.TrackFormat
import parser.StreamParser
import parser.StreamParserFactory
import parser.raw.RawStreamParser
import region.RegionFilter
import util.Diagnostics
import util.ListenerList
import java.util.Collections

// One class serves several callbacks; kind selects which behaviour an instance performs
class OrientationHandler(@JvmField val kind: Int) : RegionFilter, PurchaseGateway.ResultListener,
    ListenerList.Notification, StreamParserFactory {

    /**
     * The value, time and stamp are dropped; the instance only records kind 6.
     */
    constructor(value: Int, time: Long, eventStamp: AnalyticsObserver.EventStamp) : this(6)

    /**
     * Keeps only kind 5 from this call.
     */
    constructor(eventStamp: AnalyticsObserver.EventStamp) : this(5)

    /**
     * The stamp and format are discarded, leaving kind 7.
     */
    constructor(eventStamp: AnalyticsObserver.EventStamp, format: TrackFormat) : this(7)

    companion object {

        // Maps an angle in degrees to one of the four rotation constants (1..4)
        @JvmStatic
        fun rotationFromDegrees(degrees: Int): Int {
            // Only angles above 360 are reduced, and only by one turn. For example, 450 becomes 90
            // and then matches the constant whose degreesOf is 90.
            var normalized = degrees
            if (normalized > 360) {
                normalized -= 360
            }
            for (rotation in s_2.c(4)) {
                if (normalized == degreesOf(rotation)) {
                    return rotation
                }
            }
            // An angle that matches no candidate, such as 45, falls back to 1.
            return 1
        }

        @JvmStatic
        fun degreesOf(rotation: Int): Int {
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation != 3) {
                        if (rotation != 4) {
                            throw NullPointerException()
                        }
                        return 270
                    }
                    return 180
                }
                return 90
            }
            return 0
        }

        @JvmStatic
        fun createTag(properties: HashMap<*, *>, tag: Int): FieldTagImpl {
            Collections.unmodifiableMap(HashMap(properties))
            return FieldTagImpl(tag)
        }

        @JvmStatic
        fun joinWithClass(type: Class<*>, prefix: String): String {
            // The class is appended through its toString, so String.class with prefix "x " gives
            // "x class java.lang.String".
            return StringBuilder(prefix).append(type).toString()
        }

        @JvmStatic
        fun appendList(builder: StringBuilder, list: List<*>, suffix: Char): String {
            // The list is appended in its toString form, for example "[a, b]", and the suffix char
            // follows it.
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun failWithValue(builder: StringBuilder, value: Int, first: String, second: String, third: String) {
            builder.append(value)
            builder.append(first)
            builder.append(second)
            builder.append(third)
            Diagnostics.report(builder.toString())
            throw NullPointerException()
        }
    }

    override fun accepts(x: Int, y: Int, width: Int, height: Int, flags: Int): Boolean {
        // Rejects every region regardless of position, size or flags.
        return false
    }

    override fun createParsers(): Array<StreamParser> {
        // Each call returns a fresh single-element array with a new RawStreamParser.
        return arrayOf<StreamParser>(RawStreamParser())
    }

    /**
     * Billing results and their list are ignored.
     */
    override fun onResult(result: com.android.billingclient.api.a_2, list: List<*>?) {
    }

    override fun invoke(listener: Any?) {
        // These events need no handling by the observer
        when (kind) {
            5 -> {
                return
            }
            6 -> {
                return
            }
            else -> {
                return
            }
        }
    }
}
