// Stand-in for the editor SDK's picked image task (SDK core, served by no registry): when the camera
// screen does not open the editor itself, it loads the picked image off the main thread and hands it
// back to the screen's caller as the editor's result (done without export: the picked image is the
// source and the result), then closes the screen.
package editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.utils.ThreadUtils
import result.ExportResult

class LoadPickedImageTask(
  private val activity: CameraPreviewActivity,
  private val source: Uri?,
  private val resultUri: Uri?
) : ThreadUtils.NamedThreadTask("LoadPickedImage") {
  override fun run() {
    val image = source?.let { ImageSource.create(it) }
    val loaded = image != null && image.isSupportedImage() && image.size.width > 0
    val result = ExportResult.Result(if (loaded) ExportResult.Kind.DONE_WITHOUT_EXPORT else ExportResult.Kind.FAILED)
    result.setSource(source)
    result.setResult(resultUri)
    ThreadUtils.runOnMainThread {
      activity.setResult(if (loaded) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtras(result.extras))
      activity.finish()
    }
  }
}
