/*
 * An immutable snapshot request that holds a JPEG quality, a rotation in degrees and the completer
 * to settle, and serves them through the SnapshotRequest getters. equals accepts any
 * SnapshotRequest with the same three values. hashCode folds them with the same multiply-and-XOR
 * scheme used by the input value type.
 */
package app.camera.processing;

import app.purchases.callbacks.Futures;

public final class PendingSnapshot extends CameraSurfaceProcessor.SnapshotRequest {
    public final Futures.Completer<Void> completer;
    public final int jpegQuality;
    public final int rotationDegrees;

    /**
     * The completer is not null-checked here, but equals and hashCode dereference it, so it must
     * be non-null.
     */
    public PendingSnapshot(int jpegQuality, int rotationDegrees, Futures.Completer<Void> completer) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
        this.completer = completer;
    }

    @Override
    public final Futures.Completer<Void> getCompleter() {
        return this.completer;
    }

    @Override
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    @Override
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraSurfaceProcessor.SnapshotRequest) {
            CameraSurfaceProcessor.SnapshotRequest other = (CameraSurfaceProcessor.SnapshotRequest) obj;
            // The ints are compared first, which is cheap, so the completer's equals runs only
            // when both match.
            return this.jpegQuality == other.getJpegQuality() && this.rotationDegrees == other.getRotationDegrees() && this.completer.equals(other.getCompleter());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Quality is XORed with 1000003 and multiplied, rotation is XORed in and multiplied again,
        // and then the completer hash is XORed in; overflow wraps.
        return ((((this.jpegQuality ^ 1000003) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.completer.hashCode();
    }

    public final String toString() {
        return "PendingSnapshot{jpegQuality=" + this.jpegQuality + ", rotationDegrees=" + this.rotationDegrees + ", completer=" + this.completer + "}";
    }
}
