// Stand-in for the editor SDK's capture action (SDK core, served by no registry): takes a picture
// with the session's camera into a new file of the app's cache, when the device has the camera the
// session faces, and then lets the screen ask for the next one. (Camera's capture reports to no one
// when it is done; there is no camera device on this host, where no picture is taken.)
package cameraactions

import android.net.Uri
import android.util.Log
import androidx.camera.core.CameraSelector
import java.io.File
import ly.img.android.acs.AcsSession
import ly.img.android.acs.CameraView
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class CaptureAction(private val session: AcsSession, private val activity: CameraPreviewActivity) : Runnable {
  override fun run() {
    val selector = if (session.cameraFacing == CameraFacing.FRONT) CameraSelector.DEFAULT_FRONT_CAMERA
        else CameraSelector.DEFAULT_BACK_CAMERA
    val hasCamera = try {
      session.camera.cameraProvider.hasCamera(selector)
    } catch (e: Exception) {
      false
    }
    if (hasCamera) {
      val output = Uri.fromFile(File(activity.cacheDir, "capture_${System.currentTimeMillis()}.jpg"))
      session.camera.takePicture(activity, object : CameraView.CaptureCallback {
        override val outputUri: Uri? = output
      })
    } else {
      Log.w("CaptureAction", "No camera to take the picture with")
    }
    session.captureRequester = null
  }
}
