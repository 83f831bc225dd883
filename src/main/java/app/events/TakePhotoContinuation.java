/*
 * Carries the resume state for taking a photo. invokeSuspend stores the incoming object in result
 * and sets the sign bit of label while keeping its lower bits. It then calls
 * PhotoCapture.takePhoto with this instance as its last argument and null for the other two.
 */
package app.events;

import callback.Completion;

import coroutine.BaseContinuation;
import coroutine.DebugInfo;

import errors.CameraDeviceException;
import errors.CameraSessionException;
import errors.PhotoCaptureException;
import errors.PhotoOutputException;
import errors.PhotoSaveException;

import java.io.IOException;

@DebugInfo(c = "com.mrousavy.camera.react.CameraView_TakePhotoKt", f = "CameraView+TakePhoto.kt", l = 19, m = "takePhoto")
public final class TakePhotoContinuation extends BaseContinuation {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object object) throws PhotoCaptureException, PhotoOutputException, CameraSessionException, CameraDeviceException, PhotoSaveException, IOException {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return PhotoCapture.takePhoto(null, null, this);
    }

    public TakePhotoContinuation() {
        super(null);
        throw null;
    }

    public TakePhotoContinuation(Completion completion) {
        super(completion);
    }
}
