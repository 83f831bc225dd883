/*
 * Runs one of many posted actions on a single argument, chosen by kind and cast to the type that
 * kind expects. Several branches guard against repeated runs through flags on the argument,
 * posted, done and d, which make later runs skip work already done. Branches 14 and 18 hold the
 * argument's lock while they read or change shared state. Kinds not matched, including anything
 * above 18, fall to the UIManagerModule branch.
 */
package app.dispatch3

import android.app.Activity
import android.app.ActivityManager
import android.os.RemoteException
import android.util.Log
import android.view.Choreographer
import androidx.fragment.app.G_2
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.ui.PlayerView
import app.compat.SheetController
import app.dispatch.CompletionSource
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.uimanager.UIManagerModule
import download.Downloader
import frame.FrameCallbackHolder
import glthread.EditorBaseView
import health.ForegroundHealthService
import ly.img.android.pesdk.ui.panels.FilterPreviewView
import media.MediaSession2
import navigation.BackDispatcher
import sync.SynchronizedQueue
import java.util.ArrayList

// Runnable that performs one of several posted actions, chosen by [kind], on [arg].
class RunnableDispatcher(val kind: Int, val arg: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val timerState = arg as TimerManager.TimerState
                // The posted flag makes later runs skip registration, so the timer frame callback
                // is added only once while the flag stays true.
                if (!timerState.posted) {
                    timerState.posted = true
                    val choreographer = ReactChoreographer.f
                        ?: throw IllegalStateException("ReactChoreographer needs to be initialized.")
                    choreographer.b(ReactChoreographer.CallbackType.TIMERS_EVENTS, timerState.timerManager.frameCallback)
                }
            }
            1 -> {
                val service = arg as ForegroundHealthService
                try {
                    val info = ActivityManager.RunningAppProcessInfo()
                    ActivityManager.getMyMemoryState(info)
                    val importance = info.importance
                    // 100 = foreground, 125 = foreground service, 200 = visible
                    service.onInForegroundResult(importance == 100 || importance == 125 || importance == 200)
                } catch (e: RemoteException) {
                    // On failure onInForegroundResult is not called, so the service receives no
                    // answer for this check.
                    Log.e("c", "HealthDataSdkService#getIsInForeground failed: " + e.message)
                }
            }
            2 -> {
                val controller = arg as SheetController
                if (controller.sheet != null) {
                    controller.refreshSheet()
                }
            }
            // 128 = FLAG_KEEP_SCREEN_ON
            3 -> (arg as Activity).window.clearFlags(128)
            4 -> G_2.a(4, arg as ArrayList<*>?)
            5 -> BackDispatcher.dispatchPending(arg as BackDispatcher?)
            6 -> {
                val session = arg as MediaSession2
                // The stop request is recorded even when the session has not started; only a
                // started session is stopped and released here.
                session.stopRequested = true
                if (session.started) {
                    session.player.stop()
                    session.release()
                }
            }
            // no-op
            7 -> {}
            8 -> (arg as DashMediaSource).E(false)
            9 -> {
                val request = arg as Downloader.PendingRequest
                // The done guard delivers the payload at most once; with a null callback the
                // request is still removed and marked done.
                if (!request.done) {
                    val callback = request.callback
                    if (callback != null) {
                        callback.onResult(request.payload)
                    }
                    request.downloader.pendingRequests.remove(request)
                    request.done = true
                }
            }
            10 -> (arg as CompletionSource.CompletionObserver).onCompleted()
            11 -> (arg as io.sentry.android.core.b_2).a.a().b()
            12 -> (arg as io.sentry.android.core.performance.d_2).c()
            13 -> (arg as PlayerView).invalidate()
            14 -> {
                val choreographer = arg as ReactChoreographer
                synchronized(choreographer.b) {
                    if (!choreographer.d) {
                        val provider = choreographer.a
                        if (provider == null) {
                            // Without a provider the same action is reposted to the UI thread and
                            // tried again there, leaving d false.
                            UiThreadUtil.runOnUiThread(RunnableDispatcher(14, choreographer))
                        } else {
                            provider.b(choreographer.e)
                            // Setting d under the lock makes concurrent or later runs skip
                            // registration.
                            choreographer.d = true
                        }
                    }
                }
            }
            15 -> {
                val holder = arg as FrameCallbackHolder
                val instance = Choreographer.getInstance()
                holder.choreographer = instance
                // The instance is kept on the holder before posting, and the safe call skips
                // posting when getInstance yields null.
                instance?.postFrameCallback(holder)
            }
            16 -> (arg as FilterPreviewView).c()
            17 -> EditorBaseView.post(arg as EditorBaseView)
            18 -> {
                val queue = arg as SynchronizedQueue
                synchronized(queue.lock) {
                    if (!queue.items.isEmpty()) {
                        try {
                            queue.processItems(queue.items)
                        } finally {
                            // The finally clears the items even when processing throws, so a
                            // failed batch is dropped rather than retried; both steps happen under
                            // the lock.
                            queue.items.clear()
                        }
                    }
                }
            }
            else -> (arg as UIManagerModule).uiImplementation.e(-1)
        }
    }
}
