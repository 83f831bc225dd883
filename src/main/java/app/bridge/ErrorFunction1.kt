/*
 * A single Function1 class whose arity picks one of six operations on a captured value. The
 * operations are: forward a map to RNPurchasesModule.e, check a frame-rate range against a camera
 * format, emit a volume-change event, report a camera error through a React Native callback, mark
 * an IoTask as failed, and read a React host's developer-support flag. Each branch casts boundVar1
 * and param1 to the types it expects. An arity paired with the wrong captured value therefore ends
 * in a ClassCastException.
 */
package app.bridge

import android.util.Range
import camera.CameraFormat
import cameraerrors.CameraError
import com.facebook.react.bridge.Callback
import com.revenuecat.purchases.react.RNPurchasesModule
import errormaps.ErrorMaps
import hosthandler.ReactHostHandler
import iotask.IoTask
import reacthost.ReactHostWrapper
import strings.Strings
import videoevents.EventDispatcher2
import videoevents.EventType
import videoevents.VolumePayload

// arity selects the operation; boundVar1 is the value it captured.
@Suppress("UNCHECKED_CAST")
class ErrorFunction1(val arity: Int, val boundVar1: Any?) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(param1: Any?): Any? {
        when (arity) {
            0 -> return RNPurchasesModule.e(boundVar1 as RNPurchasesModule, param1 as Map<String, Any?>)
            1 -> {
                val range = boundVar1 as Range<Int>
                val format = param1 as CameraFormat
                // The format passes only if the whole range lies within its limits. For example,
                // 24..30 passes for minFps 15 and maxFps 60, while 24..120 fails.
                return range.lower >= format.minFps && range.upper <= format.maxFps
            }
            2 -> {
                val listener = boundVar1 as EventDispatcher2.EventListener
                val volume = param1 as Float
                listener.dispatch(EventType.EVENT_VOLUME_CHANGE, VolumePayload(volume))
                return Unit
            }
            3 -> {
                val callback = boundVar1 as Callback
                val error = param1 as CameraError
                // The error map goes in the second callback slot, with null first. Its code string
                // is built from the error's domain, a slash and its id.
                callback.invoke(
                    null,
                    ErrorMaps.createError(12, Strings.concat(error.domain, "/", error.id), error.message, null)
                )
                return Unit
            }
            // This branch only sets the flag and returns Unit, whatever param1 is.
            4 -> {
                (boundVar1 as IoTask).ioFailed = true
                return Unit
            }
            else -> {
                val wrapper = boundVar1 as ReactHostWrapper
                // This cast still throws if param1 is not a ReactHostHandler.
                param1 as ReactHostHandler
                wrapper.useDeveloperSupport
                return null
            }
        }
    }
}
