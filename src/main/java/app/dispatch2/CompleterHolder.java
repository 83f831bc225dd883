/*
 * Holds the completion state for one capture request. The constructor creates two adapter futures
 * whose resolvers store their ResultSetters back into this object through their attach methods.
 * completeIfDone sets requestCompleter once the camera reports its final output. release notifies
 * the camera's start callback at most once, and only while the holder is not closed.
 */
package app.dispatch2;

public final class CompleterHolder {
    public final PictureRequest camera;
    public final ProcessingRequest sessionConfig;
    public final futureadapter.FutureAdapter.AdapterFuture closeFuture;
    public final futureadapter.FutureAdapter.AdapterFuture captureFuture;
    public futureadapter.FutureAdapter.ResultSetter<Void> requestCompleter;
    public futureadapter.FutureAdapter.ResultSetter<Void> captureCompleter;
    public futures.FutureHandle listener;
    public boolean closed = false;
    public boolean released = false;

    public CompleterHolder(PictureRequest camera, ProcessingRequest sessionConfig) {
        this.camera = camera;
        this.sessionConfig = sessionConfig;
        // DelegatingCallback with kind 0 stores its completer in captureCompleter.
        this.captureFuture = futureadapter.FutureAdapter.create(new DelegatingCallback(0, this));
        // DelegatingTask with kind 0 stores its completer in requestCompleter, which
        // completeIfDone later sets.
        this.closeFuture = futureadapter.FutureAdapter.create(new DelegatingTask(0, this));
    }

    public final void completeIfDone() {
        PictureRequest camera = this.camera;
        // For a multi-output camera, every output but the last returns early, so the completer is
        // set only at the last one.
        if (camera.isMultiOutput()) {
            if (!camera.isLastOutput()) {
                return;
            }
        }

        if (!camera.isMultiOutput()) {
            // A single-output camera instead gets a state check that fails if closeFuture's
            // delegate is already done.
            validation.Checks.checkState("The callback can only complete once.", !this.closeFuture.delegate.isDone());
        }

        this.requestCompleter.set(null);
    }

    public final void release() {
        threading.MainThreadCheck.verify();
        // The released flag is set before the sink is looked up, so a null sink still counts as
        // released and is never retried.
        if (!this.closed) {
            if (!this.released) {
                this.released = true;
                imaging.PictureCapture.StartCallback sink = this.camera.getStartCallback();
                if (sink != null) {
                    sink.onStarted();
                }
            }
        }
    }
}
