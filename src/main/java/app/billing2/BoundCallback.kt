/*
 * Adapts three untyped slots (owner, device and label) to three callback roles, and each method
 * casts them to the types its role needs. As a Consumer, accept hands the BLE module, the
 * peripheral, the label and the received Throwable to BleModule.U. As an async function body,
 * invoke starts a QueuedAsyncFunction.InvokeTask on the coroutine scope that matches the
 * function's queue. The secondary constructor stores function, context and name in that slot order
 * so that invoke can read them back.
 */
package app.billing2

import com.bleplx.adapter.BleModule
import com.facebook.react.uimanager.N_2
import expo.modules.kotlin.jni.JNIAsyncFunctionBody
import expo.modules.kotlin.jni.PromiseImpl
import functions.DispatchQueue
import functions.QueuedAsyncFunction
import io.sentry.T1_2
import io.sentry.c1_2
import modules.ModuleContext
import peripherals.Peripheral
import reactive.Consumer

import java.lang.ref.WeakReference

class BoundCallback(val owner: Any?, val device: Any?, val label: Any?) : Consumer<Any?>, JNIAsyncFunctionBody, c1_2.c_2 {

    constructor(reference: WeakReference<*>?, name: String?, function: QueuedAsyncFunction?, context: ModuleContext?) :
        this(function, context, name)

    override fun accept(o: Any?) {
        BleModule.U(owner as BleModule?, device as Peripheral?, label as String?, o as Throwable?)
    }

    override fun c(transaction: io.sentry.a0_2?) {
        val tracker = owner as io.sentry.android.core.internal.gestures.c_2?
        val scope = device as io.sentry.O_2?
        val newTransaction = label as io.sentry.a0_2?
        if (transaction == null) {
            scope!!.v(newTransaction)
            return
        }
        tracker!!.c.logger
            .d(T1_2.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                newTransaction!!.name)
    }

    override fun invoke(args: Array<Any?>, promiseImpl: PromiseImpl) {
        val name = label as String?
        val function = owner as QueuedAsyncFunction
        val context = device as ModuleContext
        // Pick the coroutine scope matching the function's queue
        val scope = when (function.queue) {
            DispatchQueue.MAIN -> context.mainScope
            DispatchQueue.DEFAULT -> context.defaultScope
            else -> throw NoWhenBranchMatchedException()
        }
        N_2.p(scope, null, null, QueuedAsyncFunction.InvokeTask(promiseImpl, function, name, args, context, null), 3)
    }
}
