/*
 * Wraps one deferred computation as a no-argument function. The kind picks the computation, and
 * the captured target is cast to the type that computation expects. Nothing runs until invoke is
 * called.
 */
package app.modules

import app.activity.BackHandlingActivity
import app.imaging.ProducerHost
import app.tracing.Tracing
import app.types.ConvertibleType
import app.types.DefaultConverterProvider
import app.views.NativeViewHost
import com.facebook.imagepipeline.producers.T_2
import com.facebook.imagepipeline.producers.Y_2
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableNativeArray
import expo.modules.kotlin.ExpoBridgeModule

// Each kind selects one deferred computation on the captured target.
class DispatchingSupplier(val kind: Int, val target: Any?) : () -> Any? {
    /**
     * A target of the wrong type for its kind throws ClassCastException. Any kind other than 0 to
     * 3 takes the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ExpoBridgeModule.a(target as ExpoBridgeModule)
        1 -> ReadableNativeArray.b(target as ReadableNativeArray)
        // The back press is sent only when the view's context is a ReactContext whose current
        // activity is a BackHandlingActivity. Otherwise nothing happens, and both paths return
        // Unit.
        2 -> {
            (target as NativeViewHost).view.context.let { context -> if (context is ReactContext) context.currentActivity else null }?.let { if (it is BackHandlingActivity) it.onBackPressedDispatcher else null }?.onBackPressed()
            Unit
        }
        // The target's own converter provider is used first, with DefaultConverterProvider as the
        // fallback when it is null.
        3 -> (target as ConvertibleType).let { it.converterProvider?.obtainConverter(it.type) ?: DefaultConverterProvider.obtainConverter(it.type) }
        else -> (target as ProducerHost).let { Tracing.isEnabled(); Y_2(it.lazyProducer.value as T_2) }
    }
}
