/*
 * A single Function1 class whose arity picks one of six operations. The operations are: hand a map
 * to RNPurchasesModule.b with a captured Promise, check a frame-rate range, release a captured
 * OwnedLock, pass an integer on to a ScreenHost's screen, render a TypeProjection as Kotlin type
 * text, and read a React host's developer-support flag. The secondary constructor builds the
 * lock-releasing form directly.
 */
package app.bridge

import android.util.Range
import camera.CameraFormat
import com.facebook.react.bridge.Promise
import com.revenuecat.purchases.react.RNPurchasesModule
import hosthandler.ReactHostHandler
import reacthost.ReactHostWrapper
import reflect.TypeProjection
import reflect.Variance
import screenhost.ScreenHost
import sync.OwnedLock
import kotlin.jvm.internal.TypeReference

// arity selects the operation; boundVar1 is the value it captured.
@Suppress("UNCHECKED_CAST")
class TrackFunction1(val arity: Int, val boundVar1: Any?) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * This constructor fixes arity 2 and captures only the lock, so invoking the result unlocks
     * that lock. The waiter argument is not stored.
     */
    constructor(self: OwnedLock, upVar1: OwnedLock.Waiter) :
            this(2, self)

    override fun invoke(param1: Any?): Any? {
        when (arity) {
            0 -> return RNPurchasesModule.b(
                boundVar1 as Promise,
                param1 as Map<String, Any?>
            )

            1 -> {
                val range = boundVar1 as Range<Int>
                val format = param1 as CameraFormat
                return range.lower >= format.minFps && range.upper <= format.maxFps
            }

            2 -> {
                val lock = boundVar1 as OwnedLock
                // The lock is released with a null argument, whatever param1 is.
                lock.unlock(null)
                return Unit
            }

            3 -> {
                val host = boundVar1 as ScreenHost
                val value = param1 as Int
                host.screen.g.a(null, null, null, value)
                return Unit
            }

            4 -> {
                val projection = param1 as TypeProjection
                val variance = projection.variance
                val type = projection.type
                // A missing variance marks a star projection.
                return if (variance == null) {
                    "*"
                } else {
                    // A TypeReference is rendered through its b(true) call, and any other type
                    // through toString.
                    val typeString = (type as? TypeReference)?.b(true) ?: type.toString()
                    // If the type renders as String, OUT gives "out String", IN gives "in String",
                    // and INVARIANT gives the bare "String".
                    when (variance) {
                        Variance.INVARIANT -> typeString
                        Variance.IN -> "in $typeString"
                        Variance.OUT -> "out $typeString"
                    }
                }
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
