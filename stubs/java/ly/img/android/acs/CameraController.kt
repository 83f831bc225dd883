// Stand-in for the editor SDK's camera preview controller (SDK core, served by no registry): the
// preview use case of the camera screen and the output it draws into. The output's target is the GL
// renderer's camera texture; no GL context exists here, so the renderer makes none and the preview
// is kept unconnected.
package ly.img.android.acs

import android.graphics.SurfaceTexture
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class CameraController(activity: CameraPreviewActivity) {
  val stateHandler: StateHandler = activity.stateHandler

  val previewPipeline = PreviewPipeline(ContextCompat.getMainExecutor(activity))

  class PreviewPipeline(executor: Executor) {
    var preview: Preview? = null
    val output = Output()
    val session = Session(executor)
  }

  /** The renderer's camera texture the preview draws into, once the renderer has made it. */
  class Output {
    var target: SurfaceTexture? = null
  }

  /** Where the preview's surface callbacks run. */
  class Session(val executor: Executor)
}
