/*
 * Groups small helpers behind several callback interfaces in one class, plus static utilities. The
 * constructors set kind, and the PlaybackListener constructor always uses 8. The instance methods
 * turn track groups into Bundles, classify the device from system features and apply the sRGB
 * encoding curve. The companion holds level weight tables, string builders, a single-entry map
 * factory, a field-name lookup and a resource closer.
 */
package app.color

import analytics.PlaybackListener
import android.content.Context
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import functions.Mapper
import inject.ComponentProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.math.pow
import listeners.ListenerList
import platform.VersionComponent
import player.MaskedSourceItem
import player.Message
import player.MessageQueue
import player.PendingMessage
import player.PeriodTable
import player.Playlist
import player.SourceItem
import tracks.TrackList

class MiscHelpers(
    val kind: Int
) : TransferFunction,
    VersionComponent.Extractor,
    Mapper,
    ListenerList.Event,
    MessageQueue.Target,
    PeriodTable.Lookup {

    constructor(index: Int, eventInfo: PlaybackListener.EventInfo, flag: Boolean) : this(8)

    constructor(owner: Any?, kind: Int, extra: Any?) : this(kind)

    /**
     * Any argument other than a TrackList.Group fails the cast with ClassCastException. The four
     * values are stored under the group's own key constants.
     */
    override fun apply(t: Any): Any {
        val a = t as TrackList.Group
        return Bundle().apply {
            putBundle(TrackList.Group.KEY_TRACK_GROUP, a.trackGroup.toBundle())
            putIntArray(TrackList.Group.KEY_TRACK_SUPPORT, a.trackSupport)
            putBooleanArray(TrackList.Group.KEY_TRACK_SELECTED, a.trackSelected)
            putBoolean(TrackList.Group.KEY_ADAPTIVE_SUPPORTED, a.adaptiveSupported)
        }
    }

    override fun resolve(t: SourceItem, u: Playlist.Entry, v: Int): Any {
        t as MaskedSourceItem
        u.payload!!
        throw NullPointerException()
    }

    override fun onMessage(message: Message) {
        if ((message as PendingMessage).isExpired()) {
            throw NullPointerException()
        }
    }

    override fun invoke(t: Any) {
        if (kind == 8) {
            t as PlaybackListener
        } else {
            t as PlaybackListener
        }
    }

    override fun extract(context: Context?): String? {
        val sdkVersion = Build.VERSION.SDK_INT
        // A null context throws NullPointerException here, before any feature check.
        val context_ = context!!
        val packageManager = context_.packageManager
        // Checks run in the order tv, watch, auto, so a device that reports several of these
        // features gets the first match.
        if (packageManager.hasSystemFeature("android.hardware.type.television")) return"tv"
        if (packageManager.hasSystemFeature("android.hardware.type.watch")) return"watch"
        if (packageManager.hasSystemFeature("android.hardware.type.automotive")) return"auto"
        // The embedded feature constant exists only from API 26, so older devices get the empty
        // result without that check.
        if (sdkVersion < 26) return""
        return if (packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded" else ""
    }

    // Encodes a linear value with the sRGB curve, keeping its sign.
    override fun transfer(l: Double): Double {
        // The curve is odd-symmetric: it encodes the magnitude and copySign restores the sign, so
        // -0.5 maps to about -0.7354.
        var value = if (l < 0.0) -l else l
        val denom: Double
        // Above the threshold the result equals 1.055 * v^(1/2.4) - 0.055, because 1/0.94787 is
        // 1.055 and 0.05213/0.94787 is 0.055. Below the threshold, dividing by 0.07739 is the same
        // as multiplying by 12.92, so 0.001 gives 0.01292. Example: for 0.5, 0.74915 - 0.05213 =
        // 0.69702, and dividing by 0.94787 gives 0.7354.
        if (value >= 0.0031308049535603718) {
            value = value.pow(0.4166666666666667) - 0.05213270142180095
            denom = 0.9478672985781991
        } else {
            denom = 0.07739938080495357
        }
        return java.lang.Math.copySign(value / denom, l)
    }

    companion object {
        @JvmStatic
        fun weightB(level: Int): Float {
            // Only levels 1 to 3 are mapped, and any other level throws NullPointerException.
            // Level 2 gives 0.05 here, while weightA gives 0.3 for the same level.
            return when (level) {
                1 -> 0.0f
                2 -> 0.05f
                3 -> 0.0f
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun weightA(level: Int): Float {
            return when (level) {
                1 -> 0.0f
                2 -> 0.3f
                3 -> 1.0f
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun surround(value: Int, prefix: String, suffix: String): String {
            // surround(5, "[", "]") returns "[5]".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun appendAndFinish(builder: StringBuilder, value: Int, terminator: Char): String {
            // Writes into the caller's builder, so the returned string also holds everything
            // appended earlier.
            builder.append(value)
            builder.append(terminator)
            return builder.toString()
        }

        // Fails when value is null, else hands out a fresh builder.
        @JvmStatic
        fun checkedBuilder(value: String?, expression: String): StringBuilder {
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder()
        }

        @JvmStatic
        fun singleEntryMap(key: Class<*>, provider: ComponentProvider): HashMap<Class<*>, ComponentProvider> {
            // Returns a mutable HashMap that holds only this one key, and the caller may add more.
            val map = HashMap<Class<*>, ComponentProvider>()
            map.put(key, provider)
            return map
        }

        @JvmStatic
        fun linkFieldName(index: Int): String {
            // Indexes 1 to 10 map to fixed names. Any other index yields the four-letter text
            // "null", not a null reference.
            return when (index) {
                1 -> "Tags"
                2 -> "Alias"
                3 -> "Type"
                4 -> "Duration"
                5 -> "Channel"
                6 -> "Feature"
                7 -> "Stage"
                8 -> "Campaign"
                9 -> "Data"
                10 -> "URL"
                else -> "null"
            }
        }

        // Closes, shuts down or releases the given resource; anything else is rejected.
        @JvmStatic
        fun closeQuietly(any: AutoCloseable?) {
            // The parameter is typed AutoCloseable, so every non-null argument is closed here. A
            // null argument matches no branch and reaches the IllegalArgumentException.
            if (any is AutoCloseable) {
                any.close()
            } else if (any is ExecutorService) {
                // The shared ForkJoinPool common pool is never shut down here.
                if (any !== ForkJoinPool.commonPool()) {
                    val pool = any as ExecutorService
                    var isTerminated = pool.isTerminated
                    if (!isTerminated) {
                        pool.shutdown()
                        var interrupted = false
                        // Waits in one-day slices until the pool reports termination. The first
                        // interrupt calls shutdownNow, and the loop keeps waiting.
                        while (!isTerminated) {
                            try {
                                isTerminated = pool.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    pool.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        // Restores the interrupt flag that the catch swallowed, so callers still
                        // see it.
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (any is TypedArray) {
                (any as TypedArray).recycle()
            } else if (any is MediaMetadataRetriever) {
                (any as MediaMetadataRetriever).release()
            } else if (any is MediaDrm) {
                (any as MediaDrm).release()
            } else {
                throw IllegalArgumentException()
            }
        }
    }
}
