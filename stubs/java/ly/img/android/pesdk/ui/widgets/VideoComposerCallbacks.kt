// Stand-ins for two callbacks of the composition list (VideoComposerView) that no file of the project
// holds (SDK code, served by no registry): WrongCallback takes the system picker's result and adds
// the picked video(s) to the composition as untrimmed parts; IntentFailedRunnable tells the user that
// no app can pick a video.
package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.media3.VideoTrim
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.EditorActivity2

class WrongCallback(val panel: VideoComposerView) : EditorActivity2.ActivityResultCallback {
  override fun onResult(intent: Intent?, resultCode: Int) {
    if (intent == null || resultCode != Activity.RESULT_OK) return
    val clipData = intent.clipData
    val uris = if (clipData != null) List(clipData.itemCount) { clipData.getItemAt(it).uri } else listOf(intent.data)
    val composition = panel.stateHandler[VideoCompositionSettings::class]
    uris.filterNotNull().forEach { composition.addPart(VideoTrim(it)) }
  }
}

object IntentFailedRunnable : Runnable {
  override fun run() {
    Toast.makeText(SdkUtils.getContext(), R.string.imgly_composition_no_video_picker, Toast.LENGTH_LONG).show()
  }
}
