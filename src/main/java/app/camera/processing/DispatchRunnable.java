/*
 * One Runnable type carries three kinds of deferred call, and each constructor fixes which one.
 * Kind 0 initialises a surface processor's renderer with a render config and settles a completer.
 * Kind 1 passes a command string and bundle to a range bound's executor. Kind 2 forwards a
 * capture-progress event to a wrapped capture callback. The four Object fields hold the receiver
 * and arguments, and run() casts them back by kind; this works because each constructor pairs its
 * kind with its own argument types.
 */
package app.camera.processing;

import app.callbacks.CommandTask;
import app.camera.compat.CaptureSessionCompat;
import app.dispatch.RenderConfig;
import app.purchases.callbacks.Futures;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Bundle;

import app.session.Controller;
import app.session.RangeBound;
import app.session.RequestQueue;

import java.util.Collections;
import java.util.Map;

public final class DispatchRunnable implements Runnable {
    /**
     * Set to 0, 1 or 2 by the constructors; any value other than 0 or 1 takes the capture-progress
     * branch in run().
     */
    public final int kind;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(CameraSurfaceProcessor receiver, RenderConfig first, Futures.Completer third) {
        this.kind = 0;
        Map map = Collections.EMPTY_MAP;
        this.receiver = receiver;
        this.first = first;
        this.second = map;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CameraSurfaceProcessor processor = (CameraSurfaceProcessor) receiver;
                RenderConfig frame = (RenderConfig) first;
                Map map = Collections.EMPTY_MAP;
                Futures.Completer completer = (Futures.Completer) third;
                // A RuntimeException from init fails the completer instead of escaping the thread,
                // so the waiting future sees the error; other throwables still propagate.
                try {
                    processor.renderer.init(frame);
                    // Completes with null on success, so waiters only learn that init finished.
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            case 1:
                RangeBound rangeBound = (RangeBound) receiver;
                String string = (String) first;
                Bundle bundle = (Bundle) second;
                Controller controller = (Controller) third;
                // The command is not run here but scheduled again on the range bound's own
                // executor inside a CommandTask that also carries the controller.
                rangeBound.executor.execute(new CommandTask(rangeBound, controller, string, bundle));
                return;
            default:
                CaptureSessionCompat.CallbackExecutorWrapper wrapper = (CaptureSessionCompat.CallbackExecutorWrapper) receiver;
                wrapper.wrappedCallback.onCaptureProgressed((CameraCaptureSession) first, (CaptureRequest) second, (CaptureResult) third);
                return;
        }
    }

    public DispatchRunnable(RangeBound receiver, RequestQueue requestQueue, String first, Bundle second, Controller third) {
        this.kind = 1;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DispatchRunnable(CaptureSessionCompat.CallbackExecutorWrapper receiver, CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
        this.kind = 2;
        this.receiver = receiver;
        this.first = session;
        this.second = request;
        this.third = result;
    }
}
