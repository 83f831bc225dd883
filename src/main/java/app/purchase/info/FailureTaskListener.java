/*
 * Adapts a task failure to a pending result: when the task fails, its exception is handed to
 * Futures.failWith on the stored continuation.
 */
package app.purchase.info;

import app.concurrent.FailureCallback;
import pending.PendingResult;
import tasks.Futures;

public final class FailureTaskListener implements FailureCallback {
    public final PendingResult continuation;

    public FailureTaskListener(PendingResult continuation) {
        this.continuation = continuation;
    }

    @Override // app.concurrent.FailureCallback
    public void onTaskFailed(Exception exception) {
        Futures.failWith(this.continuation, exception);
    }
}
