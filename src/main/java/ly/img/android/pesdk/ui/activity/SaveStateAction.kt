/*
 * Starts an export of the editor's save state. On Android 13 and later it first requests
 * PermissionHelper.PERMISSIONS on the main thread, with a SaveCallback that gets the activity, the
 * state and the result holder. Older versions call EditorActivity.startExport directly.
 */
package ly.img.android.pesdk.ui.activity

import android.os.Build
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.utils.ThreadUtils
import permission.PermissionHelper
import permission.PermissionRequestTask
import save.SaveCallback

class SaveStateAction(
  private val activity: EditorActivity,
  private val state: EditorSaveState,
  private val resultHolder: Ref.BooleanRef,
) : () -> Unit {

  override fun invoke() {
    val activity = this.activity

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val request = EditorLauncher.PermissionRequest2(activity)
      val permissions = PermissionHelper.PERMISSIONS
      val saveCallback = SaveCallback(activity, state, resultHolder)
      ThreadUtils.runOnMainThread(PermissionRequestTask(request, permissions, saveCallback))
    } else {
      // The holder's boolean is read at this moment, so a later change to it does not reach this
      // export.
      EditorActivity.startExport(activity, state, resultHolder.element)
    }
  }

}
