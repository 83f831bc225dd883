/*
 * Handles the outcome of submitting a capture batch for a ProcessingRequest. On success it only
 * signals the host's done listener. On failure it builds a CaptureError tagged with the first
 * request's id and passes it to the node's error consumer. Errors that are not already a
 * CaptureFailure are wrapped in one first. It then signals done, unless the batch's holder is
 * already closed; in that case it returns at once without reporting or signalling.
 */
package app.dispatch2;

import imaging.CaptureDoneListener;
import imaging.CaptureFailure;

import java.util.ArrayList;

public final class CaptureSubmitCallback implements futures.ResultCallback {
    public final CaptureBatch batch;
    public final ProcessingRequest host;

    public CaptureSubmitCallback(ProcessingRequest host, CaptureBatch batch) {
        this.host = host;
        this.batch = batch;
    }

    @Override
    public final void onSuccess(Object result) {
        ((CaptureDoneListener) this.host.doneListener).onCaptureDone();
    }

    @Override
    public final void onFailure(Throwable error) {
        CaptureBatch batch = this.batch;
        // On a closed holder the failure is dropped and the done listener is not called.
        if (((CompleterHolder) batch.holder).closed) {
            return;
        }
        // Only the first request's id is used; an empty request list makes get(0) throw
        // IndexOutOfBoundsException.
        int requestId = ((capturesession.RequestEntry) ((ArrayList) batch.requests).get(0)).getRequestId();
        ProcessingRequest host = this.host;
        if (error instanceof CaptureFailure) {
            CaptureNode node = host.node;
            CaptureError captureError = new CaptureError(requestId, (CaptureFailure) error);
            threading.MainThreadCheck.verify();
            node.edge.errorConsumer.accept(captureError);
        } else {
            CaptureNode node = host.node;
            CaptureFailure failure = new CaptureFailure("Failed to submit capture request", error);
            CaptureError captureError = new CaptureError(requestId, failure);
            threading.MainThreadCheck.verify();
            node.edge.errorConsumer.accept(captureError);
        }
        ((CaptureDoneListener) host.doneListener).onCaptureDone();
    }
}
