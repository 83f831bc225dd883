/*
 * Runs one deferred action picked by the integer kind against an untyped target, casting the
 * target to the type that kind expects, so a kind paired with the wrong target fails only when
 * run() executes. Kinds 0 to 19 each have a branch, and any other kind treats the target as
 * CameraPreviewActivity. Only kind and target are held, so every call to run() repeats the same
 * action.
 */
package app.dispatch2

import app.activity.HostActivity
import app.anim.TransitionAnimations
import app.audio.AudioCapture
import app.audio.RecordingStream
import app.carousel.CarouselView
import app.dispatch.LogHelper
import app.dispatch.Logger
import app.events.EventDispatcher
import app.futures.FutureBase
import app.paywall.WebViewStorageCleaner
import app.playback.PlaybackState
import app.purchase.info.LogLevel
import app.purchase.logging.LogConfig
import app.purchase.logging.LogUtils
import app.quirks.DeviceQuirkRegistry
import app.ui.OverlayController
import app.ui.ScaleAnimator
import app.video.UsageCounter

import android.hardware.camera2.CameraDevice

import androidx.camera.video.internal.compat.quirk.AudioTimestampFramePositionIncorrectQuirk
import androidx.work.CoroutineWorker

import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Intrinsics

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class ActionRunnable(val kind: Int, val target: Any?): Runnable {
   /**
    * Builds a kind 8 runnable over the dispatcher; the second argument is not stored.
    */
   constructor(dispatcher: EventDispatcher, ignored: Int) : this(8, dispatcher)
   
   override fun run() {
      when (kind) {
         // Kind 0 alone tolerates a null target; every other kind casts to a non-null type and
         // throws on null.
         0 -> (target as androidx.camera.core.f_2?)?.e()
         1 -> with (target as TaskRunner) {
            pendingTask = null
            runNext()
         }
         2 -> (target as CarouselView).setDidSetInitialIndex(true)
         3 -> {
            val animator = (target as ScaleAnimator.ScaleStep).owner
            // Multiplying by 1.0f restores the base scale, which SafeCallbackRunnable kind 1
            // reduces to 0.8 of the base.
            animator.scaleTarget.setScale(animator.baseScale * 1.0f)
         }
         4 -> MessageQueueThreadImpl.Companion.a(target as SimpleSettableFuture<*>)
         5 -> (target as OverlayController).update()
         6 -> {
            val worker = target as CoroutineWorker
            // Cancel the job once the result future has been cancelled.
            if (worker.b.a is FutureBase.CancelledMarker) {
               worker.a.e(null)
            }
         }
         7 -> {
            val capture = target as AudioCapture
            capture.active.set(false)
            val stream = capture.stream
            stream.checkNotReleased()
            // getAndSet(false) stops the stream only if it was started, so a second run skips the
            // stop but still clears the callback and buffers below.
            if (stream.started.getAndSet(false)) {
               stream.audioRecord.stop()
               // AudioRecord state 1 is RECORDSTATE_STOPPED; any other state after stop() is only
               // logged, and the work continues.
               if (stream.audioRecord.recordingState != 1) {
                  Logger.warn("AudioStreamImpl",
                     "Failed to stop AudioRecord with state: " + stream.audioRecord.recordingState)
               }
               // Where the quirk is registered, the record is released and rebuilt from the stored
               // settings and context, so the next start uses a fresh AudioRecord.
               if (DeviceQuirkRegistry.quirks.get(AudioTimestampFramePositionIncorrectQuirk::class.java) != null) {
                  stream.audioRecord.release()
                  stream.audioRecord = RecordingStream.createAudioRecord(stream.settings, stream.context, null)
               }
            }
            // Callback and buffers are cleared together under the capture lock, so code
            // synchronized on it sees both cleared or neither.
            synchronized(capture.lock) {
               capture.callback = null
               capture.pendingBuffers.clear()
            }
         }
         // Listeners run in list order on this thread; one that throws stops the rest from being
         // notified.
         8 -> for (listener in (target as EventDispatcher).listeners) {
            listener.onEvent()
         }
         9 -> CatalystInstanceImpl.f(target as CatalystInstanceImpl)
         10 -> (target as com.google.android.material.timepicker.g_2).h()
         11 -> {
            val activity = target as HostActivity
            try {
               HostActivity.superOnBackPressed(activity)
            } catch (e: IllegalStateException) {
               // Only these two exact messages are swallowed, dropping the back press; any other
               // message, even a reworded one, is rethrown.
               if (e.message != "Can not perform this action after onSaveInstanceState") {
                  throw e
               }
            } catch (e: NullPointerException) {
               if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                  throw e
               }
            }
         }
         // The empty block only waits until any holder releases the playback lock, then releases
         // it at once.
         12 -> synchronized((target as PlaybackState).lock) {}
         13 -> (target as io.sentry.android.core.internal.modules.a_2).a()
         14 -> (target as TransitionAnimations).enterAnimator.start()
         15 -> {
            val panel = target as AudioGalleryToolPanel
            val adapter = panel.n
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("audioListAdapter")
               return
            }
            adapter.A(null)
         }
         16 -> {
            val cameraView = target as ly.img.android.acs.b_2
            val preview = cameraView.q
            preview.frameHandler.invalidate()
            val camera = preview.camera
            val listeners = camera.i
            val lock = camera.g
            // Re-register the preview so it is moved to the end of the listener map.
            lock.lock()
            try {
               listeners.remove(preview)
            } finally {
               lock.unlock()
            }
            lock.lock()
            try {
               listeners.put(preview, null)
            } finally {
               lock.unlock()
            }
         }
         17 -> (target as CameraDevice).close()
         18 -> {
            val counter = target as UsageCounter
            // The count is not clamped: decrementing 0 gives -1, which is logged as a warning
            // rather than a debug line.
            val decrementAndGet = (counter.usageCount as AtomicInteger).decrementAndGet()
            if (decrementAndGet < 0) {
               Logger.warn("VideoUsageControl",
                  "decrementUsage: mVideoUsage = " + decrementAndGet + ", which is less than 0!")
            } else {
               Logger.debug("VideoUsageControl", "decrementUsage: mVideoUsage = " + decrementAndGet)
            }
         }
         19 -> {
            val value = (target as WebViewStorageCleaner).storage.value
            if (value != null) {
               val level = LogLevel.DEBUG
               val handler = LogUtils.handler
               // The debug line is written only when the configured level is at or before DEBUG in
               // LogLevel's order; a null storage value skips both the log and the clear.
               if (LogConfig.level.compareTo(level) <= 0) {
                  LogHelper.logPrefixed(level, StringBuilder("[Purchases] - "), handler,
                     "Clearing Paywalls V2 web_view storage for the outgoing user.")
               }
               // runCatching keeps a failing clear() from escaping run(); the exception goes to
               // the error handler instead.
               val error = runCatching { value.clear() }.exceptionOrNull()
               if (error != null) {
                  LogUtils.handler.error("Paywalls V2 web_view storage could not be cleared.", error)
               }
            }
         }
         else -> {
            val activity = target as CameraPreviewActivity
            val textView = activity.p
            // A null text view skips the update; a null camera throws
            // UninitializedPropertyAccessException naming camera.
            if (textView != null) {
               val camera = activity.y
               if (camera == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("camera")
                  return
               }
               val mode = synchronized(camera) {
                  camera.l
               }
               // The mode is read under the camera's monitor; ordinals 0 and 2 each pick their own
               // string, while ordinal 1 shares one with every ordinal of 3 or more, so ordinals 1
               // and 4 show the same text.
               val ordinal = mode.ordinal
               textView.setText(if (ordinal != 0)
                  if (ordinal != 1)
                     if (ordinal != 2) activity.resources.getString(2131886686)
                     else activity.resources.getString(2131886685)
                  else activity.resources.getString(2131886686)
               else activity.resources.getString(2131886687))
            }
         }
      }
   }
}
