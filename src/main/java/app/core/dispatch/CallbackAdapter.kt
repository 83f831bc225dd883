/*
 * Bundles player, playlist, clock and reporting callbacks in one class, with kind choosing the
 * branch in accept and apply. The companion offers static helpers for hashes, strings, reflection
 * handles and tag maps. accept resumes the player for kind 5 and stops it otherwise. apply
 * rebuilds a Playlist.Entry from a Bundle for kind 3 and unwraps a ValueWrapper otherwise. run
 * hands event 26 to the core's listeners with a TaskDispatcher of kind 8, whose invoke calls
 * onFirstFrameRendered on each listener.
 */
package app.core.dispatch

import android.os.Bundle
import android.os.SystemClock
import callback.ValueConsumer
import graph.Node
import kotlin.jvm.internal.ReflectionFactory
import media.MediaEntry
import media.Playlist
import playback.PlayerCore
import playback.PlayerCoreRunner
import playback.SessionPlayer
import reflect.PropertyHandle
import util.Transform
import wrapper.ValueWrapper

// One class serves several callbacks; kind selects which behaviour an instance performs
class CallbackAdapter(@JvmField val kind: Int) : ValueConsumer, PlayerCoreRunner.Action, Transform,
    io.sentry.c1_2.b_2, io.sentry.transport.e_2 {

    companion object {

        /**
         * Int arithmetic wraps on overflow. For example, a map hash of 5 with seed 31 and factor
         * 17 gives (5 + 31) * 17 = 612.
         */
        @JvmStatic
        fun combineHash(seed: Int, factor: Int, map: Map<*, *>): Int {
            return (map.hashCode() + seed) * factor
        }

        @JvmStatic
        fun appendAndCreate(list: ArrayList<Node>, node: Node): Node {
            list.add(node)
            return Node()
        }

        @JvmStatic
        fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int, factory: ReflectionFactory): PropertyHandle {
            // The owner, name, signature and flags are wrapped in a kotlin.jvm.internal.v_2 and
            // handed to factory.g.
            return factory.g(kotlin.jvm.internal.v_2(owner, name, signature, flags))
        }

        @JvmStatic
        fun concatWithChar(suffix: Char, first: String, second: String): String {
            // The char is the first parameter but is appended last, so ('!', "ab", "c") gives
            // "abc!".
            return StringBuilder(first).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun withLong(prefix: String, value: Long): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendKotlinClass(factory: ReflectionFactory, type: Class<*>, builder: StringBuilder): String {
            // Appends the factory's b result for the type to the caller's builder and returns the
            // builder's full text.
            builder.append(factory.b(type))
            return builder.toString()
        }

        @JvmStatic
        fun singleTagMap(type: Class<*>, tag: FieldTagImpl): HashMap<Class<*>, FieldTagImpl> {
            // The returned map is mutable and starts with just this one entry.
            val map = HashMap<Class<*>, FieldTagImpl>()
            map.put(type, tag)
            return map
        }
    }

    /**
     * Events passed here are ignored.
     */
    override fun a(event: io.sentry.l2_2) {}

    override fun accept(input: Any?) {
        val player = input as SessionPlayer
        when (kind) {
            5 -> {
                player.resume()
                return
            }
            else -> {
                player.stop()
                return
            }
        }
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> {
                // Restores a playlist entry from its bundle form
                val bundle = input as Bundle
                val itemBundle = bundle.getBundle(Playlist.Entry.KEY_ITEM)
                // A bundle without an item falls back to MediaEntry.EMPTY, so item is never null.
                val item = if (itemBundle != null) MediaEntry.fromBundle(itemBundle) else MediaEntry.EMPTY
                // Missing timestamps and duration default to -9223372036854775807, one above
                // Long.MIN_VALUE. Missing default position, indexes and offset default to 0, and
                // missing flags default to false.
                val presentationStartTimeMs = bundle.getLong(Playlist.Entry.KEY_PRESENTATION_START_TIME, -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(Playlist.Entry.KEY_WINDOW_START_TIME, -9223372036854775807L)
                val elapsedRealtimeOffsetMs = bundle.getLong(Playlist.Entry.KEY_ELAPSED_REALTIME_OFFSET, -9223372036854775807L)
                val isSeekable = bundle.getBoolean(Playlist.Entry.KEY_SEEKABLE, false)
                val isDynamic = bundle.getBoolean(Playlist.Entry.KEY_DYNAMIC, false)
                val liveSettingsBundle = bundle.getBundle(Playlist.Entry.KEY_LIVE_SETTINGS)
                val liveSettings = if (liveSettingsBundle != null) MediaEntry.LiveSettings.fromBundle(liveSettingsBundle) else null
                val isPlaceholder = bundle.getBoolean(Playlist.Entry.KEY_PLACEHOLDER, false)
                val defaultPositionUs = bundle.getLong(Playlist.Entry.KEY_DEFAULT_POSITION, 0L)
                val durationUs = bundle.getLong(Playlist.Entry.KEY_DURATION, -9223372036854775807L)
                val firstIndex = bundle.getInt(Playlist.Entry.KEY_FIRST_INDEX, 0)
                val lastIndex = bundle.getInt(Playlist.Entry.KEY_LAST_INDEX, 0)
                val firstPositionOffsetUs = bundle.getLong(Playlist.Entry.KEY_FIRST_POSITION_OFFSET, 0L)
                val entry = Playlist.Entry()
                // The uid is always SINGLE_UID and the third argument is null, so each restored
                // entry shares that uid.
                entry.set(Playlist.Entry.SINGLE_UID, item, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeOffsetMs,
                    isSeekable, isDynamic, liveSettings, defaultPositionUs, durationUs, firstIndex, lastIndex, firstPositionOffsetUs)
                // The placeholder flag is not an argument of set, so it is assigned afterwards.
                entry.isPlaceholder = isPlaceholder
                return entry
            }
            else -> return (input as ValueWrapper).content
        }
    }

    override fun b(): Long {
        // Uptime in milliseconds since boot, which does not advance during deep sleep.
        return SystemClock.uptimeMillis()
    }

    override fun run(core: PlayerCore) {
        // Event 26 notifies listeners that the first frame was rendered
        core.listeners.send(26, TaskDispatcher(8))
    }
}
