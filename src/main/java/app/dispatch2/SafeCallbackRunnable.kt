/*
 * Runs one deferred action picked by the integer kind against an untyped target, casting it to the
 * type that kind expects. Kinds 0 to 13 have branches, and any other kind removes a TrackedSurface
 * from SurfaceRegistry.activeSurfaces. Kinds 0 and 4 accept a null target and then do nothing.
 */
package app.dispatch2

import app.camera2.SessionManager
import app.camera2.SurfaceRegistry
import app.anim.TransitionAnimations
import app.config.TrackedSurface
import app.encoder.MediaSession2
import app.overlay.OverlayHolder
import app.playback.PlaybackTask
import app.processing.OutputProcessor
import app.ui.ScaleAnimator

import androidx.media3.ui.DefaultTimeBar

import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.bradelix.services.ImageUtils

import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 * Kind 12 rethrows [target] as a [Throwable].
 */
class SafeCallbackRunnable(val kind: Int, val target: Any?): Runnable {
   
   override fun run() {
      when (kind) {
         0 -> (target as androidx.camera.core.f_2?)?.e()
         1 -> {
            val animator = (target as ScaleAnimator.ScaleStep).owner
            // Scales to 80 percent of the base, so a base of 2.0 becomes 1.6; ActionRunnable kind
            // 3 restores the full base.
            animator.scaleTarget.setScale(animator.baseScale * 0.8f)
         }
         2 -> {
            val processor = target as OutputProcessor
            // pendingClose is set before updateState() so that the state update sees the close
            // request.
            processor.pendingClose = true
            processor.updateState()
         }
         3 -> MessageQueueThreadImpl.a(target as MessageQueueThreadImpl)
         4 -> {
            val holder = target as OverlayHolder?
            if (holder != null) {
               holder.contentView().bringToFront()
            }
         }
         5 -> CatalystInstanceImpl.b(target as CatalystInstanceImpl)
         6 -> ImageUtils.processImage(target as String)
         7 -> with(target as MediaSession2) {
            val ordinal = state.ordinal
            // Ordinal 1 starts the session, ordinals 6 and 8 throw, and every other ordinal leaves
            // it unchanged.
            if (ordinal != 1) {
               if (ordinal == 6 || ordinal == 8) {
                  throw IllegalStateException("Encoder is released")
               }
            } else {
               start()
            }
         }
         8 -> (target as PlaybackTask).execute()
         9 -> (target as DefaultTimeBar).f(false)
         10 -> (target as TransitionAnimations).exitAnimator.start()
         11 -> with(target as AudioGalleryToolPanel) {
            i?.d()
         }
         12 -> throw target as Throwable
         13 -> (target as SessionManager.Callbacks).completer.complete()
         else -> SurfaceRegistry.activeSurfaces.remove(target as TrackedSurface)
      }
   }
}
