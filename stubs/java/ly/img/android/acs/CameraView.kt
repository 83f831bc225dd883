// Stand-in for the editor SDK's camera preview view (SDK core, served by no registry): the view the
// camera screen shows its preview in, with its GL renderer (none is rebuilt here: a plain stand-in
// that keeps the controller it draws and whether it is paused), and the callback of a capture,
// which names the Uri the picture is written to.
package ly.img.android.acs

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View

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
  }

  var renderer: Renderer? = Renderer()

  /** Draws the controller's preview from now on. */
  fun setPreview(controller: CameraController) {
    renderer?.controller = controller
    renderer?.resume()
  }
}
