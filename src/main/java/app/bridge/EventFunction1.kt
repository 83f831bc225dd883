/*
 * A single Function1 class whose arity picks one of seven operations on a captured value. The
 * operations are: forward a map to RNPurchasesModule.c, check a frame-rate range against a camera
 * format, write a subtitle-tracks string into a WritableMap, emit a controls-visibility event,
 * build a recorded-video result for a callback, test a screen container against the object held in
 * a Ref, and ask a Vibrator whether it supports a haptic primitive. Each branch casts its inputs,
 * so a mismatched arity and captured value fails with a ClassCastException.
 */
package app.bridge

import android.os.Vibrator
import android.util.Range
import app.screens.bridge.ScreenContainerHost
import camera.CameraFormat
import camera.RecordedVideo
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.WritableMap
import com.revenuecat.purchases.react.RNPurchasesModule
import kotlin.jvm.internal.Ref
import videoevents.BooleanPayload
import videoevents.EventDispatcher2
import videoevents.EventType

// arity selects the operation; boundVar1 is the value it captured.
@Suppress("UNCHECKED_CAST")
class EventFunction1(val arity: Int, boundVar1: Any?) : kotlin.jvm.functions.Function1<Any?, Any?> {
    val boundVar1: Any? = boundVar1
    override operator fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> return RNPurchasesModule.c(boundVar1 as RNPurchasesModule, p1 as Map<String, Any?>)
            1 -> {
                val range = boundVar1 as Range<Int>
                val format = p1 as CameraFormat
                // The same containment rule as in ErrorFunction1: the range must lie inside
                // minFps..maxFps.
                return range.lower >= format.minFps && range.upper <= format.maxFps
            }
            2 -> {
                val tracks = boundVar1 as String?
                (p1 as WritableMap).putString("subtitleTracks", tracks)
                return Unit
            }
            3 -> {
                val listener = boundVar1 as EventDispatcher2.EventListener
                val visible = p1 as Boolean
                listener.dispatch(EventType.EVENT_CONTROLS_VISIBILITY_CHANGE, BooleanPayload(0, visible))
                return Unit
            }
            4 -> {
                val callback = boundVar1 as Callback
                val video = p1 as RecordedVideo
                val map = Arguments.createMap()
                map.putString("path", video.path)
                // The duration converts milliseconds to seconds, so 2500 ms becomes 2.5.
                map.putDouble("duration", video.durationMs / 1000.0)
                val size = video.size
                map.putInt("width", size.width)
                map.putInt("height", size.height)
                // On success the map goes in the first slot and null in the second, the reverse of
                // the camera-error path in ErrorFunction1.
                callback.invoke(map, null)
                return Unit
            }
            5 -> {
                val ref = boundVar1 as Ref.ObjectRef<*>
                val container = p1 as ScreenContainerHost
                // This is a reference comparison, not equals. The ref's element is read at call
                // time, so assigning a new element to the ref after construction changes the
                // outcome.
                return container !== ref.element
            }
            else -> return (boundVar1 as Vibrator).areAllPrimitivesSupported(p1 as Int)
        }
    }
}
