/*
 * Turns a stored tap position into a camera metering point and delivers it to a waiting
 * continuation; if that continuation is already cancelled, it throws CancellationException
 * instead.
 */
package app.events;

import android.content.res.Resources;

import async.Continuation;

import camera.CameraPreview;

import java.util.concurrent.CancellationException;

public final class FocusRunnable implements Runnable {
    public final Continuation continuation;
    public final CameraPreview camera;
    public final double pointX;
    public final double pointY;

    public FocusRunnable(Continuation continuation, CameraPreview camera, double x, double y) {
        this.continuation = continuation;
        this.camera = camera;
        this.pointX = x;
        this.pointY = y;
    }

    @Override
    public final void run() {
        Continuation continuation = this.continuation;
        if (continuation.isCancelled()) {
            throw new CancellationException();
        }
        // System display density scales the stored coordinates to pixels, so x = 100 with density
        // 2.75 builds the point at 275.0.
        float density = Resources.getSystem().getDisplayMetrics().density;
        continuation.resumeWith(this.camera.getMeteringPointFactory().createPoint(density * ((float) this.pointX), density * ((float) this.pointY)));
    }
}
