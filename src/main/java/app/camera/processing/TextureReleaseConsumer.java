/*
 * Tears down one input surface once its consumer reports a result. It clears the session's
 * listener and executor under the session lock, detaches the frame listener, and releases the
 * SurfaceTexture and then the Surface. Finally it decrements the processor's input count and asks
 * the processor whether it can release.
 */
package app.camera.processing;

import app.dispatch.SurfaceConsumer;
import app.functions.Consumer2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class TextureReleaseConsumer implements Consumer2 {
    public final CameraSurfaceProcessor processor;
    public final SurfaceConsumer session;
    public final Surface surface;
    public final SurfaceTexture texture;

    public TextureReleaseConsumer(CameraSurfaceProcessor processor, SurfaceConsumer session, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.session = session;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        CameraSurfaceProcessor processor = this.processor;
        SurfaceConsumer session = this.session;
        SurfaceTexture surfaceTexture = this.texture;
        Surface surface = this.surface;
        SurfaceConsumer.Result result = (SurfaceConsumer.Result) obj;
        // Both fields are cleared inside one lock hold, so code that also locks session.lock never
        // sees one cleared without the other.
        synchronized (session.lock) {
            session.listener = null;
            session.listenerExecutor = null;
        }
        // The frame listener is detached before release so no frame callback targets the released
        // texture.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // The decrement comes before checkReadyToRelease, so that check already counts this
        // surface as gone.
        processor.inputSurfaceCount--;
        processor.checkReadyToRelease();
    }
}
