/*
 * Stores the picked Uri on the camera state, then runs onCleared for a null Uri and onSelected
 * otherwise.
 */
package app.editor

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.CameraState

class CameraUriCallback(
    val cameraState: CameraState,
    val onCleared: () -> Unit,
    val onSelected: () -> Unit
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        cameraState.outputUri = uri
        if (uri == null) {
            onCleared()
        } else {
            onSelected()
        }
    }
}
