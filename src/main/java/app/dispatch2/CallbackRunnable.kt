/*
 * Runs one deferred action picked by the integer kind against an untyped target, casting the
 * target to the type that kind expects. Kinds 0 to 17 have branches, and any other kind flushes a
 * SessionController.Callback's handler. Unlike ActionRunnable kind 0, kind 0 here casts to a
 * non-null type, so a null target throws. Several branches become no-ops when their object has
 * moved on: a camera no longer OPENED, a loading period already released, or a media session no
 * longer waiting for its timestamp. The Sentry and billing branches carry most of the logic,
 * rewriting a profiling config file and disconnecting a billing client under the wrapper's
 * monitor.
 */
package app.dispatch2

import app.callbacks.Deferrable
import app.camera2.CameraController
import app.dispatch.Logger
import app.dispatch.SurfaceConsumer
import app.encoder.MediaSession2
import app.io.FileUtils
import app.media.LoadingPeriod
import app.preview.PreviewController
import app.preview.RecorderUtil
import app.purchase.billing.BillingWrapper
import app.purchase.info.LogLevel
import app.purchase.logging.LogConfig
import app.purchase.logging.LogEvent
import app.purchase.logging.LogUtils
import app.session.SessionController
import app.stream.StreamRegistry
import app.widget.RelayoutView

import android.util.Log
import android.view.View

import com.adjust.sdk.ActivityHandler
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.devsupport.LogBoxModule

import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.m1_2
import io.sentry.n1_2
import io.sentry.w2_2
import io.sentry.x2_2

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class CallbackRunnable(val kind : Int, val target : Any?): Runnable {
   
   override fun run() {
      when(kind) {
         0 -> (target as androidx.camera.core.f_2).e()
         1 -> with(target as CameraController.StateCallback) {
            // A callback that runs after the camera has left OPENED is dropped, so opened-state
            // handling happens only while the state still matches.
            if(owner.state == CameraController.InternalState.OPENED) owner.handleOpenedState()
         }
         2 -> with(target as RelayoutView) {
            // Re-measure at the current size (EXACTLY) and lay out in place.
            measure(
               View.MeasureSpec.makeMeasureSpec(width, 1073741824),
               View.MeasureSpec.makeMeasureSpec(height, 1073741824)
           )
            // layout() follows measure() so the view is laid out with the dimensions just
            // measured, keeping its current bounds.
            layout(left, top, right, bottom)
         }
         3 -> (target as SurfaceConsumer).cancel()
         4 -> with(target as StreamRegistry) {
            val nodes = nodes
            // A null map does nothing; each node is released but left in the map.
            if(nodes != null) for(node in nodes.values) node.release()
         }
         5 -> with(target as RecorderUtil) {
            // A missing surface request fails with AssertionError instead of retrying; otherwise
            // the stored pending config is reused with false as the third argument.
            initializeSurface(surfaceRequest ?: throw AssertionError(
               "surface request is required to retry initialization."),
                pendingConfig, false)
         }
         6 -> (target as PreviewController).refresh()
         7 -> ActivityHandler.j(target as ActivityHandler)
         8 -> CatalystInstanceImpl.c(target as CatalystInstanceImpl)
         9 -> (target as com.facebook.react.devsupport.J_2).D()
         10 -> LogBoxModule.c(target as LogBoxModule)
         11 -> with(target as com.google.firebase.messaging.I_2.a_2) {
            Log.w(
               "FirebaseMessaging",
               "Service took too long to process intent: " +
                       a.action +
                       " Releasing WakeLock.")
            b.d(null)
         }
         12 -> with(target as MediaSession2) {
            // Acts only while the session is still waiting, so a timeout that fires after the data
            // arrived does nothing; the future reference is dropped and the flag cleared around
            // stopCodec(), which runs once per timeout.
            if (waitingForTimestamp) {
               Logger.warn(tag, "The data didn't reach the expected timestamp before timeout, stop the codec.")
               timeoutFuture = null
               stopCodec()
               waitingForTimestamp = false
            }
         }
         13 -> with(target as SentryOptions) {
            val cacheDirPathWithoutDsn: String? = this.getCacheDirPathWithoutDsn()
            // A null cache directory skips the whole branch, so no file is deleted or written.
            if (cacheDirPathWithoutDsn != null) {
               val appStartProfilingConfigFile = File(cacheDirPathWithoutDsn, "app_start_profiling_config")
               try {
                  // The old config file is deleted before any check, so a file from an earlier
                  // launch never survives once both app-start flags are off; the return below then
                  // leaves the directory without one.
                  FileUtils.delete(appStartProfilingConfigFile)
                  if (!this.isEnableAppStartProfiling() && !this.isStartProfilerOnAppStart()) {
                     return@with
                  }
                  // With start-profiler-on-app-start off and tracing off, only an info line is
                  // logged and no file is written; for example, enableAppStartProfiling true with
                  // tracing disabled ends here.
                  if (!this.isStartProfilerOnAppStart() && !this.isTracingEnabled()) {
                     getLogger().d(SentryLevel.INFO, "Tracing is disabled and app start profiling will not start.")
                  } else if (appStartProfilingConfigFile.createNewFile()) {
                     val samplingDecision: w2_2
                     // Only enableAppStartProfiling samples an app.launch transaction context
                     // through the internal traces sampler; with just startProfilerOnAppStart set,
                     // a fixed w2_2(false, null) is used instead.
                     if (this.isEnableAppStartProfiling()) {
                        val transactionContext: x2_2 = x2_2(
                                "app.launch",
                                io.sentry.protocol.D_2.CUSTOM,
                                "profile",
                                null
                        )
                        val samplingContext = U9.f_2(transactionContext, io.sentry.util.l_2.a().c())
                        samplingDecision = this.getInternalTracesSampler().a(samplingContext)
                     } else {
                        samplingDecision = w2_2(false, null)
                     }

                     val profilingOptions: n1_2 = n1_2(this, samplingDecision)
                     // use closes the writer and the stream even if serialization throws; the
                     // outer catch then logs the error.
                     FileOutputStream(appStartProfilingConfigFile).use { stream ->
                        BufferedWriter(OutputStreamWriter(stream, m1_2.e)).use { writer ->
                           this.getSerializer().c(profilingOptions, writer)
                        }
                     }

                  }
               } catch (e: Throwable) {
                  // Any Throwable from deleting, creating or writing the file is logged at ERROR
                  // and not rethrown.
                  getLogger().c(
                     SentryLevel.ERROR,
                     "Unable to create app start profiling config file. ",
                     e
                  )
               }
            }
         }
         14 -> with(target as AudioGalleryToolPanel) {
            i?.d()
         }
         15 -> with(target as BillingWrapper) {
            // The whole branch runs under the wrapper's monitor, so the check, the disconnect and
            // the clearing of client happen as one step for code synchronized on the same wrapper.
            synchronized(this) {
               val current = client
               if (current != null) {
                  val event: LogEvent = LogEvent.DEBUG
                  val messageSupplier = BillingWrapper.DisconnectMessage(event, current)
                  // The event is fixed at DEBUG, so the message is logged at debug level only when
                  // LogConfig.level is at or before DEBUG, and the supplier is invoked only then;
                  // the error kinds log without a level check.
                  when(event) {
                     LogEvent.DEBUG -> {
                        val level = LogLevel.DEBUG
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.debug("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.ERROR -> LogUtils.handler.error(messageSupplier.invoke(), null)
                     LogEvent.WARNING -> {
                        val level = LogLevel.WARN
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.warn("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.INFO -> {
                        val level = LogLevel.INFO
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.info("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.DEBUG_SKIP_GONE -> {
                        val level = LogLevel.DEBUG
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.debug("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.ERROR_CONNECTING -> LogUtils.handler.error(messageSupplier.invoke(), null)
                     LogEvent.RETRY -> {
                        val level = LogLevel.INFO
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.info("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.DEBUG_UNCORRECTABLE_ITEM -> {
                        val level = LogLevel.DEBUG
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.debug("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.VERBOSE -> {
                        val level = LogLevel.DEBUG
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.debug("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.WARNING_CANCELLED_OLD_PACKAGE -> {
                        val level = LogLevel.WARN
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.warn("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.ERROR_REFRESHING_RECEIPTS -> {
                        val level = LogLevel.WARN
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.warn("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.ERROR_HTTP_REQUEST_FAILED -> LogUtils.handler.error(messageSupplier.invoke(), null)
                     LogEvent.ERROR_LOGGING_IN -> {
                        val level = LogLevel.WARN
                        val handler = LogUtils.handler
                        if (LogConfig.level.compareTo(level) <= 0) {
                           handler.warn("[Purchases] - " + level.name, messageSupplier.invoke())
                        }
                     }
                     LogEvent.ERROR_FINISHING_PRODUCT -> LogUtils.handler.error(messageSupplier.invoke(), null)
                     else -> {}
                  }
                  current.disconnect()
               }
               // client is set to null even when it was already null, so repeated runs disconnect
               // at most once.
               client = null
            }
         }
         16 -> with(target as LoadingPeriod) {
            // A released period is not asked to continue loading.
            if (released) return@with
            callback.onContinueLoading(this)
         }
         17 -> {
            val deferred: Deferrable = target as Deferrable
            deferred.invoke()
         }
         else -> (target as SessionController.Callback).responsibility.handler.flush()
      }
   }
}
