/*
 * Backs several unrelated interfaces with one stored type tag and one untyped value, and every
 * method casts that value to the kind it needs, so callers must build the instance with a value
 * that fits the methods they call. Most of the code is a cue timeline kept in an ArrayList sorted
 * by start time. addCues inserts entries, getCueAt, previousCueTime and nextCueTime query them,
 * and discardBefore trims them, all through the shared indexAfter scan. The other methods send a
 * store request over a Parcel, join items with a separator, wrap drawables, build observables or
 * proxies in get(), forward HTTP results, compare UUIDs, resolve edge values into a rectangle and
 * convert JSON.
 */
package app.common

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.os.Build
import android.os.Parcel

import checks.Assert

import cues.CueProvider
import cues.EmptyCues

import di.DependencySource

import drawable.ResourceDrawable

import http.EventPayload
import http.HttpCall
import http.ResponseCallback

import inject.InstanceProvider

import java.io.IOException
import java.util.UUID
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

import layout.Edge

import lists.ListUtils

import options.LoadOptions

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import predicate.Condition

import profile.DwTransform
import profile.HttpProfileRequest

import proxy.ProxySource
import proxy.ProxyWrapper

import reactive.ObservableFilter
import reactive.ObservableMap
import reactive.ObservableSubscribe
import reactive.Rx

import remote.Bindable

import request.StoreRequest

import resolver.CueResolver

import app.locale.StringResolver

import resource.DrawableRef

import scheduling.Scheduler

import schedulers.Schedulers

import service.ServiceClient

import source.ValueSource

import store.StoreApi
import store.StoreCallback
import store.StoreClient
import store.StoreService

import stream.BuildRequest

import sync.SyncApp

import tasks.TaskSource

import timing.CueEntry

import transcode.Transcoder

import validation.Preconditions

/**
 * Nothing checks value against type before a cast, so calling a method whose cast does not fit the
 * stored value throws ClassCastException.
 */
class CueTimeline : CueResolver, ResponseCallback, Condition, Transcoder, InstanceProvider, Bindable {

    /**
     * Only the Int constructor, which picks the initial value, and get(), which tests for 5, read
     * this tag.
     */
    @JvmField
    val type: Int

    /**
     * Holds the state for whichever role this instance plays: a cue list, a request, a context, a
     * separator, a source or a UUID.
     */
    @JvmField
    var value: Any?

    constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }

    /**
     * Tags the instance 14 and keeps only the request, which accept later writes into the Parcel.
     */
    constructor(api: StoreApi, request: StoreRequest) {
        this.type = 14
        this.value = request
    }

    /**
     * Keeps the application context rather than the Application passed in.
     */
    constructor(application: Application) {
        this.type = 6
        this.value = application.applicationContext
    }

    constructor(type: Int) {
        this.type = type
        // Type 3 sizes the array to Edge.values() for resolveEdges and 13 makes the list the cue
        // methods need; any unlisted type gets an AtomicInteger starting at 0.
        when (type) {
            2 -> this.value = null
            3 -> this.value = arrayOfNulls<Float>(Edge.values().size)
            9 -> this.value = PriorityBlockingQueue<Any>()
            13 -> this.value = ArrayList<Any>()
            else -> this.value = AtomicInteger(0)
        }
    }

    constructor(function: Function1<*, *>) {
        this.type = 12
        this.value = function
    }

    /**
     * The separator is read by appendJoined and join.
     */
    constructor(separator: String) {
        this.type = 0
        this.value = separator
    }

    /**
     * indexAfter counts the entries that start at or before time, and only the last of them is
     * checked. With entries [0..5] and [10..], time 7 gives index 1, and entry 0 ended at 5, so
     * the result is empty.
     */
    override fun getCueAt(time: Long): CueProvider {
        val startIndex: Int = indexAfter(time)
        if (startIndex == 0) {
            return EmptyCues.empty
        }
        val entries = value as ArrayList<CueEntry>
        val entry: CueEntry = entries.get(startIndex - 1)
        val endTime: Long = entry.endTime
        if (endTime != TIME_UNSET && time >= endTime) {
            return EmptyCues.empty
        }
        return entry.cues
    }

    /**
     * The write order is the layout the receiving service reads: interface token, callback binder,
     * the int 1 marking a present parcelable, then the request, sent as transaction code 10.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val serviceClient: ServiceClient = client as StoreClient
        val callback = StoreCallback(taskSource as TaskSource)
        val service = serviceClient.getService() as StoreService
        val request = value as StoreRequest
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService")
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        service.transact(parcel, 10)
    }

    /**
     * Returns the latest start or end boundary at or before time, or TIME_UNSET when the list is
     * empty or time comes before the first start. With [0..5] and [10..], time 7 gives 5, time 3
     * gives 0 and time 10 gives 10.
     */
    override fun previousCueTime(time: Long): Long {
        val entries = value as ArrayList<CueEntry>
        if (!entries.isEmpty() && time >= entries.get(0).startTime) {
            for (index in 1 until entries.size) {
                val startTime: Long = entries.get(index).startTime
                // An exact start match returns right away, before the previous entry's end is
                // considered.
                if (time == startTime) {
                    return startTime
                }
                if (time < startTime) {
                    val previous: CueEntry = entries.get(index - 1)
                    val endTime: Long = previous.endTime
                    if (endTime != TIME_UNSET && endTime <= time) {
                        return endTime
                    }
                    return previous.startTime
                }
            }
            val last = ListUtils.last(entries) as CueEntry
            val endTime: Long = last.endTime
            if (endTime != TIME_UNSET && time >= endTime) {
                return endTime
            }
            return last.startTime
        }
        return TIME_UNSET
    }

    /** Inserts the entry ordered by start time and tells whether it is active at [time]. */
    override fun addCues(entry: CueEntry, time: Long): Boolean {
        val entries = value as ArrayList<CueEntry>
        val startTime: Long = entry.startTime
        Assert.checkArgument(startTime != TIME_UNSET)
        var active: Boolean
        if (startTime <= time) {
            val endTime: Long = entry.endTime
            active = endTime == TIME_UNSET || time < endTime
        } else {
            active = false
        }
        for (index in entries.size - 1 downTo 0) {
            if (startTime >= entries.get(index).startTime) {
                entries.add(index + 1, entry)
                return active
            }
            // An entry with a later start that has already begun by time would be the one getCueAt
            // picks, so the new entry is not active. With starts [0, 8], adding start 5 at time 9
            // returns false.
            if (entries.get(index).startTime <= time) {
                active = false
            }
        }
        entries.add(0, entry)
        return active
    }

    override fun clear() {
        (value as ArrayList<CueEntry>).clear()
    }

    /**
     * Returns the first boundary strictly after time, or Long.MIN_VALUE when there is none. With
     * [0..5] and [10..], time 3 gives 5 and time 7 gives 10.
     */
    override fun nextCueTime(time: Long): Long {
        val entries = value as ArrayList<CueEntry>
        if (entries.isEmpty()) {
            return Long.MIN_VALUE
        }
        if (time < entries.get(0).startTime) {
            return entries.get(0).startTime
        }
        for (index in 1 until entries.size) {
            val entry: CueEntry = entries.get(index)
            val startTime: Long = entry.startTime
            if (time < startTime) {
                val previousEndTime: Long = entries.get(index - 1).endTime
                // Only the end of the entry just before the next start is weighed, and only when
                // it falls between time and that start.
                if (previousEndTime != TIME_UNSET && previousEndTime > time && previousEndTime < startTime) {
                    return previousEndTime
                }
                return startTime
            }
        }
        val lastEndTime: Long = (ListUtils.last(entries) as CueEntry).endTime
        if (lastEndTime != TIME_UNSET && time < lastEndTime) {
            return lastEndTime
        }
        return Long.MIN_VALUE
    }

    /**
     * The cast runs before the null check, so a wrong value type throws even for a null resource;
     * options is not read.
     */
    override fun wrapResources(resource: DrawableRef?, options: LoadOptions): DrawableRef? {
        val resources = value as Resources
        if (resource == null) {
            return null
        }
        return ResourceDrawable(resources, resource)
    }

    /**
     * Drops the entries that start at or before startTime, but keeps the last of them while it
     * still runs at startTime. With [0..5], [3..9] and [12], startTime 6 leaves [3..9] and [12],
     * and startTime 10 leaves only [12].
     */
    override fun discardBefore(startTime: Long) {
        val entries = value as ArrayList<CueEntry>
        val startIndex: Int = indexAfter(startTime)
        if (startIndex == 0) {
            return
        }
        val endTime: Long = entries.get(startIndex - 1).endTime
        entries.subList(0, if (endTime == TIME_UNSET || endTime >= startTime) startIndex - 1 else startIndex).clear()
    }

    /** Appends the items of [iterator], separated by the stored separator. */
    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        val out: Appendable = builder
        try {
            if (iterator.hasNext()) {
                val first: Any = iterator.next()!!
                out.append(if (first is CharSequence) first else first.toString())
                while (iterator.hasNext()) {
                    out.append(value as String)
                    val next: Any = iterator.next()!!
                    out.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            // Any IOException from the Appendable is rethrown as an AssertionError.
            throw AssertionError(e)
        }
    }

    override fun get(): Any? {
        when (type) {
            5 -> {
                val sdkVersion: Int = Build.VERSION.SDK_INT
                val transform = (value as ValueSource).get() as DwTransform
                val result: BuildRequest<*>
                // Below SDK 23 the transform is still fetched but unused, and the result is an
                // observable of TRUE.
                if (sdkVersion < 23) {
                    result = Rx.instance.of(java.lang.Boolean.TRUE)
                } else {
                    val resolver = StringResolver(transform)
                    val mapped = ObservableMap(resolver)
                    val filtered = ObservableFilter(mapped)
                    val scheduler: Scheduler = Schedulers.background
                    Preconditions.requireNonNull(scheduler, "scheduler is null")
                    // The filtered chain is wrapped with the background scheduler and then
                    // observed on that same scheduler.
                    result = ObservableSubscribe(filtered, scheduler).observeOn(scheduler)
                }
                return result
            }
            else -> {
                // Every type other than 5 expects a DependencySource whose result is a
                // ProxySource.
                val source = (value as DependencySource).get() as ProxySource
                return ProxyWrapper(source)
            }
        }
    }

    /**
     * Does a linear scan for the first entry that starts strictly after time, and returns the size
     * when there is none. With starts [0, 5, 5, 9], time 5 gives 3.
     */
    fun indexAfter(time: Long): Int {
        val entries = value as ArrayList<CueEntry>
        for (index in 0 until entries.size) {
            if (time < entries.get(index).startTime) {
                return index
            }
        }
        return entries.size
    }

    fun join(list: List<*>): String {
        val iterator = list.iterator()
        val builder = StringBuilder()
        appendJoined(builder, iterator)
        return builder.toString()
    }

    /**
     * Passes the payload to the stored SyncApp; onIOError does the same with the exception.
     */
    override fun onError(call: HttpCall, response: EventPayload) {
        (value as SyncApp).handleResponse(response)
    }

    /**
     * Resolves the stored edge values into a rectangle, mapping start/end to left/right
     * for the given resolved layout direction and falling back to broader edges.
     */
    fun resolveEdges(context: Context, layoutDirection: Int): RectF {
        val edges = value as Array<Float?>
        if (layoutDirection != 0) {
            if (layoutDirection != 1) {
                throw IllegalArgumentException("Expected resolved layout direction")
            }
            val top: Float = edges[9] ?: edges[3] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
            val bottom: Float = edges[10] ?: edges[4] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
            // This boolean from shared preferences, true by default, picks whether slot 2 or slot
            // 1 backs left in RTL. With only slot 1 set to 4 and the flag true, left is 0 and
            // right is 4.
            if (context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0)
                    .getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true)) {
                val left: Float = edges[6] ?: edges[2] ?: edges[7] ?: edges[0] ?: 0.0f
                val right: Float = edges[5] ?: edges[1] ?: edges[7] ?: edges[0] ?: 0.0f
                return RectF(left, top, right, bottom)
            }
            val left: Float = edges[6] ?: edges[1] ?: edges[7] ?: edges[0] ?: 0.0f
            val right: Float = edges[5] ?: edges[2] ?: edges[7] ?: edges[0] ?: 0.0f
            return RectF(left, top, right, bottom)
        }
        val left: Float = edges[5] ?: edges[1] ?: edges[7] ?: edges[0] ?: 0.0f
        val top: Float = edges[9] ?: edges[3] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
        val right: Float = edges[6] ?: edges[2] ?: edges[7] ?: edges[0] ?: 0.0f
        val bottom: Float = edges[10] ?: edges[4] ?: edges[11] ?: edges[8] ?: edges[0] ?: 0.0f
        return RectF(left, top, right, bottom)
    }

    override fun onIOError(call: HttpCall, e: IOException) {
        (value as SyncApp).handleFailure(e)
    }

    /**
     * Throws if the item is not an HttpProfileRequest or its id is not a UUID.
     */
    override fun test(item: Any?): Boolean {
        return ((item as HttpProfileRequest).id as UUID).equals(value as UUID)
    }

    companion object {
        /** Marks a time that is not set. */
        private const val TIME_UNSET: Long = -9223372036854775807L

        /** Converts JSON objects to maps and JSON arrays to sets, recursively. */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonToCollections(json: Any?): Any? {
            if (json is JSONObject) {
                val keys: Iterator<String> = json.keys()
                val map = HashMap<String, Any?>()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map.put(key, jsonToCollections(json.get(key)))
                }
                return map
            }
            if (json is JSONArray) {
                val set = HashSet<Any?>()
                for (index in 0 until json.length()) {
                    set.add(jsonToCollections(json.get(index)))
                }
                return set
            }
            return json
        }
    }
}
