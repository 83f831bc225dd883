/*
 * Releases one output surface when its handle delivers an event. It closes the handle and removes
 * that handle's surface from the processor's output map. If a surface was mapped, it detaches that
 * surface from the renderer after the RenderChecks calls on the renderer's initialised flag and
 * render thread. Any throwable, including checked ones from close, is rethrown unchanged.
 */
package app.camera.processing;

import app.camera.util.RenderChecks;
import app.dispatch.SurfaceOutputHandle;
import app.functions.Consumer2;

import android.view.Surface;

public final class SurfaceReleaseConsumer implements Consumer2 {
    public final CameraSurfaceProcessor processor;
    public final SurfaceOutputHandle resource;

    public SurfaceReleaseConsumer(CameraSurfaceProcessor processor, SurfaceOutputHandle resource) {
        this.processor = processor;
        this.resource = resource;
    }

    @Override
    public final void accept(Object obj) {
        try {
            SurfaceOutputHandle.Event event = (SurfaceOutputHandle.Event) obj;
            this.resource.close();
            // Removing from the map before touching the renderer means a repeated event for the
            // same handle finds nothing and skips the renderer.
            Surface surface = (Surface) this.processor.outputSurfaces.remove(this.resource);
            if (surface != null) {
                SurfaceRenderer output = this.processor.renderer;
                RenderChecks.checkInitialized(output.initialized, true);
                RenderChecks.checkThread(output.renderThread);
                output.removeOutputSurface(surface, true);
            }
        } catch (Throwable th) {
            // sneakyThrow always throws itself, so this throw only satisfies the compiler's flow
            // checks.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates without
        // wrapping.
        throw (T) thrown;
    }
}
