// Stand-in for the editor SDK's camera preview view (SDK core, served by no registry): only what
// Camera calls, the callback of a capture, which names the Uri the picture is written to.
package ly.img.android.acs

import android.net.Uri

class CameraView private constructor() {
  interface CaptureCallback {
    val outputUri: Uri?
  }
}
