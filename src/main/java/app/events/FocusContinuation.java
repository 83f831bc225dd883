/*
 * Holds the resume state for a focus call. invokeSuspend stores the incoming object in result,
 * sets the sign bit of label, and passes this same instance to CameraFocus.focus with null for its
 * other two arguments, so that method gets its progress from these fields.
 */
package app.events;

import callback.Completion;

import coroutine.BaseContinuation;
import coroutine.DebugInfo;

import errors.CameraSessionException;
import errors.FocusRequestException;
import errors.FocusResultException;
import errors.FocusStateException;

import focus.CameraFocus;

import java.util.concurrent.ExecutionException;

@DebugInfo(c = "com.mrousavy.camera.react.CameraView_FocusKt", f = "CameraView+Focus.kt", l = {27, 18}, m = "focus")
public final class FocusContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public CameraHostView view;

    @Override
    public final Object invokeSuspend(Object object) throws FocusRequestException, FocusStateException, FocusResultException, CameraSessionException, InterruptedException, ExecutionException {
        this.result = object;
        // OR-ing in Integer.MIN_VALUE leaves the lower bits of label intact, so the step number
        // survives while the flag is set.
        this.label |= Integer.MIN_VALUE;
        return CameraFocus.focus(null, null, this);
    }

    public FocusContinuation() {
        super(null);
        throw null;
    }

    public FocusContinuation(Completion completion) {
        super(completion);
    }
}
