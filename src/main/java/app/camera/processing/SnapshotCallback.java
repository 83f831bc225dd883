/*
 * Implements two unrelated callback interfaces over one untyped object and two ints. As an output
 * writer it casts the object to an ObserverHub, converts both ints into indices and replaces that
 * range in the player stopper. As a snapshot handler it casts the object to a
 * CameraSurfaceProcessor, packs the ints and completer into a PendingSnapshot and submits it. Each
 * path casts the object, so an instance works only with the interface that matches what it was
 * built with.
 */
package app.camera.processing;

import app.dispatch.DispatchTask;
import app.gallery.IndexedCallback;
import app.purchases.callbacks.Futures;

import app.session.ObserverHub;
import app.session.PlayerStopper;
import app.session.RequestQueue;

import java.util.List;

// Shared callback: the two ints serve as indices for the session writer and as snapshot settings for the processor
public final class SnapshotCallback implements Futures.Handler2, ObserverHub.OutputWriter {
    public final Object processor;
    public final int jpegQuality;

    public final int rotationDegrees;

    public SnapshotCallback(int jpegQuality, int rotationDegrees, Object processor) {
        this.processor = processor;
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public void writeOutput(PlayerStopper playerStopper, RequestQueue.ObserverEvent event, List list) {
        ObserverHub hub = (ObserverHub) this.processor;
        // jpegQuality becomes the first index argument and rotationDegrees the second; each is
        // converted by the hub against this event and stopper.
        playerStopper.replaceRange(hub.convertIndex(event, playerStopper, this.jpegQuality), hub.convertIndex(event, playerStopper, this.rotationDegrees), list);
    }

    @Override
    public Object submitSnapshot(Futures.Completer completer) {
        CameraSurfaceProcessor processor = (CameraSurfaceProcessor) this.processor;
        PendingSnapshot pendingSnapshot = new PendingSnapshot(this.jpegQuality, this.rotationDegrees, completer);
        // The task and the IndexedCallback share the same completer; the method returns the fixed
        // string whatever the outcome.
        processor.executeSafely(new DispatchTask(processor, 3, pendingSnapshot), new IndexedCallback(2, completer));
        return "DefaultSurfaceProcessor#snapshot";
    }
}
