// Stand-in for the editor SDK's camera session (SDK core, served by no registry): the one session of
// the camera screen over the project's Camera (CameraX). It runs camera work once CameraX is ready,
// keeps the facing and flash mode chosen, the screen showing the preview and the screen waiting for
// a capture.
package ly.img.android.acs

import android.content.Context
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class AcsSession private constructor(context: Context) {
  val camera: Camera = Camera.getInstance(context)

  var cameraFacing = CameraFacing.BACK

  var flashMode: FlashMode
    get() = camera.getFlashMode()
    set(value) = camera.setFlashModeValue(value)

  var previewActivity: CameraPreviewActivity? = null

  var captureRequester: CameraPreviewActivity? = null

  /** Runs [action] on the main thread once the camera provider is ready. */
  fun runWithCamera(action: Runnable) = camera.inCameraContext { action.run() }

  companion object {
    private var instance: AcsSession? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): AcsSession =
        instance ?: AcsSession(context.applicationContext).also { instance = it }
  }

  // The camera preview's chain: the size of the camera's frames and the rotation they
  // come in (degrees), read by the input correction. No camera device delivers frames here: the size
  // is the camera view renderer's camera texture's, which it sets when it makes it.
  class Size(@JvmField val width: Int, @JvmField val height: Int)

  @JvmField var size = Size(0, 0)

  @JvmField var rotation = 0
}
