/*
 * Keeps two untyped fields whose role is fixed by the constructor used, and each method casts them
 * to the types that role needs. In the pool role, acquire and obtainInto take objects from an
 * atomic slot array or build new ones with the creator, and release returns them to it. In the
 * logger role, the three log overloads forward to the delegate in bind only when isEnabled allows
 * the level. The other roles forward a result to a stored function, build an Interactor from two
 * providers, or drop a finished task source from a registry.
 */
package app.core.dispatch

import android.graphics.Bitmap
import android.graphics.Rect
import app.concurrent.InitialFiller
import app.concurrent.PooledObject
import app.concurrent.Resettable
import app.core.error.EmptyValue
import app.core.error.EncoderException
import app.data.DataConfig
import app.data.DataSource
import app.di.Factory
import app.di.Provider
import app.domain.Interactor
import app.purchase.info.ErrorInfo
import app.purchase.info.Offerings
import app.purchase.result.OfferingsCallback
import app.sync.TaskRegistry
import app.tasks.OnCompleteListener
import app.tasks.Task
import app.tasks.TaskSource
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Holder of two values whose meaning depends on the role in use: an object pool
 * (factory and slot array), a filtering Sentry logger (options and delegate),
 * an offerings callback, a two-dependency factory, or a task completion listener.
 */
@Suppress("UNCHECKED_CAST")
open class BitmapPool : OfferingsCallback, Factory, ILogger, OnCompleteListener {

    @JvmField
    var instance: Any? = null

    @JvmField
    var bind: Any? = null

    constructor(instance: Any?, bind: Any?) {
        this.instance = instance
        this.bind = bind
    }

    /**
     * Pool role: all slots start null, so early acquire calls use the creator; with size 0,
     * acquire always creates and release keeps nothing.
     */
    constructor(size: Int, creator: () -> Any?) {
        instance = creator
        bind = AtomicReferenceArray<Any?>(size)
    }

    constructor()

    /**
     * Callback role keeps the error handler in bind and the success handler in instance.
     */
    override fun onError(error: ErrorInfo) {
        (bind as (ErrorInfo) -> Any?).invoke(error)
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        // A null delegate silently drops the message.
        val logger = bind as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, throwable, message, *args)
        }
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val logger = bind as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, throwable)
        }
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val logger = bind as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, *args)
        }
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        // Options are cast before the null check, so instance must hold SentryOptions even for a
        // null level.
        val options = instance as SentryOptions
        val diagnosticLevel = options.diagnosticLevel
        if (level == null) {
            return false
        }
        // Example: with debug on and diagnosticLevel WARNING, ERROR passes but DEBUG does not;
        // with debug off, nothing passes.
        return options.isDebug && level.ordinal >= diagnosticLevel.ordinal
    }

    fun acquire(): Any? {
        val bind = bind as AtomicReferenceArray<Any?>
        val max = bind.length()
        for (name in 0 until max) {
            // getAndSet claims the slot atomically, so two threads cannot take the same object.
            val in2 = bind.getAndSet(name, null) ?: continue
            when (in2) {
                is Resettable -> in2.reset()
            }
            return in2
        }
        // Every slot is empty: create a fresh object
        return (instance as () -> Any?).invoke()
    }

    /**
     * Adds the acquired object to the chain and makes it the new head; a Bitmap or Rect is first
     * wrapped in an InitialFiller, and any other type throws after it was already acquired.
     */
    fun obtainInto(params: InitialFiller?): Any? = acquire().also {
        if (params == null) return@also
        when (it) {
            is PooledObject -> {
                params.head.setNext(it)
                params.head = it
            }
            is Bitmap -> {
                val obj = InitialFiller.instance.take() as InitialFiller
                obj.value = it
                params.head.setNext(obj)
                params.head = obj
            }
            is Rect -> {
                val obj = InitialFiller.instance.take() as InitialFiller
                obj.value = it
                params.head.setNext(obj)
                params.head = obj
            }
            else -> throw EncoderException("Obtain with pool not supported for class:${(it ?: EmptyValue.INSTANCE).javaClass}")
        }
    }

    override fun get(): Any? {
        // Both providers are asked again on every call, so each call returns a new Interactor.
        val source = (instance as Provider).get() as DataSource
        val config = (bind as Provider).get() as DataConfig
        return Interactor(source, config)
    }

    fun release(bindTo: Any?) {
        val bind = bind as AtomicReferenceArray<Any?>
        // A PooledObject has its successor unlinked and recycled, then is cleared before it is
        // stored.
        if (bindTo is PooledObject) {
            val next = bindTo.takeNext()
            bindTo.setNext(null)
            next?.recycle()
            bindTo.clear()
        }
        val max = bind.length()
        // Put the object into the first free slot; retry a slot only while it still reads empty
        for (i in 0 until max) {
            // A failed swap is retried only while the slot still reads null; if every slot is
            // full, the object is not stored.
            do {
                if (bind.compareAndSet(i, null, bindTo)) {
                    return
                }
            } while (bind.get(i) == null)
        }
    }

    override fun onComplete(task: Task) {
        val registry = instance as TaskRegistry
        val source = bind as TaskSource
        // Removal happens under the registry's lock.
        synchronized(registry.lock) {
            registry.pending.remove(source)
        }
    }

    override fun onReceived(offerings: Offerings) {
        (instance as (Offerings) -> Any?).invoke(offerings)
    }
}
