/*
 * Runs one of eight deferred actions chosen by kind, using first and second as its two inputs.
 * Kind 0 records a new camera-control options request in CameraControlState: it fails the
 * completer it replaces, and applies the request at once only if the camera is active. Kind 1
 * waits until no blocking operation is in progress, creates a React context on the current thread,
 * and hands follow-up work to the native-modules and UI threads. The remaining kinds forward an
 * audio-source error, playback counters, a logger, a user record, a camera-unavailable notice or a
 * playback update to their receivers.
 */
package app.camera;

import android.os.Process;

import app.bridge3.StateMachine;

import app.callbacks.EventTask;

import app.devsupport.ui.AudioConstants;

import app.dispatch.CameraControl;
import app.dispatch.DispatchRunnable2;
import app.dispatch.Logger2;

import app.purchases.callbacks.Futures;

import audio.AudioSource;
import audio.AudioSourceException;

import cameracontrol.CameraControlImpl;

import cameramanager.PageTitle;

import chains.FutureChain;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.UiThreadUtil;

import decoding.CounterSnapshot;

import io.sentry.ILogger;
import io.sentry.android.core.q_2;
import io.sentry.cache.h_2;
import io.sentry.protocol.User;

import media.PlaybackUpdate;

import mediaplayer.PlayerWrapper;

import playback.PlaybackListenerHolder;

import reactsetup.ContextSetupRunnable;

import recorder.RecorderAudioCallback;

public final class ReactTaskRunnable implements Runnable {
    /**
     * Payloads whose types depend on kind. Constructor order is first, kind, second.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public ReactTaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraControlState cameraControlState = (CameraControlState) this.first;
                Futures.Completer<Void> completer = (Futures.Completer) this.second;
                // Set first so that, if the camera is inactive, ParamRunnable kind 0 applies these
                // options once the camera becomes active.
                cameraControlState.pendingRequest = true;
                CameraControl.CanceledException exception = new CameraControl.CanceledException("Camera2CameraControl was updated with new options.");
                Futures.Completer<Void> previous = cameraControlState.pendingCallback;
                if (previous != null) {
                    // Only one completer waits at a time; the one being replaced fails with
                    // CanceledException before the new one is stored.
                    previous.setException(exception);
                    cameraControlState.pendingCallback = null;
                }
                cameraControlState.pendingCallback = completer;
                if (cameraControlState.cameraActive) {
                    CameraControlImpl camera = cameraControlState.camera;
                    camera.getClass();
                    // Same apply sequence as ParamRunnable kind 0. Clearing pendingRequest keeps
                    // the request from being applied again on the next activation.
                    FutureChain.from(Futures.getFuture(new EventTask(15, camera))).addListener(new TaskRunnable(0, cameraControlState), cameraControlState.executor);
                    cameraControlState.pendingRequest = false;
                    return;
                }
                return;
            case 1:
                StateMachine stateMachine = (StateMachine) this.first;
                StateMachine.ContextParams params = (StateMachine.ContextParams) this.second;
                ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END);
                // Wait until a blocking operation has finished before creating the context.
                synchronized (stateMachine.blocked) {
                    // The flag is rechecked after every wakeup, and interrupts are swallowed, so
                    // the thread keeps waiting until blocked is false.
                    while (stateMachine.blocked.booleanValue()) {
                        try {
                            stateMachine.blocked.wait();
                        } catch (InterruptedException unused) {
                        }
                    }
                }
                // Marks context creation as in progress; in this method it is cleared only on the
                // outer failure path.
                stateMachine.creatingContext = true;
                try {
                    // Raises this thread's priority to -4, which is higher than the default 0 on
                    // the Linux nice scale that Android uses.
                    Process.setThreadPriority(-4);
                    ReactMarker.logMarker(ReactMarkerConstants.VM_INIT);
                    ReactContext context = stateMachine.createReactContext(params.executorFactory.create(), params.bundleLoader);
                    try {
                        // Creation succeeded, so the parameters are dropped. Errors caught after
                        // this point go to the same handler but leave creatingContext set.
                        stateMachine.pendingParams = null;
                        ReactMarker.logMarker(ReactMarkerConstants.PRE_SETUP_REACT_CONTEXT_START);
                        ContextSetupRunnable setupRunnable = new ContextSetupRunnable(3, stateMachine);
                        // Native-module work is posted to the context's native-modules queue
                        // thread and setup to the UI thread. Both run asynchronously, so this code
                        // does not fix their relative order.
                        context.runOnNativeModulesQueueThread(new DispatchRunnable2(stateMachine, 1, context));
                        UiThreadUtil.runOnUiThread(setupRunnable);
                        return;
                    } catch (Exception e) {
                        stateMachine.j_2.handleException(e);
                        return;
                    }
                } catch (Exception e2) {
                    // A failure during creation resets both the in-progress flag and the pending
                    // params before the error is reported.
                    stateMachine.creatingContext = false;
                    stateMachine.pendingParams = null;
                    stateMachine.j_2.handleException(e2);
                    return;
                }
            case 2:
                AudioSource.Callback audioCallback = (AudioSource.Callback) this.first;
                Throwable throwable = (Throwable) this.second;
                RecorderAudioCallback recorderCallback = (RecorderAudioCallback) audioCallback;
                recorderCallback.getClass();
                Logger2.error("Recorder", "Error occurred after audio source started.", throwable);
                // Every error is logged, but only an AudioSourceException reaches the recorder's
                // consumer.
                if (throwable instanceof AudioSourceException) {
                    recorderCallback.val$a.accept(throwable);
                }
                return;
            case 3:
                PlaybackListenerHolder holder = (PlaybackListenerHolder) this.first;
                CounterSnapshot counters = (CounterSnapshot) this.second;
                androidx.media3.exoplayer.d_2.a_2 handler = holder.handler;
                int version = AudioConstants.VERSION;
                // Passes the counter snapshot along the chain reached through the holder's
                // handler.
                handler.this$0.s.s0(counters);
                return;
            case 4:
                ((q_2) this.first).d((ILogger) this.second);
                return;
            case 5:
                h_2 cache = (h_2) this.first;
                User user = (User) this.second;
                // A null user goes to k with the file name, and any other user goes to p with the
                // same name, so both cases address user.json.
                if (user == null) {
                    cache.k("user.json");
                    return;
                } else {
                    cache.p(user, "user.json");
                    return;
                }
            case 6:
                PageTitle.AvailabilityCallbackWrapper wrapper = (PageTitle.AvailabilityCallbackWrapper) this.first;
                String cameraId = (String) this.second;
                // Tells the wrapped availability callback that the camera with this id has become
                // unavailable.
                wrapper.callback.onCameraUnavailable(cameraId);
                return;
            default:
                ((PlayerWrapper.Listener) this.first).onEvent((PlaybackUpdate) this.second);
                return;
        }
    }
}
