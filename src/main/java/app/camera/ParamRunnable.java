/*
 * Runs one of three actions chosen by kind, each applying the boolean value to target. Kind 0
 * updates the active flag in CameraControlState: deactivating fails any pending completer, and
 * activating applies options that were requested while the control was inactive. Kind 1 passes the
 * value to a static method of ActivityHandler, and any other kind passes it to one of
 * WindowsInsetsManager.
 */
package app.camera;

import app.callbacks.EventTask;

import app.dispatch.CameraControl;

import app.purchases.callbacks.Futures;

import cameracontrol.CameraControlImpl;

import chains.FutureChain;

import com.adjust.sdk.ActivityHandler;
import com.swmansion.reanimated.keyboard.WindowsInsetsManager;

public final class ParamRunnable implements Runnable {
    /**
     * 0 toggles camera activity, 1 goes to ActivityHandler, anything else goes to
     * WindowsInsetsManager.
     */
    public final int kind;
    public final boolean value;
    public final Object target;

    public ParamRunnable(int i, Object obj, boolean z) {
        this.kind = i;
        this.target = obj;
        this.value = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraControlState cameraControlState = (CameraControlState) this.target;
                boolean wasActive = cameraControlState.cameraActive;
                boolean active = this.value;
                // A value equal to the current state is ignored, so calling twice with true does
                // not apply the options a second time.
                if (wasActive != active) {
                    cameraControlState.cameraActive = active;
                    if (!active) {
                        CameraControl.CanceledException exception = new CameraControl.CanceledException("The camera control has became inactive.");
                        Futures.Completer<Void> completer = cameraControlState.pendingCallback;
                        if (completer != null) {
                            completer.setException(exception);
                            // Cleared after failing so the same completer is not failed twice and
                            // a later request starts fresh.
                            cameraControlState.pendingCallback = null;
                            return;
                        }
                        return;
                    } else if (cameraControlState.pendingRequest) {
                        // Apply the options that were requested while the control was inactive.
                        CameraControlImpl camera = cameraControlState.camera;
                        camera.getClass();
                        // When the future from EventTask kind 15 completes, TaskRunnable kind 0
                        // runs on the state's executor. pendingRequest is reset right away so the
                        // options are applied only once.
                        FutureChain.from(Futures.getFuture(new EventTask(15, camera))).addListener(new TaskRunnable(0, cameraControlState), cameraControlState.executor);
                        cameraControlState.pendingRequest = false;
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 1:
                ActivityHandler.R((ActivityHandler) this.target, this.value);
                return;
            default:
                WindowsInsetsManager.c((WindowsInsetsManager) this.target, this.value);
                return;
        }
    }
}
