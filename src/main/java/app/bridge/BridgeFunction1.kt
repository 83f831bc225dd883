/*
 * A single Function1 class whose arity picks the operation. Arity 0 forwards a map with the
 * captured module to RNPurchasesModule.a. Arity 1 tests a ScreenWrapper against the captured
 * object's a and i collections. Every other arity posts a Drawable work item to the main looper.
 */
package app.bridge

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable3
import app.screens.bridge.ScreenWrapper
import com.revenuecat.purchases.react.RNPurchasesModule

// arity selects the operation; boundVar1 is the value it captured.
@Suppress("UNCHECKED_CAST")
class BridgeFunction1(val arity: Int, val boundVar1: Any?) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(param1: Any?): Any? {
        when (arity) {
            0 -> return RNPurchasesModule.a(boundVar1 as RNPurchasesModule, param1 as Map<String, Any?>)
            1 -> {
                val screens = boundVar1 as com.swmansion.rnscreens.d_2
                val wrapper = param1 as ScreenWrapper
                // The result is false only when the wrapper is in a and not in i. For example, a
                // wrapper in both collections gives true.
                return !screens.a.contains(wrapper) || screens.i.contains(wrapper)
            }
            else -> {
                val bvFn = boundVar1 as kotlin.jvm.functions.Function1<*, *>
                val p1 = param1 as Drawable
                // The runnable runs later on the main thread. Invoke returns Unit at once and does
                // not wait for it.
                Handler(Looper.getMainLooper()).post(DispatchRunnable3(bvFn, 8, p1))
                return Unit
            }
        }
    }
}
