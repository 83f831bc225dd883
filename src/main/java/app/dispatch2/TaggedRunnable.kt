/*
 * Packs many small deferred actions into one Runnable. kind picks the action, and target is cast
 * to the type that action needs, so a mismatched pair fails with ClassCastException when run.
 * Kinds 0 to 15 each have a case; any other value, including negatives, falls through to the
 * ReactInstance call.
 */
package app.dispatch2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import codec.CodecCallback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.debug.DevMenuModule
import com.facebook.react.runtime.ReactInstance
import com.bradelix.SplashScreenModule
import input.BackPressHandler
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import jobs.BackgroundJob
import kotlin.jvm.functions.Function0
import ly.img.android.pesdk.backend.operator.rox.l_2
import ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel
import screens.ScreenController
import tasks.TaskCompletion

class TaggedRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Dispatches only when the session currently has a controller; with a null
                // controller the run does nothing.
                val controller = (target as Connection).session.controller
                if (controller != null) {
                    controller.dispatcher.dispatch()
                }
            }
            // cancel(true) also interrupts the task if it is already running.
            1 -> (target as ScheduledFuture<*>).cancel(true)
            2 -> (target as TaskCompletion).complete(null)
            3 -> {
                // Flag 0 asks for the soft keyboard for this view with no extra show options.
                val view = target as View
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, 0)
            }
            4 -> SplashScreenModule.hideNow(target as Promise)
            5 -> ScreenController.update(target as ScreenController)
            6 -> {
                val options = target as SentryOptions
                // Passes each option value to every registered options observer, then clears the
                // persisted scope state.
                for (observer in options.optionsObservers) {
                    observer.g(options.release)
                    observer.e(options.proguardUuid)
                    observer.f(options.sdkVersion)
                    observer.b(options.dist)
                    observer.d(options.environment)
                    observer.a(options.tags)
                    observer.c(options.sessionReplay.b)
                }
                val scopeObserver = options.findPersistingScopeObserver()
                if (scopeObserver != null) {
                    try {
                        // A failure to clear the breadcrumb queue is logged at ERROR and does not
                        // stop the per-file calls below.
                        scopeObserver.b.a().clear()
                    } catch (e: IOException) {
                        scopeObserver.a.logger.c(SentryLevel.ERROR, "Failed to clear breadcrumbs from file queue", e)
                    }
                    scopeObserver.k("user.json")
                    scopeObserver.k("level.json")
                    scopeObserver.k("request.json")
                    scopeObserver.k("fingerprint.json")
                    scopeObserver.k("contexts.json")
                    scopeObserver.k("extras.json")
                    scopeObserver.k("tags.json")
                    scopeObserver.k("trace.json")
                    scopeObserver.k("transaction.json")
                }
            }
            7 -> (target as io.sentry.android.core.internal.util.a_2).g()
            8 -> (target as BackgroundJob).execute()
            9 -> (target as androidx.media3.ui.b_2).s()
            10 -> DeviceEventManagerModule.a(target as BackPressHandler)
            11 -> {
                val callback = target as CodecCallback
                // Under the callback lock, and only while not shut down, each run uses up one
                // pending flush. A count of 1 becomes 0 and triggers a flush. A count of 0 becomes
                // -1 and records an IllegalStateException as internalException instead of
                // flushing.
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        val count = --callback.pendingFlushCount
                        if (count <= 0L) {
                            if (count < 0L) {
                                val e = IllegalStateException()
                                // The JVM allows a thread to re-enter a monitor it already holds,
                                // so this nested lock does not deadlock.
                                synchronized(callback.lock) {
                                    callback.internalException = e
                                }
                            } else {
                                callback.flush()
                            }
                        }
                    }
                }
            }
            12 -> DevMenuModule.a(target as DevMenuModule)
            13 -> {
                (target as l_2).f.values.forEach { rox ->
                    try {
                        rox.releaseGlContext()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Does nothing when f is null.
            14 -> (target as VideoLibraryToolPanel).f?.d()
            // The function's return value is discarded.
            15 -> (target as Function0<*>).invoke()
            else -> ReactInstance.c(target as ReactInstance)
        }
    }
}
