// Stand-in for the editor SDK's camera start action (SDK core, served by no registry): starts the
// session's camera on the screen's lifecycle with the preview, facing the given way.
package cameraactions

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import ly.img.android.acs.AcsSession
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class CameraStartAction(
  private val session: AcsSession,
  private val activity: CameraPreviewActivity,
  private val cameraSelector: CameraSelector,
  private val preview: Preview
) : Runnable {
  override fun run() = session.camera.startPreview(activity, preview, cameraSelector)
}
