/*
 * Copies a PictureRequest's metering, focus, exposure, crop and transform settings into an
 * immutable record when it is built. The record also keeps the session holder, a future and one
 * zero placeholder per configured stage. updatePosition is the only method that changes state.
 * When the position actually changes, it schedules a DispatchTask2 on the camera's executor,
 * unless the holder is closed.
 */
package app.dispatch2;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CaptureRequest2 {
    public final int sequence;
    public final PictureRequest owner;
    public final imaging.PictureCapture.Region meteringRegion;
    public final imaging.PictureCapture.Region focusRegion;
    public final int exposureValue;
    public final int focusValue;
    public final Rect cropRect;
    public final Matrix transformMatrix;
    public final CompleterHolder session;
    public final String requestId;
    public final ArrayList surfaces;
    public final listenable.ListenableResult<Void> future;
    /**
     * -1 means no position has been assigned yet, so the first updatePosition call with any other
     * value dispatches.
     */
    public int position = -1;

    public CaptureRequest2(capturesession.StageBundle config, PictureRequest camera, CompleterHolder holder, listenable.ListenableResult future, int sequence) {
        this.sequence = sequence;
        this.owner = camera;
        this.meteringRegion = camera.getMeteringRegion();
        this.focusRegion = camera.getFocusRegion();
        this.exposureValue = camera.getExposureValue();
        this.focusValue = camera.getFocusValue();
        this.cropRect = camera.getCropRect();
        this.transformMatrix = camera.getTransformMatrix();
        this.session = holder;
        // The id is the decimal text of the config's hash code, so configs with equal hash codes
        // get the same id.
        this.requestId = String.valueOf(config.hashCode());
        this.surfaces = new ArrayList<>();
        List<capturesession.StageEntry> stages = config.getStages();
        // A null stage list throws NullPointerException here, before any placeholder is added.
        Objects.requireNonNull(stages);
        // one zero entry per capture stage
        for (capturesession.StageEntry stage : stages) {
            this.surfaces.add(Integer.valueOf(0));
        }
        this.future = future;
    }

    public final void updatePosition(int next) {
        // Repeating the current value does nothing, so a task is sent once per change.
        if (this.position != next) {
            this.position = next;
            threading.MainThreadCheck.verify();
            // After the holder closes, the new position is still recorded but no task is
            // scheduled.
            if (!this.session.closed) {
                PictureRequest camera = this.session.camera;
                camera.getExecutor().execute(new DispatchTask2(camera, next));
            }
        }
    }
}
