/*
 * Shared state for one camera control, read and updated by ParamRunnable and ReactTaskRunnable:
 * whether the camera is active, whether options still need applying, and the single completer
 * waiting on them.
 */
package app.camera;

import app.purchases.callbacks.Futures;

import cameracontrol.CameraControlImpl;

import executors.ConfigSnapshot;

import options.CaptureOptions;

public final class CameraControlState {
    public final CameraControlImpl camera;
    public Futures.Completer<Void> pendingCallback;
    public final ConfigSnapshot executor;
    public boolean cameraActive = false;
    public boolean pendingRequest = false;
    public final Object lock = new Object();
    public CaptureOptions.Builder cameraOptions = new CaptureOptions.Builder();

    public CameraControlState(CameraControlImpl camera, ConfigSnapshot configSnapshot) {
        this.camera = camera;
        this.executor = configSnapshot;
    }
}
