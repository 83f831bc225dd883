// Stand-in for the editor SDK's preview surface provider (SDK core, served by no registry; the
// camera screen names it app.dispatch2.ActionRunnable, but the tree's class of that name is an
// unrelated (kind, target) runnable, so it stands here): gives a preview's surface request a surface
// on the renderer's camera texture, sized as requested, released when CameraX is done with it.
package ly.img.android.acs

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import java.util.concurrent.Executor

class ActionRunnable(
  private val target: SurfaceTexture,
  private val executor: Executor,
  @Suppress("unused") private val session: CameraController.Session
) : Preview.SurfaceProvider {
  override fun onSurfaceRequested(request: SurfaceRequest) {
    target.setDefaultBufferSize(request.resolution.width, request.resolution.height)
    val surface = Surface(target)
    request.provideSurface(surface, executor) { surface.release() }
  }
}
