// Stand-in for the editor SDK's camera preview view (SDK core, served by no registry): the view the
// camera screen shows its preview in, with its GL renderer (none is rebuilt here: a plain stand-in
// that keeps the controller it draws and whether it is paused), and the callback of a capture,
// which names the Uri the picture is written to.
package ly.img.android.acs

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import ly.img.android.opengl.textures.GlTexture
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.operator.preview.GlCameraDrawOperation
import ly.img.android.pesdk.backend.operator.preview.GlCameraInputCorrectionOperation
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation
import operation.GlOperation
import source.SurfaceSource

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
  interface CaptureCallback {
    val outputUri: Uri?
  }

  class Renderer {
    var controller: CameraController? = null
    var paused = true
      private set

    fun resume() {
      paused = false
    }

    fun pause() {
      paused = true
    }

    // The camera preview's chain: while resumed, each frame of a view with a size runs
    // the tree's preview operations, set up once at the view's size and bound to the controller's
    // state, over the camera texture (input correction, filter, then the draw onto the screen's frame
    // buffer); the camera's frames are the camera texture's size.
    val inputCorrection = GlCameraInputCorrectionOperation()
    val filterOperation = GlFilterOperation()
    val drawOperation = GlCameraDrawOperation()
    private val operations = listOf<GlOperation>(inputCorrection, filterOperation, drawOperation)
    private var cameraTexture: SurfaceSource? = null

    fun drawFrame(width: Int, height: Int) {
      val stateHandler = controller?.stateHandler
      if (paused || stateHandler == null || width <= 0 || height <= 0) return
      var texture: GlTexture = cameraTexture ?: SurfaceSource(width, height).also {
        cameraTexture = it
        AcsSession.getInstance(SdkUtils.getContext()).size = AcsSession.Size(width, height)
        for (operation in operations) {
          operation.width = width
          operation.height = height
          operation.bindStateHandler(stateHandler)
          operation.initialize()
          operation.setup()
        }
      }
      for (operation in operations) {
        texture = operation.process(texture) ?: texture
        operation.isDirty = false
      }
    }
  }

  var renderer: Renderer? = Renderer()

  /** Draws the controller's preview from now on. */
  fun setPreview(controller: CameraController) {
    renderer?.controller = controller
    renderer?.resume()
  }

  // The camera preview's chain: drawing the view draws the renderer's frame.
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    renderer?.drawFrame(width, height)
  }
}
