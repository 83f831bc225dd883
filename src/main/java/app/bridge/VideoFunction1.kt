/*
 * A single Function1 class whose arity picks one of four operations. The operations are: forward a
 * map to RNPurchasesModule.d, pass a nullable Boolean and a PlayerView to VideoManagerModule.a,
 * invoke a captured Function0 and return its result, or check that a screen container is not the
 * object currently held in a Ref.
 */
package app.bridge

import app.screens.bridge.ScreenContainerHost
import com.brentvatne.react.VideoManagerModule
import com.revenuecat.purchases.react.RNPurchasesModule
import kotlin.jvm.internal.Ref
import playback.PlayerView

// arity selects the operation; boundVar1 is the value it captured.
@Suppress("UNCHECKED_CAST")
class VideoFunction1(val arity: Int, val boundVar1: Any?) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(param1: Any?): Any? {
        when (arity) {
            0 -> return RNPurchasesModule.d(
                boundVar1 as RNPurchasesModule,
                param1 as Map<String, Any?>
            )

            1 -> return VideoManagerModule.a(boundVar1 as Boolean?, param1 as PlayerView)

            // param1 is not used here, and the wrapped function's result is returned unchanged.
            2 -> return (boundVar1 as kotlin.jvm.functions.Function0<*>).invoke()

            else -> {
                val ref = boundVar1 as Ref.ObjectRef<*>
                val container = param1 as ScreenContainerHost
                // This is the same identity test as arity 5 in EventFunction1, with the ref read
                // at call time.
                return container !== ref.element
            }
        }
    }
}
